/*
 * Records one batch of raw sensor output as a metadata record annotated as "SensorOriginalData",
 * version "1". It holds the batch's start and end times, the device type, the data itself as a
 * string and the sensor types it covers. Only sensorData carries an attachment marking, under the
 * name "sensorData"; the other three fields have none. All fields are public, so code may read or
 * write them without going through the accessors.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SensorType;

import java.util.List;

@HiResearchMetadata(name = "SensorOriginalData", version = "1", isSystemMeta = true)
public class SensorOriginalData extends HiResearchBaseMetadata {
    public TimeFrame timeStamp;//传感器数据起止时间
    public String deviceType;//设备类型
    @HiResearchAttachmentField(name = "sensorData")
    public String sensorData;//传感器数据
    /**
     * It is a list, so one record can name several sensor types. It is stored by reference and may
     * be null or empty.
     */
    public List<SensorType> sensorType;//传感器类型

    public SensorOriginalData() {
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSensorData() {
        return sensorData;
    }

    public List<SensorType> getSensorType() {
        return sensorType;
    }

    public TimeFrame getTimeStamp() {
        return timeStamp;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSensorData(String sensorData) {
        this.sensorData = sensorData;
    }

    public void setSensorType(List<SensorType> sensorType) {
        this.sensorType = sensorType;
    }

    public void setTimeStamp(TimeFrame timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The argument order is timeStamp, deviceType, sensorData, sensorType. Because deviceType and
     * sensorData are both String, swapping them still compiles and silently stores each value in
     * the other field.
     */
    public SensorOriginalData(TimeFrame timeStamp, String deviceType, String sensorData, List<SensorType> sensorType) {
        this.timeStamp = timeStamp;
        this.deviceType = deviceType;
        this.sensorData = sensorData;
        this.sensorType = sensorType;
    }
}
