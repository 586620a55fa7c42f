/*
 * Turns a user profile plus scale impedance readings into body-composition results and hands them
 * to an IBaseResponseCallback as an error code and a result object. One lazily created instance
 * serves all callers. The detail-data paths try an eight-electrode HWAlorithmUtil first and fall
 * back to a leg-only four-electrode one when its input check fails, while the legacy path feeds
 * only the leg impedance to CsAlgoBuilderEx. The public calculation wrappers each fix an electrode
 * count and a frequency argument and pass them to one of two private calComposition overloads,
 * which record the input-check result in the data instead of failing the callback. Code 1 marks a
 * null argument, and code 0 means a result object was delivered.
 */
package com.huawei.hiresearch.sensorfat.service.main;

import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.huawei.algorithm.bodycomposition.HWAlorithmUtil;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.BodyCompositionRequestUtils;
import com.huawei.hiresearch.sensorfat.model.composition.BodyComposition;
import com.huawei.hiresearch.sensorfat.model.composition.BodyLevel;
import com.huawei.hiresearch.sensorfat.model.composition.FatDetailComposition;
import com.huawei.hiresearch.sensorfat.model.composition.MuscleDetailComposition;
import com.huawei.hiresearch.sensorfat.model.composition.UnitBodyComposition;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionCalculationData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainImpedance;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.model.scale.Impedance;
import com.huawei.hiresearch.sensorfat.model.scale.UserProfileInfo;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

/**
 * 体成分值计算和业务逻辑封装类
 *
 */
public class CompositionCalService {

    private static final String TAG = "BodyCompositionCalService";

    /**
     * Set once by getInstance and returned to every later caller.
     */
    private static CompositionCalService mInstance;

    /**
     * Rebuilt on every call and kept only in these fields. The three synchronized methods that
     * write them run one at a time per instance, so one such call never has its algorithm object
     * replaced by another call partway through.
     */
    private HWAlorithmUtil mHwFatAlgUtil8;
    private HWAlorithmUtil mHwFatAlgUtil4;
    /**
     * Used only by the legacy four-electrode path in calEbelterComposition.
     */
    private CsAlgoBuilderEx mOldFatAlgUtil;

    private CompositionCalService() {
    }

