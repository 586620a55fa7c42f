/*
 * Answers which devices are supported, using the lists CheckUtils builds, and holds an application
 * Context set through the static init. getSupportType finds a SupportVersion by numeric item type
 * or by device name, returns the first match in list order, and returns null when nothing matches.
 * The instance methods use the Context passed to them, not the stored one.
 */
package com.huawei.hiresearch.sensorprosdk;

import android.content.Context;

import com.huawei.hiresearch.sensorprosdk.common.utils.CheckUtils;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SupportVersion;

import java.util.List;

public class SensorProCommonManager {
    private static Context mContext;

    private static SensorProCommonManager instance;

    private SensorProCommonManager() {

    }

    /**
     * Created lazily with no locking.
     */
    public static SensorProCommonManager getInstance() {
        if (instance == null) {
            instance = new SensorProCommonManager();
        }

        return instance;
    }

    public static void init(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    public List<String> getSupportDeviceNames(Context context) {
        return CheckUtils.getSupportDeviceNames(context);
    }

    public List<SupportVersion> getAllSupportTypes(Context context) {
        return CheckUtils.getAllSupportTypes(context);
    }

    public SupportVersion getSupportType(Context context, int deviceType) {
        // The full list is fetched again on every call and scanned in order.
        List<SupportVersion> allTypes = CheckUtils.getAllSupportTypes(context);
        for (SupportVersion type : allTypes) {
            if (type.getDeviceItemType() == deviceType) {
                return type;
            }
        }
        return null;
    }

    public SupportVersion getSupportType(Context context, String deviceName) {
        // A null name returns before any list is loaded.
        if (deviceName == null) {
            return null;
        }

        List<SupportVersion> allTypes = CheckUtils.getAllSupportTypes(context);
        for (SupportVersion type : allTypes) {
            for (String name : type.getFilterNames()) {
                // A case-insensitive substring test: a device named "Scale-ABC" matches the filter
                // "scale". When filters overlap, the earliest type in the list wins, and an empty
                // filter name matches every device name.
                if (deviceName.toLowerCase().contains(name.toLowerCase())) {
                    return type;
                }
            }
        }

        return null;
    }
}
