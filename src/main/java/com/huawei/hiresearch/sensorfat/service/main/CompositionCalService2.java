/*
 * Turns a user profile and a scale's measured impedances into body-composition results and
 * delivers them through a callback with a status code. Each HWAlorithmUtil path first builds an
 * 8-electrode algorithm object and runs checkInput. Only if that check is nonzero does it retry
 * with a 4-electrode object built from the same values. It then fills the result through
 * BodyCompositionRequestUtils, using the full query set for 8 electrodes and the Half set for 4.
 * Single-frequency paths pass one impedance set padded with six zeros, double-frequency paths add
 * the 250 kHz set, and calEbelterComposition feeds one leg-to-leg impedance to CsAlgoBuilderEx
 * instead.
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
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDoubleDetailData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionMultiDetailData;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainImpedance;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainPhaseImpedance;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.model.scale.Impedance;
import com.huawei.hiresearch.sensorfat.model.scale.UserProfileInfo;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

/**
 * Lazily created singleton; every calculation method is synchronized on this one instance because
 * each call overwrites the shared algorithm fields below.
 */
public class CompositionCalService2 {
    /**
     * 日志tag
     */
    private static final String TAG = "BodyCompositionCalService";

    /**
     * 单例实例
     */
    private static CompositionCalService2 mInstance;

    /**
     * 八电极算法类
     */
    private HWAlorithmUtil mHwFatAlgUtil8;

    /**
     * 四电极算法类
     */
    private HWAlorithmUtil mHwFatAlgUtil4;

    /**
     * 旧算法类
     */
    private CsAlgoBuilderEx mOldFatAlgUtil;

    /**
     * 相位角系数
     */
    private static final double PHASE_FACTOR = 3.1366655E-6;

    /**
     * Private so that instances come only from getInstance.
     */
    private CompositionCalService2() {

    }

    /**
     * Double-checked creation: the second null test inside the lock keeps two threads that both
     * saw null from each building an instance.
     */
    public static CompositionCalService2 getInstance() {
        if (mInstance == null) {
            synchronized (CompositionCalService.class) {
                if (mInstance == null) {
                    mInstance = new CompositionCalService2();
                }
            }
        }
        return mInstance;
    }

