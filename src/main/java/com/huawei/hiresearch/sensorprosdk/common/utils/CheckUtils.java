/*
 * Thin look-ups over the support catalogue. Each call reads and parses the asset again, because
 * nothing is cached here.
 */
package com.huawei.hiresearch.sensorprosdk.common.utils;

import android.content.Context;

import com.huawei.hiresearch.sensorprosdk.SensorProCommonManager;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SupportVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Look-ups in the support-type catalogue.
 */
public class CheckUtils {

    /**
     * Every filter name of every type, in catalogue order.
     */
    public static List<String> getSupportDeviceNames(Context context) {
        List<String> names = new ArrayList<>();
        // Names keep catalogue order, and duplicates across types are kept, so the same name may
        // appear twice.
        for (SupportVersion type : getAllSupportTypes(context)) {
            names.addAll(Arrays.asList(type.getFilterNames()));
        }
        return names;
    }

    public static List<SupportVersion> getAllSupportTypes(Context context) {
        // Gives an empty list, never null, when the asset is missing or unreadable.
        return AssetsFileUtils.getAssetSupportType(context);
    }

    /**
     * The type whose filter name the device name contains (case-insensitive), or null.
     */
    public static SupportVersion getSupport(Context context, String deviceName) {
        // Delegates to the common manager's shared instance; this class adds no matching of its
        // own.
        return SensorProCommonManager.getInstance().getSupportType(context, deviceName);
    }
}
