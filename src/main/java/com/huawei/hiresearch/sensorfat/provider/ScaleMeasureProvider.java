/*
 * Starts and cancels scale measurements for a user through a lazily created singleton. User change
 * and single-frequency real-time measurement convert the UserProfileInfo into a UserProfile of
 * huid, height, gender and age and go through ScaleMeasureExecutor. Multi-frequency and phase
 * measurements pass the UserProfileInfo unchanged to MeasureService. Results arrive through the
 * given callbacks, since every method returns void.
 */
package com.huawei.hiresearch.sensorfat.provider;

import com.huawei.hiresearch.sensorfat.measure.ScaleMeasureExecutor;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDoubleDetailData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionMultiDetailData;
import com.huawei.hiresearch.sensorfat.model.scale.UserProfileInfo;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorfat.service.main.MeasureService;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * ScaleMeasureProvider
 */
public class ScaleMeasureProvider {
    private MeasureService mMeasureService = MeasureService.getInstance();

    // 单例实例
    private static ScaleMeasureProvider mInstance = null;

    // 执行
    private ScaleMeasureExecutor executor = ScaleMeasureExecutor.getInstance();

    /**
     * Double-checked locking: the inner null check stops two threads that both passed the outer
     * check from creating separate instances.
     */
    public static ScaleMeasureProvider getInstance() {
        if (mInstance == null) {
            synchronized (ScaleMeasureProvider.class) {
                if (mInstance == null) {
                    mInstance = new ScaleMeasureProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * Binds the converted profile through the executor's bondMaster, which reports through
     * onValuePostCallback.
     */
    public void changeUser(UserProfileInfo user, SensorProCallback<Integer> onValuePostCallback) {
        UserProfile profile = new UserProfile(user.getHuid(), user.getHeight(), user.getGender(), user.getAge());
        executor.bondMaster(profile, onValuePostCallback);
    }

    public void measureSingleRealtime(UserProfileInfo userProfileInfo, SensorProCallback<BodyCompositionDetailData> singleMeasureCallback) {
        UserProfile profile = new UserProfile(userProfileInfo.getHuid(), userProfileInfo.getHeight(), userProfileInfo.getGender(), userProfileInfo.getAge());
        executor.measureDirect(profile, singleMeasureCallback);
    }

    public void measureMultiRealtime(UserProfileInfo userProfileInfo, SensorProCallback<BodyCompositionMultiDetailData> multiMeasureCallback) {
        mMeasureService.measureMultiRealtime(userProfileInfo, multiMeasureCallback);
    }

    /**
     * Phase measurement maps to MeasureService's double measurement and yields
     * BodyCompositionDoubleDetailData.
     */
    public void measurePhaseRealtime(UserProfileInfo userProfileInfo, SensorProCallback<BodyCompositionDoubleDetailData> doubleMeasureCallback) {
        mMeasureService.measureDoubleRealtime(userProfileInfo, doubleMeasureCallback);
    }

    /**
     * Calls cancel on the executor, the same object that runs changeUser and
     * measureSingleRealtime.
     */
    public void cancelMeasure() {
        executor.cancel();
    }
}
