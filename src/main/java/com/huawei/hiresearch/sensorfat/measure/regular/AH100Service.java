/*
 * Lazily created singleton that forwards the four scale operations to its own
 * BluetoothServiceUtils helper. That helper records bound profiles locally, sends measurements
 * through the shared FatDeviceOldService and converts the raw data to body composition, so this
 * class adds no logic of its own.
 */
package com.huawei.hiresearch.sensorfat.measure.regular;

import com.huawei.hiresearch.sensorfat.measure.base.ScaleOperationBase;
import com.huawei.hiresearch.sensorfat.measure.util.BluetoothServiceUtils;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * AH100Service
 *
 */
public class AH100Service extends ScaleOperationBase {
    private static final String TAG = AH100Service.class.getSimpleName();
    private static AH100Service instance = null;

    /**
     * Built in the constructor; building it also registers a device-state callback with
     * FatDeviceMgr, which happens once here because the singleton is created once.
     */
    private BluetoothServiceUtils bluetoothServiceUtils;

    private AH100Service() {
        bluetoothServiceUtils = new BluetoothServiceUtils();
    }

    public static AH100Service getInstance() {
        // Double-checked creation under this class's lock.
        if (instance == null) {
            synchronized (AH100Service.class) {
                if (instance == null) {
                    instance = new AH100Service();
                }
            }
        }
        return instance;
    }

    @Override
    public void measure(UserProfile userInfo, SensorProCallback<BodyCompositionDetailData> callback) {
        bluetoothServiceUtils.measure(userInfo, callback);
    }

    @Override
    public void bindMaster(UserProfile master, SensorProCallback<Integer> callback) {
        bluetoothServiceUtils.bindMaster(master, callback);
    }

    @Override
    public void bindMember(UserProfile master, UserProfile member, SensorProCallback<Integer> callback) {
        bluetoothServiceUtils.bindMember(master, member, callback);
    }

    @Override
    public void cancelMeasure() {
        bluetoothServiceUtils.cancelMeasure();
    }
}
