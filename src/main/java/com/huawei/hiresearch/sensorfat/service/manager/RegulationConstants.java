package com.huawei.hiresearch.sensorfat.service.manager;

/**
 * 文件描述: 版本合规，SDK分为3种，正式进行版本合规，处理方式分为3种
 */

public class RegulationConstants {
    //普通模式
    public static final String SDK_VERSION_NORMAL = "normal";
    //标准模式
    public static final String SDK_VERSION_STANDARD = "standard";
    //beta模式
    public static final String SDK_VERSION_BETA = "beta";
}