    /**
     * 计算单频参数
     * <p>
     * 根据HWFatAluUtil8中检查结果，切换至四电极算法计算四电极单频参数，电极采样数不同分开计算
     * 得出体成分参数的同时，计算体脂
     * <p>
     * 设置电极路数、八电极校验结果及四电极校验结果，并将结果传给上层
     */
    public synchronized void calSingleFrequencyComposition(UserProfileInfo userProfile,
                                              FatMeasureData measureData,
                                              SensorProCallback<BodyCompositionDetailData> callback) {
        // A missing argument answers with status 1 and no data; a null callback means the call
        // simply returns, because nothing can be told.
        if (userProfile == null || measureData == null || callback == null) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        // The measurement is attached before any check so that the caller gets it back even when
        // both electrode checks fail.
        BodyCompositionDetailData detailData = new BodyCompositionDetailData();
        detailData.setMeasureData(measureData);
        // The arguments 8 and 1 select eight electrodes and one impedance set, so the six trailing
        // zeros fill the unused second-frequency slots. The impedance is read without a null check
        // here.
        mHwFatAlgUtil8 = new HWAlorithmUtil(userProfile.getHeight(),
                measureData.getWeight(), userProfile.getGender(),
                userProfile.getAge(), 8, 1,
                measureData.getImpedance().getLeftToRightHands(),
                measureData.getImpedance().getLeftHandToLeftLeg(),
                measureData.getImpedance().getLeftHandToRightLeg(),
                measureData.getImpedance().getRightHandToLeftLeg(),
                measureData.getImpedance().getRightHandToRightLeg(),
                measureData.getImpedance().getLeftToRightLegs(),
                0, 0, 0, 0, 0, 0);
        // The check result is stored on the result whatever it is, so the caller can see why the
        // 4-electrode path was taken.
        int checkValue8 = mHwFatAlgUtil8.checkInput();
        detailData.setCheckFlag8(checkValue8);
        // Any nonzero check value counts as failure here, as in the other methods; only zero
        // keeps the 8-electrode path.
        if (checkValue8 != 0) {
            LogUtils.info(TAG, "HwFatAlgUtil8 check value = " + checkValue8);
            // Same inputs as the 8-electrode object except the electrode count of 4.
            mHwFatAlgUtil4 = new HWAlorithmUtil(userProfile.getHeight(),
                    measureData.getWeight(), userProfile.getGender(),
                    userProfile.getAge(), 4, 1, measureData.getImpedance().getLeftToRightHands(),
                    measureData.getImpedance().getLeftHandToLeftLeg(),
                    measureData.getImpedance().getLeftHandToRightLeg(),
                    measureData.getImpedance().getRightHandToLeftLeg(),
                    measureData.getImpedance().getRightHandToRightLeg(),
                    measureData.getImpedance().getLeftToRightLegs(),
                    0, 0, 0, 0, 0, 0);
            int checkValue4 = mHwFatAlgUtil4.checkInput();
            detailData.setCheckFlag4(checkValue4);
            // When both checks fail, the caller still gets status 0, with detailData holding the
            // measurement and both check flags but no composition.
            if (checkValue4 != 0) {
                LogUtils.info(TAG, "HwFatAlgUtil4 check value = " + checkValue4);
                callback.onResponse(0, detailData);
                return;
            }
            // The electrode number must be set before the Half query, so that the result records
            // which algorithm filled it.
            detailData.setElectrodeNumber(4);
            LogUtils.info(TAG, "single cal data queryUnitComposition 4 pole");
            BodyCompositionRequestUtils.queryUnitCompositionHalf(detailData, mHwFatAlgUtil4);
            // setFat reads the body composition filled by the query just before, so it must come
            // after queryUnitCompositionHalf.
            setFat(detailData, measureData);
            callback.onResponse(0, detailData);
            return;
        } else {
            detailData.setElectrodeNumber(8);
            LogUtils.info(TAG, "single cal data queryUnitComposition 8 pole");
            BodyCompositionRequestUtils.queryUnitComposition(detailData, mHwFatAlgUtil8);
            setFat(detailData, measureData);
            callback.onResponse(0, detailData);
        }
        // Reached only on the 8-electrode path, because the 4-electrode branches return first.
        LogUtils.info(TAG, "cal data:" + detailData.toString());
    }

    /**
     * 设置脂肪含量为
     * 脂肪率 × 体重
     */
    private void setFat(BodyCompositionDetailData detailData, FatMeasureData measureData) {
        // Overwrites the measured fat with fat rate times weight. For example, a fat rate of 0.2
        // and a weight of 70 give 14, in whatever scale getFatRate uses. getBodyComposition must
        // already be filled, or this line cannot compute.
        measureData.setFat(detailData.getBodyComposition().getFatRate() * measureData.getWeight());
        // Re-attaches the updated measurement to the result.
        detailData.setMeasureData(measureData);
    }

