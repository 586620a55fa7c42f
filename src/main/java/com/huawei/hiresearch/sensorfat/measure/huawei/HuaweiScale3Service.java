/*
 * Lazily created singleton that forwards measure, bindMaster, bindMember and cancelMeasure
 * unchanged to its own WiffOfflineServiceUtils helper, which performs the scale work and calls
 * back with the result.
 */
package com.huawei.hiresearch.sensorfat.measure.huawei;

import com.huawei.hiresearch.sensorfat.measure.base.ScaleOperationBase;
import com.huawei.hiresearch.sensorfat.measure.util.WiffOfflineServiceUtils;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * HuaweiScale3Service.
 *
 */
public class HuaweiScale3Service extends ScaleOperationBase {

    /**
     * Final and assigned once in the private constructor, so every operation on the singleton
     * reaches the same helper.
     */
    private final WiffOfflineServiceUtils offlineService;

    private static HuaweiScale3Service mInstance = null;

    private HuaweiScale3Service() {
        offlineService = new WiffOfflineServiceUtils();
    }

    /**
     * getInstance.
     *
     * @return HuaweiScale3Service
     */
    public static HuaweiScale3Service getInstance() {
        if (mInstance == null) {
            // Creation is double-checked and serialized on HuaweiScale2ProService.class, so it
            // contends with that class's and HuaweiScale3ProService's getInstance; the inner test
            // stops a second instance when two threads both saw null.
            synchronized (HuaweiScale2ProService.class) {
                if (mInstance == null) {
                    mInstance = new HuaweiScale3Service();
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
    public void bindMember(UserProfile master, UserProfile member,
        SensorProCallback<Integer> callback) {
        offlineService.bindMember(master, member, callback);
    }

    @Override
    public void cancelMeasure() {
        offlineService.cancelMeasure();
    }
}
