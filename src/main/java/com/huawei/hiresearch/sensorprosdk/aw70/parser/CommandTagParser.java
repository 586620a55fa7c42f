/*
 * Slices fixed two-character fields from a hex command string: characters 8-14 hold service id,
 * command id and type, in that order.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.parser;

import com.huawei.hiresearch.sensorprosdk.datatype.aw70.CommandTag;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;

/**
 * AW70 数据包解析
 */
public class CommandTagParser{

    /**
     * 拼接命令的子Tag
     *
     * @param command 解析的命令
     * @param deviceInfo 设备的信息
     * @return  拼接后的指令子tag
     */
    public static CommandTag parseCommandTag(String command, SensorProDeviceInfo deviceInfo) {
        CommandTag commandTag = new CommandTag();
        // A command of 12 characters or fewer yields an empty tag, and deviceInfo is read only in
        // this branch.
        if (command.length() > 12) {
            commandTag.setServiceId(command.substring(8, 10));
            commandTag.setCommandId(command.substring(10, 12));
            commandTag.setType(command.substring(12, 14));
            commandTag.setDeviceIdentify(deviceInfo.getDeviceIdentify());
            return commandTag;
        }
        return commandTag;
    }

    /**
     * 获得子tag的内容
     *
     * @param command 发送的指令
     * @return 子tag的内容
     */
    public static String getCommandSubTag(String command) {
        // Returns the same six characters that parseCommandTag splits into service id, command id
        // and type.
        return command.substring(8, 14);
    }
}
