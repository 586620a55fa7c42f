/*
 * Routes body-composition calculations from measured impedance data and a user profile to one of
 * two calculation services held as fields of a lazily created singleton. Single-frequency and
 * multi-frequency detail calculations go to CompositionCalService2, while the six independent
 * calculations, one for each frequency, mode and electrode combination, go to
 * CompositionCalService. Each method returns nothing and hands the caller's callback on to the
 * service; all but the single-frequency call first adapt it through CallbackManager.
 */
package com.huawei.hiresearch.sensorfat.provider;

import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionCalculationData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionMultiDetailData;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainImpedance;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.model.scale.UserProfileInfo;
import com.huawei.hiresearch.sensorfat.service.main.CompositionCalService;
import com.huawei.hiresearch.sensorfat.service.main.CompositionCalService2;
import com.huawei.hiresearch.sensorfat.service.manager.CallbackManager;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;

/**
 * ScaleCalculationProvider
 */
public class ScaleCalculationProvider {
    /**
     * Created lazily by getInstance with double-checked locking on the class.
     */
    private static ScaleCalculationProvider mInstance = null;
    // 身体成分多频计算服务
    private CompositionCalService2 calService = CompositionCalService2.getInstance();
    // 身体成分独立计算服务
    private CompositionCalService calDistinctService = CompositionCalService.getInstance();

    private ScaleCalculationProvider() {

    }

    /**
     * The outer check skips locking once an instance exists; the inner one, inside the lock, stops
     * two threads that both saw null from creating two instances.
     */
    public static ScaleCalculationProvider getInstance() {
        if (mInstance == null) {
            synchronized (ScaleCalculationProvider.class) {
                if (mInstance == null) {
                    mInstance = new ScaleCalculationProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * 单频计算
     *
     * @param userProfileInfo
     * @param data
     * @param callback
     */
    public void calSingleFrequencyComposition(UserProfileInfo userProfileInfo, FatMeasureData data, SensorProCallback<BodyCompositionDetailData> callback) {
        // The only method here that passes the caller's callback on without CallbackManager
        // conversion.
        calService.calSingleFrequencyComposition(userProfileInfo, data, callback);
    }

    /**
     * 多频计算
     *
     * @param userProfileInfo
     * @param data
     * @param callback
     */
    public void calMultiComposition(UserProfileInfo userProfileInfo, FatMaintainImpedance data, SensorProCallback<BodyCompositionMultiDetailData> callback) {
        // Multi-frequency input is routed to the double-mode calculation of the multi-frequency
        // service, with the callback converted first.
        calService.calMultiDoubleComposition(userProfileInfo, data, CallbackManager.getInstance().convertSensorProCallback(callback));
    }

    /**
     * 单频八电极阻抗独立计算
     *
     * @param info
     * @param data
     * @param callback
     */
    public void calSingleEightComposition(UserProfileInfo info, FatMeasureData data, SensorProCallback<BodyCompositionCalculationData> callback) {
        // The independent calculations are split by frequency (single or multi), for
        // multi-frequency by single or double mode, and by electrode count (four or eight); each
        // picks the matching CompositionCalService method and reports
        // BodyCompositionCalculationData.
        calDistinctService.calSingleEightComposition(info, data, CallbackManager.getInstance().convertSensorProCallback(callback));
    }

    /**
     * 单频四电极阻抗独立计算
     *
     * @param info
     * @param data
     * @param callback
     */
    public void calSingleFourComposition(UserProfileInfo info, FatMeasureData data, SensorProCallback<BodyCompositionCalculationData> callback) {
        // Same as the eight-electrode variant, but for four-electrode input of the same
        // FatMeasureData type.
        calDistinctService.calSingleFourComposition(info, data, CallbackManager.getInstance().convertSensorProCallback(callback));
    }

    /**
     * 多频双电极八电极阻抗独立计算
     *
     * @param info
     * @param data
     * @param callback
     */
    public void calMultiDoubleEightComposition(UserProfileInfo info, FatMaintainImpedance data, SensorProCallback<BodyCompositionCalculationData> callback) {
        // The multi-frequency variants take FatMaintainImpedance instead of FatMeasureData.
        calDistinctService.calMultiDoubleEightComposition(info, data, CallbackManager.getInstance().convertSensorProCallback(callback));
    }

    /**
     * 多频单电极八电极阻抗独立计算
     *
     * @param info
     * @param data
     * @param callback
     */
    public void calMultiSingleEightComposition(UserProfileInfo info, FatMaintainImpedance data, SensorProCallback<BodyCompositionCalculationData> callback) {
        calDistinctService.calMultiSingleEightComposition(info, data, CallbackManager.getInstance().convertSensorProCallback(callback));
    }

    /**
     * 多频双电极四电极阻抗独立计算
     *
     * @param info
     * @param data
     * @param callback
     */
    public void calMultiDoubleFourComposition(UserProfileInfo info, FatMaintainImpedance data, SensorProCallback<BodyCompositionCalculationData> callback) {
        calDistinctService.calMultiDoubleFourComposition(info, data, CallbackManager.getInstance().convertSensorProCallback(callback));
    }

    /**
     * 多频单电极四电极阻抗独立计算
     *
     * @param info
     * @param data
     * @param callback
     */
    public void calMultiSingleFourComposition(UserProfileInfo info, FatMaintainImpedance data, SensorProCallback<BodyCompositionCalculationData> callback) {
        calDistinctService.calMultiSingleFourComposition(info, data, CallbackManager.getInstance().convertSensorProCallback(callback));
    }
}