    /**
     * 计算50kHZ单频参数
     */
    public synchronized void calMultiFrequencyComposition(UserProfileInfo userProfile,
                                             FatMaintainImpedance measureData,
                                             IBaseResponseCallback<UnitBodyComposition> callback) {
        // Missing arguments give status 1 and no data, as in the other entry points.
        if (userProfile == null || measureData == null || callback == null) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        // Only the 50 kHz impedance is used; a missing set is reported with status 1.
        Impedance impedance = measureData.getImpedance50KHZ();
        if (impedance == null) {
            callback.onResponse(1, null);
            return;
        }
        UnitBodyComposition composition = new UnitBodyComposition();
        // Single-frequency call (8 electrodes, 1 set) on the 50 kHz values, with zeros in the
        // second-set slots.
        mHwFatAlgUtil8 = new HWAlorithmUtil(userProfile.getHeight(),
                measureData.getWeight(), userProfile.getGender(),
                userProfile.getAge(), 8, 1,
                impedance.getLeftToRightHands(),
                impedance.getLeftHandToLeftLeg(),
                impedance.getLeftHandToRightLeg(),
                impedance.getRightHandToLeftLeg(),
                impedance.getRightHandToRightLeg(),
                impedance.getLeftToRightLegs(),
                0, 0, 0, 0, 0, 0);
        int checkValue8 = mHwFatAlgUtil8.checkInput();
        if (checkValue8 != 0) {
            // 8电极错误时，采用四电极
            mHwFatAlgUtil4 = new HWAlorithmUtil(userProfile.getHeight(),
                    measureData.getWeight(), userProfile.getGender(),
                    userProfile.getAge(), 4, 1,
                    impedance.getLeftToRightHands(),
                    impedance.getLeftHandToLeftLeg(),
                    impedance.getLeftHandToRightLeg(),
                    impedance.getRightHandToLeftLeg(),
                    impedance.getRightHandToRightLeg(),
                    impedance.getLeftToRightLegs(),
                    0, 0, 0, 0, 0, 0);
            int checkValue4 = mHwFatAlgUtil4.checkInput();
            if (checkValue4 != 0) {
                // Both checks failed: status 0 with an empty UnitBodyComposition whose electrode
                // number was never set.
                callback.onResponse(0, composition);
                return;
            } else {
                // The 4-electrode result is filled by the Half query, and this branch returns
                // before the 8-electrode code.
                composition.setElectrodeNumber(4);
                BodyCompositionRequestUtils.queryUnitCompositionHalf(
                        composition, mHwFatAlgUtil4);
                callback.onResponse(0, composition);
                return;
            }
        }
        // Reached only when checkValue8 is 0.
        composition.setElectrodeNumber(8);
        LogUtils.info(TAG, "multi cal data queryUnitComposition 8 pole 50kHZ");
        BodyCompositionRequestUtils.queryUnitComposition(composition, mHwFatAlgUtil8);
        callback.onResponse(0, composition);
        LogUtils.info(TAG, "cal data:" + composition.toString());
    }

