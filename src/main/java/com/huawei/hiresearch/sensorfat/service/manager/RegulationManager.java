package com.huawei.hiresearch.sensorfat.service.manager;

/**
 * 文件描述: 版本合规调用类
 */

public class RegulationManager {
    //默认走普通版本合规处理
    public static String SDK_VERSION = RegulationConstants.SDK_VERSION_NORMAL;
}
