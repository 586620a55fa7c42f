/*
 * Lazily created singleton for this scale model that forwards measure, bindMaster, bindMember and
 * cancelMeasure unchanged to a WiffOfflineServiceUtils helper it owns; the helper does the device
 * work and answers through the callbacks given here.
 */
package com.huawei.hiresearch.sensorfat.measure.huawei;

import com.huawei.hiresearch.sensorfat.measure.base.ScaleOperationBase;
import com.huawei.hiresearch.sensorfat.measure.util.WiffOfflineServiceUtils;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * HuaweiScale2ProService.
 *
 */
public class HuaweiScale2ProService extends ScaleOperationBase {
    private static final String TAG = "HuaweiScale2ProService";

    /**
     * One helper per singleton, built in the private constructor, so all four operations share its
     * state.
     */
    private WiffOfflineServiceUtils offlineService;

    private static HuaweiScale2ProService mInstance = null;

    private HuaweiScale2ProService() {
        offlineService = new WiffOfflineServiceUtils();
    }

    /**
     * getInstance.
     *
     * @return HuaweiScale2ProService
     */
    public static HuaweiScale2ProService getInstance() {
        // Double-checked creation under this class's own lock: the first test avoids locking after
        // creation, and the second stops a thread that also saw null from creating another
        // instance.
        if (mInstance == null) {
            synchronized (HuaweiScale2ProService.class) {
                if (mInstance == null) {
                    mInstance = new HuaweiScale2ProService();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void measure(UserProfile userInfo, SensorProCallback<BodyCompositionDetailData> callback) {
        offlineService.measure(userInfo, callback);
    }

    @Override
    public void bindMaster(UserProfile master, SensorProCallback<Integer> callback) {
        offlineService.bindMaster(master, callback);
    }

    @Override
    public void bindMember(UserProfile master, UserProfile member, SensorProCallback<Integer> callback) {
        offlineService.bindMember(master, member, callback);
    }

    @Override
    public void cancelMeasure() {
        offlineService.cancelMeasure();
    }
}