    /**
     * Double-frequency variant returning UnitBodyComposition, filled part by part through separate
     * query calls rather than one combined query.
     */
    public synchronized void calMultiDoubleFrequencyComposition(UserProfileInfo userProfile,
                                                   FatMaintainImpedance measureData,
                                                   IBaseResponseCallback<UnitBodyComposition> callback) {
        if (userProfile == null || measureData == null || callback == null) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        Impedance impedance50KHZ = measureData.getImpedance50KHZ();
        Impedance impedance250KHZ = measureData.getImpedance250KHZ();
        // Both frequencies are required; if either is null, the call ends with status 1 before any
        // algorithm is built.
        if (impedance50KHZ == null || impedance250KHZ == null) {
            callback.onResponse(1, null);
            return;
        }
        UnitBodyComposition composition = new UnitBodyComposition();
        // The argument 2 marks two impedance sets: the 50 kHz readings fill the first six slots
        // and the 250 kHz readings the last six, in the same limb order.
        mHwFatAlgUtil8 = new HWAlorithmUtil(userProfile.getHeight(),
                measureData.getWeight(), userProfile.getGender(),
                userProfile.getAge(), 8, 2,
                impedance50KHZ.getLeftToRightHands(),
                impedance50KHZ.getLeftHandToLeftLeg(),
                impedance50KHZ.getLeftHandToRightLeg(),
                impedance50KHZ.getRightHandToLeftLeg(),
                impedance50KHZ.getRightHandToRightLeg(),
                impedance50KHZ.getLeftToRightLegs(),
                impedance250KHZ.getLeftToRightHands(),
                impedance250KHZ.getLeftHandToLeftLeg(),
                impedance250KHZ.getLeftHandToRightLeg(),
                impedance250KHZ.getRightHandToLeftLeg(),
                impedance250KHZ.getRightHandToRightLeg(),
                impedance250KHZ.getLeftToRightLegs());
        int checkValue8 = mHwFatAlgUtil8.checkInput();
        if (checkValue8 != 0) {
            // 8电极错误时，采用四电极
            mHwFatAlgUtil4 = new HWAlorithmUtil(userProfile.getHeight(),
                    measureData.getWeight(), userProfile.getGender(),
                    userProfile.getAge(), 4, 2,
                    impedance50KHZ.getLeftToRightHands(),
                    impedance50KHZ.getLeftHandToLeftLeg(),
                    impedance50KHZ.getLeftHandToRightLeg(),
                    impedance50KHZ.getRightHandToLeftLeg(),
                    impedance50KHZ.getRightHandToRightLeg(),
                    impedance50KHZ.getLeftToRightLegs(),
                    impedance250KHZ.getLeftToRightHands(),
                    impedance250KHZ.getLeftHandToLeftLeg(),
                    impedance250KHZ.getLeftHandToRightLeg(),
                    impedance250KHZ.getRightHandToLeftLeg(),
                    impedance250KHZ.getRightHandToRightLeg(),
                    impedance250KHZ.getLeftToRightLegs());
            int checkValue4 = mHwFatAlgUtil4.checkInput();
            if (checkValue4 != 0) {
                // Unlike the single-frequency methods, a failed 4-electrode check is passed to the
                // caller as the status code itself, with null data.
                callback.onResponse(checkValue4, null);
                return;
            }
            composition.setElectrodeNumber(4);
            // Each part of the result comes from its own Half query on the same 4-electrode
            // object; the four calls do not depend on each other's order.
            composition.setBodyComposition(BodyCompositionRequestUtils.queryBodyCompositionHalf(mHwFatAlgUtil4));
            composition.setMuscleDetail(BodyCompositionRequestUtils.queryMuscleCompositionHalf(mHwFatAlgUtil4));
            composition.setFatDetail(BodyCompositionRequestUtils.queryFatCompositionHalf(mHwFatAlgUtil4));
            composition.setBodyLevel(BodyCompositionRequestUtils.queryBodyLevelHalf(mHwFatAlgUtil4));
            callback.onResponse(0, composition);
            return;
        }
        // The 8-electrode path uses the full, non-Half queries on mHwFatAlgUtil8.
        composition.setElectrodeNumber(8);
        composition.setBodyComposition(BodyCompositionRequestUtils.queryBodyComposition(mHwFatAlgUtil8));
        composition.setMuscleDetail(BodyCompositionRequestUtils.queryMuscleComposition(mHwFatAlgUtil8));
        composition.setFatDetail(BodyCompositionRequestUtils.queryFatComposition(mHwFatAlgUtil8));
        composition.setBodyLevel(BodyCompositionRequestUtils.queryBodyLevel(mHwFatAlgUtil8));
        callback.onResponse(0, composition);
    }
    /**
     * Computes a reduced result with CsAlgoBuilderEx from a single impedance, always reporting 4
     * electrodes and status 0.
     */
    public synchronized void calEbelterComposition(UserProfileInfo userProfile,
                                      FatMeasureData measureData,
                                      IBaseResponseCallback<BodyCompositionDetailData> callback) {
        if (userProfile == null || measureData == null || callback == null) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        BodyCompositionDetailData detailData = new BodyCompositionDetailData();
        detailData.setMeasureData(measureData);
        // A fresh builder per call; setUserInfo must run before the getters, since they read what
        // it stores.
        mOldFatAlgUtil = new CsAlgoBuilderEx();
        // 1 XOR gender flips the lowest bit, so gender 0 becomes 1 and gender 1 becomes 0. Only
        // the leg-to-leg impedance is used, and the int cast drops its fraction; for example,
        // 500.7 becomes 500.
        mOldFatAlgUtil.setUserInfo(userProfile.getHeight(),
                measureData.getWeight(), (byte) (1 ^ userProfile.getGender()), userProfile.getAge(),
                (int) measureData.getImpedance().getLeftToRightLegs());
        // All values are read from the builder once and then copied into the model objects below.
        float tfr = mOldFatAlgUtil.getTFR();
        float bmr = mOldFatAlgUtil.getBMR();
        float vfr = mOldFatAlgUtil.getVFR();
        float slm = mOldFatAlgUtil.getSLM();
        float msw = mOldFatAlgUtil.getMSW();
        // The cast truncates; for example, a body age of 31.9 becomes 31.
        int bodyAge = (int) mOldFatAlgUtil.getBodyAge();
        float pm = mOldFatAlgUtil.getPM();
        int bodyScore = mOldFatAlgUtil.getScore();
        BodyComposition composition = new BodyComposition();
        composition.setBasalMetabolicRate(bmr);
        // tfr is divided by 100 before storing; for example, 55.0 becomes 0.55.
        composition.setWaterRate(tfr / 100);
        composition.setProtein(pm);
        composition.setBoneContent(msw);
        composition.setMuscleContent(slm);
        // Muscle detail is attached as a new, empty object, since the builder supplies no muscle
        // breakdown here.
        MuscleDetailComposition muscleDetailComposition = new MuscleDetailComposition();
        FatDetailComposition fatDetailComposition = new FatDetailComposition();
        fatDetailComposition.setVisceraFat(vfr);
        BodyLevel level = new BodyLevel();
        level.setBodyScore(bodyScore);
        level.setBodyAge(bodyAge);
        detailData.setBodyComposition(composition);
        detailData.setBodyLevel(level);
        detailData.setFatDetail(fatDetailComposition);
        detailData.setMuscleDetail(muscleDetailComposition);
        // Fixed at 4 because this path never runs an electrode check.
        detailData.setElectrodeNumber(4);
        callback.onResponse(0, detailData);
    }

