/*
 * Copies results from an HWAlorithmUtil instance into the composition model objects. Each small
 * query builds one fresh model object: the full variants read the plain getters, while the Half
 * variants read the Half-suffixed getters and fill only the subset of fields available for three
 * impedances, leaving the rest unset. The composite methods call one body, muscle, fat and level
 * query each and store the four new objects into the given info. They are overloaded for unit,
 * detail, multi-detail and calculation data, and every call replaces all four parts.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.utils;

import com.huawei.algorithm.bodycomposition.HWAlorithmUtil;
import com.huawei.hiresearch.sensorfat.model.composition.BodyComposition;
import com.huawei.hiresearch.sensorfat.model.composition.BodyLevel;
import com.huawei.hiresearch.sensorfat.model.composition.FatDetailComposition;
import com.huawei.hiresearch.sensorfat.model.composition.MuscleDetailComposition;
import com.huawei.hiresearch.sensorfat.model.composition.UnitBodyComposition;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionCalculationData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionMultiDetailData;

/**
 * 体脂计算结果封装
 */
public class BodyCompositionRequestUtils
{
    /**
     *  体脂计算结果，基础指标，10项
     *  @param util 体脂计算结果
     */
    public static BodyComposition queryBodyComposition(HWAlorithmUtil util)
    {
        // Creates a new object on every call. The values are neither validated nor converted, so
        // their units and ranges are whatever HWAlorithmUtil returns.
        BodyComposition ret = new BodyComposition();
        ret.setBodyWater(util.getTW());
        ret.setWaterRate(util.getTWR());
        ret.setNonFatContent(util.getFFM());
        ret.setMuscleContent(util.getMW());
        ret.setInorganicSalt(util.getIS());
        ret.setProtein(util.getOR());
        ret.setFatRate(util.getFAP());
        ret.setBMI(util.getBMI());
        ret.setBasalMetabolicRate(util.getCAL());
        ret.setBoneStrengthIndex(util.getBSI());
        return ret;
    }

    /**
     *  体脂计算结果，基础指标，9项
     *  @param util 体脂计算结果
     */
    public static BodyComposition queryBodyCompositionHalf(HWAlorithmUtil util)
    {
        // Sets nine fields: BMI comes from the full getBMI because no Half getter is used for it,
        // and bone strength index is never set.
        BodyComposition ret = new BodyComposition();
        ret.setBodyWater(util.getTWHalf());
        ret.setWaterRate(util.getTWRHalf());
        ret.setNonFatContent(util.getFFMHalf());
        ret.setMuscleContent(util.getMWHalf());
        ret.setInorganicSalt(util.getISHalf());
        ret.setProtein(util.getORHalf());
        ret.setFatRate(util.getFAPHalf());
        ret.setBMI(util.getBMI());
        ret.setBasalMetabolicRate(util.getCALHalf());
        return ret;
    }

    /**
     * 体脂计算结果，肌肉指标，7项
     *  @param util 体脂计算结果
     */
    public static MuscleDetailComposition queryMuscleComposition(HWAlorithmUtil util)
    {
        // Limb, trunk, skeletal muscle and limb skeletal muscle index are all read from the full
        // getters.
        MuscleDetailComposition ret = new MuscleDetailComposition();
        ret.setRightLegMuscle(util.getRFMM());
        ret.setLeftLegMuscle(util.getLFMM());
        ret.setLeftArmMuscle(util.getLHMM());
        ret.setRightArmMuscle(util.getRHMM());
        ret.setTruckMuscle(util.getTMM());
        ret.setSkeletalMuscle(util.getSMM());
        ret.setLimbsSkeletalMuscleIndex(util.getRASM());
        return ret;
    }

    /**
     * 体脂计算结果，肌肉指标，三阻抗时不计算部分信息1项
     *  @param util 体脂计算结果
     */
    public static MuscleDetailComposition queryMuscleCompositionHalf(HWAlorithmUtil util)
    {
        // Only skeletal muscle is filled, from getSMMHalf; the four limb fields, trunk and limb
        // index stay unset.
        MuscleDetailComposition ret = new MuscleDetailComposition();
        ret.setSkeletalMuscle(util.getSMMHalf());
        return ret;
    }

