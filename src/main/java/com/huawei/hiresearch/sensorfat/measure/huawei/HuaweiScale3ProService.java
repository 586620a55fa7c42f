/*
 * Lazily created singleton whose measure and cancelMeasure go to a WiffOfflineServiceUtils helper,
 * while bindMaster and bindMember never reach the helper and answer the callback at once on the
 * calling thread.
 */
package com.huawei.hiresearch.sensorfat.measure.huawei;

import com.huawei.hiresearch.sensorfat.measure.base.ScaleOperationBase;
import com.huawei.hiresearch.sensorfat.measure.util.WiffOfflineServiceUtils;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * HuaweiScale3ProService.
 *
 */
public class HuaweiScale3ProService extends ScaleOperationBase {

    /**
     * Final and set once in the constructor, so measure and cancelMeasure always act on the same
     * helper.
     */
    private final WiffOfflineServiceUtils offlineService;

    private static HuaweiScale3ProService mInstance = null;

    private HuaweiScale3ProService() {
        offlineService = new WiffOfflineServiceUtils();
    }

    /**
     * getInstance.
     *
     * @return HuaweiScale3ProService
     */
    public static HuaweiScale3ProService getInstance() {
        if (mInstance == null) {
            // The lock taken here is HuaweiScale2ProService.class, the same monitor that class and
            // HuaweiScale3Service use for their own creation.
            synchronized (HuaweiScale2ProService.class) {
                if (mInstance == null) {
                    mInstance = new HuaweiScale3ProService();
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
        // Reports code 0 with value 0 without any device exchange; a null callback throws.
        callback.onResponse(0, 0);
    }

    @Override
    public void bindMember(UserProfile master, UserProfile member,
        SensorProCallback<Integer> callback) {
        callback.onResponse(0, 0);
    }

    @Override
    public void cancelMeasure() {
        offlineService.cancelMeasure();
    }
}