    /**
     * 计算八电双频参数
     * <p>
     * 根据HWFatAluUtil8中检查结果，切换至四电极算法计算四电极双频参数，电极采样数不同分开计算
     * <p>
     * 设置电极路数、八电极校验结果及四电极校验结果，并在数据有效的情况下传给上层
     */
    public synchronized void calMultiDoubleComposition(
            UserProfileInfo userProfile,
            FatMaintainPhaseImpedance measureData,
            IBaseResponseCallback<BodyCompositionDoubleDetailData> callback) {
        // Takes the phase-bearing impedance type and returns BodyCompositionDoubleDetailData; the
        // other overload takes FatMaintainImpedance.
        LogUtils.info(TAG, "start cal double frequency composition");
        // The phase is computed before the callback null check and only when z34q is nonzero,
        // which keeps the division by z34q below from dividing by zero. It writes into measureData
        // even if the call then ends for a null callback.
        if (userProfile != null && measureData != null && 0 != measureData.getZ34qImpedance()) {
            // 相位角计算
            double phase = 180 *
                    Math.atan(measureData.getZ34qImpedance() * PHASE_FACTOR) / Math.PI +
                    0.1 + userProfile.getGender() * 0.2;
            // Math.acos returns NaN when |z32Mix / z34q| > 1, and NaN then flows into setPhase.
            // Example: z32Mix equal to z34q gives acos(1) = 0, so phase2 equals phase. The acos
            // angle is turned into degrees, like phase.
            double phase2 = phase - 180 * Math.acos((double) measureData.getZ32MixImpedance() / (double) measureData.getZ34qImpedance()) / Math.PI;
            measureData.setPhase(phase2);
        }
        // Argument validation happens after the phase step, so a null callback still leaves the
        // phase stored on measureData.
        if (userProfile == null || measureData == null || callback == null) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        BodyCompositionDoubleDetailData detailData
                = new BodyCompositionDoubleDetailData();
        // Frequency 2 is recorded up front, matching the two impedance sets passed to the
        // algorithm.
        detailData.setFrequency(2);
        detailData.setMeasureData(measureData);
        // Neither impedance set is null-checked in this method before its getters are called.
        Impedance impedance50KHZ = measureData.getImpedance50KHZ();
        Impedance impedance250KHZ = measureData.getImpedance250KHZ();
        mHwFatAlgUtil8 = new HWAlorithmUtil(userProfile.getHeight(),
                measureData.getWeight(), userProfile.getGender(),
                userProfile.getAge(), 8, 2,
                impedance50KHZ.getLeftToRightHands(),
                impedance50KHZ.getLeftHandToLeftLeg(),
                impedance50KHZ.getLeftHandToRightLeg(),
                impedance50KHZ.getRightHandToLeftLeg(),
                impedance50KHZ.getRightHandToRightLeg(),
                impedance50KHZ.getLeftToRightLegs(),
                impedance250KHZ.getLeftToRightHands(),
                impedance250KHZ.getLeftHandToLeftLeg(),
                impedance250KHZ.getLeftHandToRightLeg(),
                impedance250KHZ.getRightHandToLeftLeg(),
                impedance250KHZ.getRightHandToRightLeg(),
                impedance250KHZ.getLeftToRightLegs());
        int checkValue8 = mHwFatAlgUtil8.checkInput();
        detailData.setCheckFlag8(checkValue8);
        // On failure, checkFlag8 stays on the result, but the result reaches the caller only if
        // the 4-electrode check passes.
        if (checkValue8 != 0) {
            // 8电极错误时，采用四电极
            mHwFatAlgUtil4 = new HWAlorithmUtil(userProfile.getHeight(),
                    measureData.getWeight(), userProfile.getGender(),
                    userProfile.getAge(), 4, 2,
                    impedance50KHZ.getLeftToRightHands(),
                    impedance50KHZ.getLeftHandToLeftLeg(),
                    impedance50KHZ.getLeftHandToRightLeg(),
                    impedance50KHZ.getRightHandToLeftLeg(),
                    impedance50KHZ.getRightHandToRightLeg(),
                    impedance50KHZ.getLeftToRightLegs(),
                    impedance250KHZ.getLeftToRightHands(),
                    impedance250KHZ.getLeftHandToLeftLeg(),
                    impedance250KHZ.getLeftHandToRightLeg(),
                    impedance250KHZ.getRightHandToLeftLeg(),
                    impedance250KHZ.getRightHandToRightLeg(),
                    impedance250KHZ.getLeftToRightLegs());
            int checkValue4 = mHwFatAlgUtil4.checkInput();
            detailData.setCheckFlag4(checkValue4);
            if (checkValue4 != 0) {
                // A failed 4-electrode check returns that check value as the status and drops
                // detailData, including the stored flags.
                callback.onResponse(checkValue4, null);
                return;
            }
            detailData.setElectrodeNumber(4);
            detailData.setBodyComposition(BodyCompositionRequestUtils.queryBodyCompositionHalf(mHwFatAlgUtil4));
            detailData.setMuscleDetail(BodyCompositionRequestUtils.queryMuscleCompositionHalf(mHwFatAlgUtil4));
            detailData.setFatDetail(BodyCompositionRequestUtils.queryFatCompositionHalf(mHwFatAlgUtil4));
            detailData.setBodyLevel(BodyCompositionRequestUtils.queryBodyLevelHalf(mHwFatAlgUtil4));
            callback.onResponse(0, detailData);
            return;
        }
        detailData.setElectrodeNumber(8);
        detailData.setBodyComposition(BodyCompositionRequestUtils.queryBodyComposition(mHwFatAlgUtil8));
        detailData.setMuscleDetail(BodyCompositionRequestUtils.queryMuscleComposition(mHwFatAlgUtil8));
        detailData.setFatDetail(BodyCompositionRequestUtils.queryFatComposition(mHwFatAlgUtil8));
        detailData.setBodyLevel(BodyCompositionRequestUtils.queryBodyLevel(mHwFatAlgUtil8));
        callback.onResponse(0, detailData);
    }