    /**
     * getInstance
     *
     * @return 单例
     */
    public static CompositionCalService getInstance() {
        // The first null check skips locking once the instance exists. The second, inside the
        // class lock, stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (CompositionCalService.class) {
                if (mInstance == null) {
                    mInstance = new CompositionCalService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 单频体成分计算,优先八电极,失败时使用四电极
     *
     * @param profileInfo 个人信息
     * @param measureData 测量数据
     * @param callback 计算结果回调
     */
    public synchronized void calSingleFrequencyComposition(UserProfileInfo profileInfo, FatMeasureData measureData, IBaseResponseCallback<BodyCompositionDetailData> callback) {
        LogUtils.info(TAG, "[Scale]: enter single composition compute");
        // A null callback leaves nowhere to report, so the method just returns. Any other null
        // argument reports code 1 with no data.
        if ((profileInfo == null) || (measureData == null) || (callback == null)) {
            if (callback != null) {
                LogUtils.info(TAG, "[Scale]: error param");
                callback.onResponse(1, null);
            }
            return;
        }
        // 创建返回结果实体
        BodyCompositionDetailData data = new BodyCompositionDetailData();
        // The raw measurement is attached before validation, so even the double-failure response
        // below carries it.
        data.setMeasureData(measureData);
        // 首选执行八电专极正确性校验
        mHwFatAlgUtil8 = new HWAlorithmUtil(profileInfo.getHeight(), measureData.getWeight(), profileInfo.getGender(), profileInfo.getAge(),
            measureData.getImpedance().getLeftToRightHands(), measureData.getImpedance().getLeftHandToLeftLeg(),
            measureData.getImpedance().getLeftHandToRightLeg(), measureData.getImpedance().getRightHandToLeftLeg(),
            measureData.getImpedance().getRightHandToRightLeg(), measureData.getImpedance().getLeftToRightLegs());
        // A nonzero result means the six-impedance input was rejected. Zero lets the
        // eight-electrode queries run.
        int errCode = mHwFatAlgUtil8.checkInput();
        // The fallback uses only the leg-to-leg impedance, so a reading with unusable hand values
        // can still produce a four-electrode result.
        if (errCode != 0) {
            LogUtils.info(TAG, "[Scale]: HwFatAlgUtil8 check value = " + errCode);
            // 再次执行四电专极正确性校验
            mHwFatAlgUtil4 = new HWAlorithmUtil(profileInfo.getHeight(), measureData.getWeight(), profileInfo.getGender(), profileInfo.getAge(),
                measureData.getImpedance().getLeftToRightLegs());
            errCode = mHwFatAlgUtil4.checkInput();
            // When the four-electrode check also fails, the callback gets this second check's
            // code, not the eight-electrode one. The data it receives holds only the measurement.
            if (errCode != 0) {
                LogUtils.info(TAG, "[Scale]: HwFatAlgUtil4 check value = " + errCode);
                // 两种都校验失败
                callback.onResponse(errCode, data);
                return;
            }
            // 执行四电计算
            data.setElectrodeNumber(4);
            // Electrode count 4 is recorded first. Each Half query then reads the four-electrode
            // object, whose input has just passed its check.
            data.setBodyComposition(BodyCompositionRequestUtils.queryBodyCompositionHalf(mHwFatAlgUtil4));
            data.setMuscleDetail(BodyCompositionRequestUtils.queryMuscleCompositionHalf(mHwFatAlgUtil4));
            data.setFatDetail(BodyCompositionRequestUtils.queryFatCompositionHalf(mHwFatAlgUtil4));
            data.setBodyLevel(BodyCompositionRequestUtils.queryBodyLevelHalf(mHwFatAlgUtil4));
            callback.onResponse(0, data);
            return;
        }
        // 执行八电计算
        data.setElectrodeNumber(8);
        // Reached only when the eight-electrode check returned 0. Electrode count 8 marks that the
        // full query set filled these fields.
        data.setBodyComposition(BodyCompositionRequestUtils.queryBodyComposition(mHwFatAlgUtil8));
        data.setMuscleDetail(BodyCompositionRequestUtils.queryMuscleComposition(mHwFatAlgUtil8));
        data.setFatDetail(BodyCompositionRequestUtils.queryFatComposition(mHwFatAlgUtil8));
        data.setBodyLevel(BodyCompositionRequestUtils.queryBodyLevel(mHwFatAlgUtil8));
        callback.onResponse(0, data);
    }

    /**
     * 多频体成分体成分计算
     *
     * @param profileInfo 个人信息
     * @param measureData 测量数据
     * @param callback 计算结果回调
     */
    public synchronized void calMultiFrequencyComposition(UserProfileInfo profileInfo, FatMaintainImpedance measureData, IBaseResponseCallback<UnitBodyComposition> callback) {
        // Same parameter handling as the single-frequency path, but the input is
        // FatMaintainImpedance, and only its 50 kHz set is used here.
        if ((profileInfo == null) || (measureData == null) || (callback == null)) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        Impedance impedance50 = measureData.getImpedance50KHZ();
        // A missing 50 kHz impedance set is treated like a null argument and reported as code 1.
        if (impedance50 == null) {
            callback.onResponse(1, null);
            return;
        }
        UnitBodyComposition composition = new UnitBodyComposition();
        mHwFatAlgUtil8 = new HWAlorithmUtil(profileInfo.getHeight(), measureData.getWeight(), profileInfo.getGender(), profileInfo.getAge(),
            impedance50.getLeftToRightHands(), impedance50.getLeftHandToLeftLeg(), impedance50.getLeftHandToRightLeg(), impedance50.getRightHandToLeftLeg(),
            impedance50.getRightHandToRightLeg(), impedance50.getLeftToRightLegs());
        int errCode = mHwFatAlgUtil8.checkInput();
        // The fallback mirrors the single-frequency method. The 250 kHz readings play no part in
        // either check.
        if (errCode != 0) {
            // 再次执行四电专极正确性校验
            mHwFatAlgUtil4 = new HWAlorithmUtil(profileInfo.getHeight(), measureData.getWeight(), profileInfo.getGender(), profileInfo.getAge(),
                impedance50.getLeftToRightLegs());
            errCode = mHwFatAlgUtil4.checkInput();
            // Unlike calSingleFrequencyComposition, a double failure here delivers null rather
            // than a partly filled object. Callers of this method must null-check the result when
            // the code is nonzero.
            if (errCode != 0) {
                // 两种都校验失败
                callback.onResponse(errCode, null);
                return;
            }
            // 执行四电计算
            composition.setElectrodeNumber(4);
            composition.setBodyComposition(BodyCompositionRequestUtils.queryBodyCompositionHalf(mHwFatAlgUtil4));
            composition.setMuscleDetail(BodyCompositionRequestUtils.queryMuscleCompositionHalf(mHwFatAlgUtil4));
            composition.setFatDetail(BodyCompositionRequestUtils.queryFatCompositionHalf(mHwFatAlgUtil4));
            composition.setBodyLevel(BodyCompositionRequestUtils.queryBodyLevelHalf(mHwFatAlgUtil4));
            callback.onResponse(0, composition);
            return;
        }
        // 执行八电计算
        composition.setElectrodeNumber(8);
        composition.setBodyComposition(BodyCompositionRequestUtils.queryBodyComposition(mHwFatAlgUtil8));
        composition.setMuscleDetail(BodyCompositionRequestUtils.queryMuscleComposition(mHwFatAlgUtil8));
        composition.setFatDetail(BodyCompositionRequestUtils.queryFatComposition(mHwFatAlgUtil8));
        composition.setBodyLevel(BodyCompositionRequestUtils.queryBodyLevel(mHwFatAlgUtil8));
        callback.onResponse(0, composition);
    }

    /**
     * 兼容上一代四电极产品逻辑
     *
     * @param profileInfo 个人信息
     * @param measureData 测量数据
     * @param callback 计算结果回调
     */
    public synchronized void calEbelterComposition(
        UserProfileInfo profileInfo, FatMeasureData measureData, IBaseResponseCallback<BodyCompositionDetailData> callback) {
        // No input check runs on this path: after the null test it always reports code 0.
        if ((profileInfo == null) || (measureData == null) || (callback == null)) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        // 创建返回结果实体
        BodyCompositionDetailData data = new BodyCompositionDetailData();
        data.setMeasureData(measureData);
        mOldFatAlgUtil = new CsAlgoBuilderEx();
        // setUserInfo receives the gender narrowed to a byte and the leg impedance cast to int,
        // which drops any fraction, e.g. 512.8 becomes 512.
        mOldFatAlgUtil.setUserInfo(profileInfo.getHeight(), measureData.getWeight(), (byte) profileInfo.getGender(), profileInfo.getAge(),
            (int) measureData.getImpedance().getLeftToRightLegs());

        // Each getter is read once here and copied into the model objects below. getBodyAge is
        // truncated to int the same way.
        float tbwValue = mOldFatAlgUtil.getTFR();
        float bmrvalue = mOldFatAlgUtil.getBMR();
        float vlevalue = mOldFatAlgUtil.getVFR();
        float pmivalue = mOldFatAlgUtil.getSLM();
        float bmvalue = mOldFatAlgUtil.getMSW();
        int bagevalue = (int) mOldFatAlgUtil.getBodyAge();
        float proteinValue = mOldFatAlgUtil.getPM();
        int score = mOldFatAlgUtil.getScore();

        BodyComposition composition = new BodyComposition();
        composition.setBasalMetabolicRate(bmrvalue);
        // The TFR value is divided by 100 before storage, e.g. 55.0 is stored as 0.55.
        composition.setWaterRate(tbwValue / 100);
        composition.setProtein(proteinValue);
        composition.setBoneContent(bmvalue);
        composition.setMuscleContent(pmivalue);

        // Left empty because this path fills no muscle detail fields. fatDetail gets only the
        // visceral fat value, and level gets only score and body age.
        MuscleDetailComposition muscleDetail = new MuscleDetailComposition();

        FatDetailComposition fatDetail = new FatDetailComposition();
        fatDetail.setVisceraFat(vlevalue);

        BodyLevel level = new BodyLevel();
        level.setBodyScore(score);
        level.setBodyAge(bagevalue);

        // 将所有的值填充
        data.setBodyComposition(composition);
        data.setBodyLevel(level);
        data.setFatDetail(fatDetail);
        data.setMuscleDetail(muscleDetail);
        // Always recorded as four electrodes, since the legacy algorithm received only the leg
        // impedance.
        data.setElectrodeNumber(4);

        callback.onResponse(0, data);
    }

    /**
     * 单频八电专用计算公式
     *
     * @param profileInfo 用户信息
     * @param measureData 测量数据
     * @param callback 回调结果
     */
    public void calSingleEightComposition(UserProfileInfo profileInfo, FatMeasureData measureData, IBaseResponseCallback<BodyCompositionCalculationData> callback) {
        // Overload resolution on measureData's type picks the calComposition variant.
        // FatMeasureData goes to the single-frequency one, and FatMaintainImpedance goes to the
        // one that also passes 250 kHz values.
        calComposition(8, 1, profileInfo, measureData, callback);
    }

    /**
     * 单频四电专用计算公式
     *
     * @param profileInfo 用户信息
     * @param measureData 测量数据
     * @param callback 回调结果
     */
    public void calSingleFourComposition(UserProfileInfo profileInfo, FatMeasureData measureData, IBaseResponseCallback<BodyCompositionCalculationData> callback) {
        calComposition(4, 1, profileInfo, measureData, callback);
    }

    /**
     * 双频八电专用计算公式
     *
     * @param profileInfo 用户信息
     * @param measureData 测量数据
     * @param callback 回调结果
     */
    public void calMultiDoubleEightComposition(
        UserProfileInfo profileInfo, FatMaintainImpedance measureData, IBaseResponseCallback<BodyCompositionCalculationData> callback) {
        // The frequency argument is 2 only here and in calMultiDoubleFourComposition. Every other
        // wrapper passes 1.
        calComposition(8, 2, profileInfo, measureData, callback);
    }

    /**
     * 多频八电单频专用计算公式
     *
     * @param profileInfo 用户信息
     * @param measureData 测量数据
     * @param callback 回调结果
     */
    public void calMultiSingleEightComposition(
        UserProfileInfo profileInfo, FatMaintainImpedance measureData, IBaseResponseCallback<BodyCompositionCalculationData> callback) {
        calComposition(8, 1, profileInfo, measureData, callback);
    }

    /**
     * 多频四电单频专用计算公式
     *
     * @param profileInfo 用户信息
     * @param measureData 测量数据
     * @param callback 回调结果
     */
    public void calMultiSingleFourComposition(
        UserProfileInfo profileInfo, FatMaintainImpedance measureData, IBaseResponseCallback<BodyCompositionCalculationData> callback) {
        calComposition(4, 1, profileInfo, measureData, callback);
    }

    /**
     * 多频四电双频专用计算公式
     *
     * @param profileInfo 用户信息
     * @param measureData 测量数据
     * @param callback 回调结果
     */
    public void calMultiDoubleFourComposition(
        UserProfileInfo profileInfo, FatMaintainImpedance measureData, IBaseResponseCallback<BodyCompositionCalculationData> callback) {
        calComposition(4, 2, profileInfo, measureData, callback);
    }

    /**
     * 单频电极计算体成分统一参数方法
     *
     * @param electrode 电极
     * @param isDouble 频率
     * @param profileInfo 用户信息
     * @param measureData 测量数据
     * @param callback 回调结果
     */
    private void calComposition(
        int electrode, int isDouble, UserProfileInfo profileInfo, FatMeasureData measureData, IBaseResponseCallback<BodyCompositionCalculationData> callback) {
        // Not synchronized. It uses only local algorithm objects, so it touches none of the shared
        // fields above.
        if ((profileInfo == null) || (measureData == null) || (callback == null)) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        // 创建返回结果实体
        BodyCompositionCalculationData data = new BodyCompositionCalculationData();
        // 本次维度均来源于另外的对象
        data.setAge(profileInfo.getAge());
        data.setGender(profileInfo.getGender());
        data.setHeight(profileInfo.getHeight());
        data.setWeight(measureData.getWeight());
        data.setFatRate(measureData.getFat());
        data.setImpedance50kHz(measureData.getImpedance());
        data.setMeasureTime(measureData.getTime().getTimeStamp());
        data.setElectrode(electrode);
        data.setFrequency(isDouble);
        data.setImpedance50kHz(measureData.getImpedance());
        // With only one frequency of readings available, the six 250 kHz impedance slots are
        // filled with 0f.
        HWAlorithmUtil mHwFatAlgUtil = new HWAlorithmUtil(profileInfo.getHeight(), measureData.getWeight(), profileInfo.getGender(), profileInfo.getAge(), electrode, isDouble,
            measureData.getImpedance().getLeftToRightHands(), measureData.getImpedance().getLeftHandToLeftLeg(), measureData.getImpedance().getLeftHandToRightLeg(),
            measureData.getImpedance().getRightHandToLeftLeg(), measureData.getImpedance().getRightHandToRightLeg(),
            measureData.getImpedance().getLeftToRightLegs(), 0f, 0f, 0f, 0f, 0f, 0f);

        int errCode = mHwFatAlgUtil.checkInput();
        // The check result is stored before branching, so callers can tell a rejected input from a
        // computed one.
        data.setCheckFlag(errCode);
        LogUtils.info(TAG, "[Scale]: HwFatAlgUtil8 check with pole=  " + electrode + ",frequency = " + isDouble + ",value = " + errCode);
        // A failed check still reports code 0 with the data. The nonzero value lives only in
        // checkFlag, so callers must read checkFlag, not the callback code, to detect rejection.
        if (errCode != 0) {
            callback.onResponse(0, data);
            return;
        }
        // 校验通过后计算体成分
        BodyCompositionRequestUtils.queryUnitComposition(data, mHwFatAlgUtil);

        callback.onResponse(0, data);
    }

    /**
     * 多频电极计算体成分统一参数方法
     *
     * @param electrode 电极
     * @param isDouble 频率
     * @param profileInfo 用户信息
     * @param measureData 测量数据
     * @param callback 回调结果
     */
    private void calComposition(int electrode, int isDouble, UserProfileInfo profileInfo, FatMaintainImpedance measureData,
        IBaseResponseCallback<BodyCompositionCalculationData> callback) {
        // Same contract as the single-frequency overload: code 1 for a null argument, otherwise
        // code 0 with checkFlag holding the input-check result.
        if ((profileInfo == null) || (measureData == null) || (callback == null)) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        // 创建返回结果实体
        BodyCompositionCalculationData data = new BodyCompositionCalculationData();
        // 本次维度均来源于另外的对象
        data.setAge(profileInfo.getAge());
        data.setGender(profileInfo.getGender());
        data.setHeight(profileInfo.getHeight());
        data.setWeight(measureData.getWeight());
        data.setFatRate(measureData.getFat());
        // Both impedance sets are read field by field below, so both must be non-null even when
        // the frequency argument is 1.
        Impedance impedance50khz = measureData.getImpedance50KHZ();
        Impedance impedance250khz = measureData.getImpedance250KHZ();
        data.setImpedance50kHz(impedance50khz);
        data.setImpedance250kHz(impedance250khz);
        data.setElectrode(electrode);
        data.setFrequency(isDouble);
        // Unlike the single-frequency overload, the 250 kHz slots receive real readings, in the
        // same order as the 50 kHz ones: between hands, left hand to each leg, right hand to each
        // leg, then between legs.
        HWAlorithmUtil mHwFatAlgUtil = new HWAlorithmUtil(profileInfo.getHeight(), measureData.getWeight(), profileInfo.getGender(), profileInfo.getAge(), electrode,
            isDouble, impedance50khz.getLeftToRightHands(), impedance50khz.getLeftHandToLeftLeg(), impedance50khz.getLeftHandToRightLeg(), impedance50khz.getRightHandToLeftLeg(),
            impedance50khz.getRightHandToRightLeg(), impedance50khz.getLeftToRightLegs(), impedance250khz.getLeftToRightHands(), impedance250khz.getLeftHandToLeftLeg(),
            impedance250khz.getLeftHandToRightLeg(), impedance250khz.getRightHandToLeftLeg(), impedance250khz.getRightHandToRightLeg(), impedance250khz.getLeftToRightLegs());

        int errCode = mHwFatAlgUtil.checkInput();
        data.setCheckFlag(errCode);
        LogUtils.info(TAG, "[Scale]: HwFatAlgUtil8 check with pole=  " + electrode + ",frequency = " + isDouble + ",value = " + errCode);
        // As in the other overload, rejection is signalled only through checkFlag while the
        // callback code stays 0.
        if (errCode != 0) {
            callback.onResponse(0, data);
            return;
        }
        // 校验通过后计算体成分
        BodyCompositionRequestUtils.queryUnitComposition(data, mHwFatAlgUtil);

        callback.onResponse(0, data);
    }
}
