/*
 * Identifies a command by service id, command id and device, with an optional by-type flag and
 * type. getTag builds a text key from the service and command ids alone. equals and hashCode cover
 * all five fields and are null-safe, so tags can be used as map or set keys.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

/**
 *
 * 命令标识
 *
 */
public class CommandTag {

    /**
     * 命令id
     */
    private String commandId;

    /**
     * 服务id
     */
    private String serviceId;

    /**
     * 设备标识
     */
    private String deviceIdentify;

    /**
     * 是否需要按类型处理
     */
    private boolean isByType = false;

    private String type;


    /**
     * Leaves all strings null and isByType false.
     */
    public CommandTag() {
    }

    /**
     * Takes serviceId first and commandId second, the reverse of the field order, so swapped
     * arguments produce a different tag.
     */
    public CommandTag(String serviceId, String commandId, String deviceIdentify) {
        this.commandId = commandId;
        this.serviceId = serviceId;
        this.deviceIdentify = deviceIdentify;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getDeviceIdentify() {
        return deviceIdentify;
    }

    public void setDeviceIdentify(String deviceIdentify) {
        this.deviceIdentify = deviceIdentify;
    }

    /**
     * Concatenates with no separator and ignores the device, flag and type, so two tags that
     * differ only in those fields give the same key here. A null id appears as the text "null".
     */
    public String getTag() {
        return serviceId + commandId;
    }

    public boolean isByType() {
        return isByType;
    }

    public void setByType(boolean byType) {
        isByType = byType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * getClass is compared rather than instanceof, so a subclass instance never equals a
     * CommandTag. Each string field counts as equal when both sides are null or when equals holds.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CommandTag that = (CommandTag) o;

        if (isByType != that.isByType) {
            return false;
        }
        if (commandId != null ? !commandId.equals(that.commandId) : that.commandId != null) {
            return false;
        }
        if (serviceId != null ? !serviceId.equals(that.serviceId) : that.serviceId != null) {
            return false;
        }
        if (deviceIdentify != null ? !deviceIdentify.equals(that.deviceIdentify)
            : that.deviceIdentify != null) {
            return false;
        }
        return type != null ? type.equals(that.type) : that.type == null;
    }

    /**
     * Combines the same five fields as equals with the factor 31, keeping equal objects at equal
     * hashes. With every string null and isByType true, the steps give 0, 0, 0, 1, then 31. Fields
     * are mutable, so a tag must not be changed while it serves as a hash key.
     */
    @Override
    public int hashCode() {
        int result = commandId != null ? commandId.hashCode() : 0;
        result = 31 * result + (serviceId != null ? serviceId.hashCode() : 0);
        result = 31 * result + (deviceIdentify != null ? deviceIdentify.hashCode() : 0);
        result = 31 * result + (isByType ? 1 : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CommandTag{" +
            "commandId='" + commandId + '\'' +
            ", serviceId='" + serviceId + '\'' +
            ", deviceIdentify='" + deviceIdentify + '\'' +
            ", isByType=" + isByType +
            ", type=" + type +
            '}';
    }
}