    /**
     * Same flow as the overload above, without the phase-angle step, and with the result in
     * BodyCompositionMultiDetailData.
     */
    public synchronized void calMultiDoubleComposition(UserProfileInfo userProfile,
                                          FatMaintainImpedance measureData,
                                          IBaseResponseCallback<BodyCompositionMultiDetailData> callback) {
        LogUtils.info(TAG, "start cal double frequency composition");
        if (userProfile == null || measureData == null || callback == null) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        BodyCompositionMultiDetailData detailData
                = new BodyCompositionMultiDetailData();
        // Frequency 2 matches the two sets passed to the algorithm below.
        detailData.setFrequency(2);
        detailData.setMeasureData(measureData);
        // As in the overload above, these sets are used without a null check.
        Impedance impedance50KHZ = measureData.getImpedance50KHZ();
        Impedance impedance250KHZ = measureData.getImpedance250KHZ();
        mHwFatAlgUtil8 = new HWAlorithmUtil(userProfile.getHeight(),
                measureData.getWeight(), userProfile.getGender(),
                userProfile.getAge(), 8, 2,
                impedance50KHZ.getLeftToRightHands(),
                impedance50KHZ.getLeftHandToLeftLeg(),
                impedance50KHZ.getLeftHandToRightLeg(),
                impedance50KHZ.getRightHandToLeftLeg(),
                impedance50KHZ.getRightHandToRightLeg(),
                impedance50KHZ.getLeftToRightLegs(),
                impedance250KHZ.getLeftToRightHands(),
                impedance250KHZ.getLeftHandToLeftLeg(),
                impedance250KHZ.getLeftHandToRightLeg(),
                impedance250KHZ.getRightHandToLeftLeg(),
                impedance250KHZ.getRightHandToRightLeg(),
                impedance250KHZ.getLeftToRightLegs());
        int checkValue8 = mHwFatAlgUtil8.checkInput();
        detailData.setCheckFlag8(checkValue8);
        if (checkValue8 != 0) {
            // 8电极错误时，采用四电极
            mHwFatAlgUtil4 = new HWAlorithmUtil(userProfile.getHeight(),
                    measureData.getWeight(), userProfile.getGender(),
                    userProfile.getAge(), 4, 2,
                    impedance50KHZ.getLeftToRightHands(),
                    impedance50KHZ.getLeftHandToLeftLeg(),
                    impedance50KHZ.getLeftHandToRightLeg(),
                    impedance50KHZ.getRightHandToLeftLeg(),
                    impedance50KHZ.getRightHandToRightLeg(),
                    impedance50KHZ.getLeftToRightLegs(),
                    impedance250KHZ.getLeftToRightHands(),
                    impedance250KHZ.getLeftHandToLeftLeg(),
                    impedance250KHZ.getLeftHandToRightLeg(),
                    impedance250KHZ.getRightHandToLeftLeg(),
                    impedance250KHZ.getRightHandToRightLeg(),
                    impedance250KHZ.getLeftToRightLegs());
            int checkValue4 = mHwFatAlgUtil4.checkInput();
            detailData.setCheckFlag4(checkValue4);
            if (checkValue4 != 0) {
                // The nonzero check value becomes the status code, with null data.
                callback.onResponse(checkValue4, null);
                return;
            }
            detailData.setElectrodeNumber(4);
            detailData.setBodyComposition(BodyCompositionRequestUtils.queryBodyCompositionHalf(mHwFatAlgUtil4));
            detailData.setMuscleDetail(BodyCompositionRequestUtils.queryMuscleCompositionHalf(mHwFatAlgUtil4));
            detailData.setFatDetail(BodyCompositionRequestUtils.queryFatCompositionHalf(mHwFatAlgUtil4));
            detailData.setBodyLevel(BodyCompositionRequestUtils.queryBodyLevelHalf(mHwFatAlgUtil4));
            callback.onResponse(0, detailData);
            return;
        }
        detailData.setElectrodeNumber(8);
        detailData.setBodyComposition(BodyCompositionRequestUtils.queryBodyComposition(mHwFatAlgUtil8));
        detailData.setMuscleDetail(BodyCompositionRequestUtils.queryMuscleComposition(mHwFatAlgUtil8));
        detailData.setFatDetail(BodyCompositionRequestUtils.queryFatComposition(mHwFatAlgUtil8));
        detailData.setBodyLevel(BodyCompositionRequestUtils.queryBodyLevel(mHwFatAlgUtil8));
        callback.onResponse(0, detailData);
    }