    /**
     * 体脂计算结果，脂肪指标，12项
     *  @param util 体脂计算结果
     */
    public static FatDetailComposition queryFatComposition(HWAlorithmUtil util)
    {
        // Fills the per-limb and trunk fat masses first, then their rates, then visceral fat and
        // its level, all from the full getters.
        FatDetailComposition ret = new FatDetailComposition();
        ret.setRightLegFat(util.getRFFM());
        ret.setLeftLegFat(util.getLFFM());
        ret.setRightArmFat(util.getRHFM());
        ret.setLeftArmFat(util.getLHFM());
        ret.setTruckFat(util.getTFM());
        ret.setRightLegFatRate(util.getRFFAP());
        ret.setLeftLegFatRate(util.getLFFAP());
        ret.setRightArmFatRate(util.getRHFAP());
        ret.setLeftArmFatRate(util.getLHFAP());
        ret.setTruckFatRate(util.getTFAP());
        ret.setVisceraFat(util.getVF());
        ret.setVisceraFatLevel(util.getVFL());
        return ret;
    }

    /**
     * 体脂计算结果，脂肪指标，三阻抗时不计算部分信息2项
     *  @param util 体脂计算结果
     */
    public static FatDetailComposition queryFatCompositionHalf(HWAlorithmUtil util)
    {
        // Only visceral fat and its level are set; the ten limb and trunk fat fields stay unset.
        FatDetailComposition ret = new FatDetailComposition();
        ret.setVisceraFat(util.getVFHalf());
        ret.setVisceraFatLevel(util.getVFLHalf());
        return ret;
    }

    /**
     * 体脂计算结果，体质指标，8项
     *  @param util 体脂计算结果
     */
    public static BodyLevel queryBodyLevel(HWAlorithmUtil util)
    {
        // Fills eight body-level indices, including the waist-hip and waist-height ratios, which
        // have no Half counterparts.
        BodyLevel ret = new BodyLevel();
        ret.setWaistHipRate(util.getWHR());
        ret.setWaistHeightRate(util.getWHTR());
        ret.setBodyScore(util.getSCORE());
        ret.setBodyAge(util.getBODYAGE());
        ret.setBodyType(util.getBODYTYPE());
        ret.setBodyShape(util.getBODYSHAPE());
        ret.setMuscleBalance(util.getMB());
        ret.setFatBalance(util.getFB());
        return ret;
    }

    /**
     * 体脂计算结果，体质指标，三阻抗时不计算部分信息3项
     *  @param util 体脂计算结果
     */
    public static BodyLevel queryBodyLevelHalf(HWAlorithmUtil util)
    {
        // Sets score, age and type; the waist ratios, shape and the muscle and fat balance fields
        // stay unset.
        BodyLevel ret = new BodyLevel();
        ret.setBodyScore(util.getSCOREHalf());
        ret.setBodyAge(util.getBODYAGEHalf());
        ret.setBodyType(util.getBODYTYPEHalf());
        return ret;
    }

    /**
     * 单双阻抗获取结果方法
     *
     * @param info 测量信息
     * @param util 计算结果
     */
    public static void queryUnitComposition(UnitBodyComposition info, HWAlorithmUtil util)
    {
        // Four fresh objects replace whatever info held. Nothing is computed here; values are only
        // read from util.
        info.setBodyComposition(queryBodyComposition(util));
        info.setMuscleDetail(queryMuscleComposition(util));
        info.setFatDetail(queryFatComposition(util));
        info.setBodyLevel(queryBodyLevel(util));
    }

    /**
     * 单双阻抗获取结果方法
     *
     * @param info 测量信息
     * @param util 计算结果
     */
    public static void queryUnitCompositionHalf(UnitBodyComposition info, HWAlorithmUtil util)
    {
        // Fills the same four parts as queryUnitComposition, but from the reduced Half queries.
        info.setBodyComposition(queryBodyCompositionHalf(util));
        info.setMuscleDetail(queryMuscleCompositionHalf(util));
        info.setFatDetail(queryFatCompositionHalf(util));
        info.setBodyLevel(queryBodyLevelHalf(util));
    }

