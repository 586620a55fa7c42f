/*
 * Lazily created singleton that passes measure, bindMaster, bindMember and cancelMeasure straight
 * to a BluetoothServiceUtils helper it owns; results and errors come back through the callbacks
 * the helper calls.
 */
package com.huawei.hiresearch.sensorfat.measure.regular;

import com.huawei.hiresearch.sensorfat.measure.base.ScaleOperationBase;
import com.huawei.hiresearch.sensorfat.measure.util.BluetoothServiceUtils;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * CH18Service
 *
 */
public class CH18Service extends ScaleOperationBase {

    private static CH18Service instance = null;

    /**
     * Separate from the helper any other service creates, though each helper obtains the same
     * FatDeviceOldService instance and registers its state callback with FatDeviceMgr under the
     * same TAG key.
     */
    private BluetoothServiceUtils bluetoothServiceUtils;

    private CH18Service() {
        bluetoothServiceUtils = new BluetoothServiceUtils();
    }

    public static CH18Service getInstance() {
        // Double-checked creation: the inner test inside the lock prevents two instances when
        // threads race on first use.
        if (instance == null) {
            synchronized (CH18Service.class) {
                if (instance == null) {
                    instance = new CH18Service();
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
