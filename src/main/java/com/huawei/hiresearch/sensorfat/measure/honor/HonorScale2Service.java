/*
 * Lazily created singleton that puts the scale contract on top of one WiffOfflineServiceUtils
 * helper: measure, bindMaster, bindMember and cancelMeasure each pass their arguments unchanged to
 * that helper and return, so results reach the caller through the callbacks passed along.
 */
package com.huawei.hiresearch.sensorfat.measure.honor;

import com.huawei.hiresearch.sensorfat.measure.base.ScaleOperationBase;
import com.huawei.hiresearch.sensorfat.measure.util.WiffOfflineServiceUtils;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * HonorScale2Service.
 *
 */
public class HonorScale2Service extends ScaleOperationBase {

    private static HonorScale2Service instance = null;

    /**
     * Created once in the private constructor, so every call on the singleton uses the same helper
     * and its state.
     */
    private WiffOfflineServiceUtils offlineService;

    private HonorScale2Service() {
        offlineService = new WiffOfflineServiceUtils();
    }

    /**
     * getInstance.
     *
     * @return HonorScale2Service
     */
    public static HonorScale2Service getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test keeps two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (HonorScale2Service.class) {
                if (instance == null) {
                    instance = new HonorScale2Service();
                }
            }
        }
        return instance;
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