    /**
     * Single-frequency (50 kHz) version of the multi-detail result, filled by one combined query
     * per electrode count.
     */
    public synchronized void calMultiComposition(UserProfileInfo userProfile,
                                    FatMaintainImpedance measureData,
                                    IBaseResponseCallback<BodyCompositionMultiDetailData> callback) {
        if (userProfile == null || measureData == null || callback == null) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }
        // Only the 50 kHz set is needed here; if it is missing, status 1 is returned.
        Impedance impedance50KHZ = measureData.getImpedance50KHZ();
        if (impedance50KHZ == null) {
            callback.onResponse(1, null);
            return;
        }
        BodyCompositionMultiDetailData detailData = new BodyCompositionMultiDetailData();
        detailData.setMeasureData(measureData);
        // The argument 1 marks a single impedance set, so the six trailing zeros fill the 250 kHz
        // slots.
        mHwFatAlgUtil8 = new HWAlorithmUtil(userProfile.getHeight(),
                measureData.getWeight(), userProfile.getGender(),
                userProfile.getAge(), 8, 1,
                impedance50KHZ.getLeftToRightHands(),
                impedance50KHZ.getLeftHandToLeftLeg(),
                impedance50KHZ.getLeftHandToRightLeg(),
                impedance50KHZ.getRightHandToLeftLeg(),
                impedance50KHZ.getRightHandToRightLeg(),
                impedance50KHZ.getLeftToRightLegs(),
                0, 0, 0, 0, 0, 0);
        int checkValue8 = mHwFatAlgUtil8.checkInput();
        detailData.setCheckFlag8(checkValue8);
        if (checkValue8 != 0) {
            mHwFatAlgUtil4 = new HWAlorithmUtil(userProfile.getHeight(),
                    measureData.getWeight(), userProfile.getGender(),
                    userProfile.getAge(), 4, 1,
                    impedance50KHZ.getLeftToRightHands(),
                    impedance50KHZ.getLeftHandToLeftLeg(),
                    impedance50KHZ.getLeftHandToRightLeg(),
                    impedance50KHZ.getRightHandToLeftLeg(),
                    impedance50KHZ.getRightHandToRightLeg(),
                    impedance50KHZ.getLeftToRightLegs(),
                    0, 0, 0, 0, 0, 0);
            int checkValue4 = mHwFatAlgUtil4.checkInput();
            detailData.setCheckFlag4(checkValue4);
            // Only a zero check value counts as valid; any other value is returned to the caller
            // as the status.
            if (checkValue4 == 0) {
                detailData.setElectrodeNumber(4);
                // The Half query fills detailData in place, so the object passed to the callback
                // already holds the results.
                BodyCompositionRequestUtils.queryMultiCompositionHalf(detailData, mHwFatAlgUtil4);
                callback.onResponse(0, detailData);
            } else {
                callback.onResponse(checkValue4, null);
            }
        } else {
            detailData.setElectrodeNumber(8);
            // The full query fills detailData in place from the 8-electrode object.
            BodyCompositionRequestUtils.queryMultiComposition(detailData, mHwFatAlgUtil8);
            callback.onResponse(0, detailData);
        }
    }
}
