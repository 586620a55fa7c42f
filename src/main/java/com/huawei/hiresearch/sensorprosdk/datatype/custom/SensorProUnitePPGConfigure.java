package com.huawei.hiresearch.sensorprosdk.datatype.custom;

/**
 * PPG settings of the unite collection. Nothing sets any, so the band keeps its own PPG defaults
 * and this carries no fields.
 */
public class SensorProUnitePPGConfigure {
}