    /**
     * 单双阻抗获取结果方法
     *
     * @param info 测量信息
     * @param util 计算结果
     */
    public static void queryUnitComposition(BodyCompositionDetailData info, HWAlorithmUtil util)
    {
        // Applies the same mapping as the UnitBodyComposition overload to a
        // BodyCompositionDetailData record.
        info.setBodyComposition(queryBodyComposition(util));
        info.setMuscleDetail(queryMuscleComposition(util));
        info.setFatDetail(queryFatComposition(util));
        info.setBodyLevel(queryBodyLevel(util));
    }

    /**
     * 单双阻抗获取结果方法
     *
     * @param info 测量信息
     * @param util 计算结果
     */
    public static void queryUnitCompositionHalf(BodyCompositionDetailData info, HWAlorithmUtil util)
    {
        // Fills the same four reduced parts as the UnitBodyComposition Half overload.
        info.setBodyComposition(queryBodyCompositionHalf(util));
        info.setMuscleDetail(queryMuscleCompositionHalf(util));
        info.setFatDetail(queryFatCompositionHalf(util));
        info.setBodyLevel(queryBodyLevelHalf(util));
    }

    /**
     * 单双阻抗获取结果方法
     *
     * @param info 测量信息
     * @param util 计算结果
     */
    public static void queryMultiComposition(BodyCompositionMultiDetailData info, HWAlorithmUtil util)
    {
        // Stores the full results into a multi-detail record.
        info.setBodyComposition(queryBodyComposition(util));
        info.setMuscleDetail(queryMuscleComposition(util));
        info.setFatDetail(queryFatComposition(util));
        info.setBodyLevel(queryBodyLevel(util));
    }

    /**
     * 单双阻抗获取结果方法
     *
     * @param info 测量信息
     * @param util 计算结果
     */
    public static void queryMultiCompositionHalf(BodyCompositionMultiDetailData info, HWAlorithmUtil util)
    {
        // Stores the reduced results into a multi-detail record.
        info.setBodyComposition(queryBodyCompositionHalf(util));
        info.setMuscleDetail(queryMuscleCompositionHalf(util));
        info.setFatDetail(queryFatCompositionHalf(util));
        info.setBodyLevel(queryBodyLevelHalf(util));
    }

    /**
     * 单双阻抗获取结果方法
     *
     * @param info 测量信息
     * @param util 计算结果
     */
    public static void queryMultiDoubleCompositionHalf(BodyCompositionMultiDetailData info, HWAlorithmUtil util)
    {
        // Makes the same calls as queryMultiCompositionHalf, so both produce equal contents.
        info.setBodyComposition(queryBodyCompositionHalf(util));
        info.setMuscleDetail(queryMuscleCompositionHalf(util));
        info.setFatDetail(queryFatCompositionHalf(util));
        info.setBodyLevel(queryBodyLevelHalf(util));
    }

    /**
     * 单双阻抗获取结果方法
     *
     * @param info 测量信息
     * @param util 计算结果
     */
    public static void queryMultiDoubleComposition(BodyCompositionMultiDetailData info, HWAlorithmUtil util)
    {
        // Despite lacking the Half suffix, this method also takes every part from the Half
        // queries, so its result matches queryMultiDoubleCompositionHalf.
        info.setBodyComposition(queryBodyCompositionHalf(util));
        info.setMuscleDetail(queryMuscleCompositionHalf(util));
        info.setFatDetail(queryFatCompositionHalf(util));
        info.setBodyLevel(queryBodyLevelHalf(util));
    }

    /**
     * The only overload for BodyCompositionCalculationData. There is no full counterpart, so
     * calculation data always receives the reduced set.
     */
    public static void queryUnitComposition(BodyCompositionCalculationData info, HWAlorithmUtil util) {
        // 只取三阻抗结果
        info.setBodyComposition(queryBodyCompositionHalf(util));
        info.setMuscleDetail(queryMuscleCompositionHalf(util));
        info.setFatDetail(queryFatCompositionHalf(util));
        info.setBodyLevel(queryBodyLevelHalf(util));
    }
}
