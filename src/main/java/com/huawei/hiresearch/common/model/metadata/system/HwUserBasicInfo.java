package com.huawei.hiresearch.common.model.metadata.system;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;

/**
 * 用户基础信息<br>
 */
@HiResearchMetadata(metaType = "userinfo", name = "UserBasicInfo", version = "1")
@HiResearchRemoveDuplication
public class HwUserBasicInfo extends HiResearchBaseMetadata {

    /**
     * 身高
     */
    public BodyHeight height;

    /**
     * 体重
     */
    public BodyWeight weight;

    /**
     * 年龄
     */
    public Integer age;

    /**
     * 性别
     */
    public Gender gender;

    /**
     * 省份信息
     */
    public String province;

    /**
     * 城市
     */
    public String city;

    /**
     * 注册时间
     */
    public String registerTime;

    /**
     * 记录时的华为app版本号
     */
    public String appVersion;

    /**
     * 记录时的华为设备型号
     */
    public String deviceType;

    /**
     * 记录时的华为设备版本
     */
    public String deviceVersion;

    /**
     * <p>
     * 构造方法
     * </p>
     */
    public HwUserBasicInfo() {

    }


    /**
     * <p>
     * 获取年龄
     * </p>
     *
     * @return age
     */
    public Integer getAge() {
        // Age is a boxed Integer and stays null until it is set, so callers that unbox it must
        // check for null first.
        return age;
    }




    /**
     * <p>
     * 获取华为app版本号
     * </p>
     *
     * @return appVersion
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * <p>
     * 获取城市
     * </p>
     *
     * @return city
     */
    public String getCity() {
        return city;
    }

    /**
     * <p>
     * 获取设备型号
     * </p>
     *
     * @return deviceType
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * <p>
     * 获取设备版本
     * </p>
     *
     * @return deviceVersion
     */
    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * <p>
     * 获取性别
     * </p>
     *
     * @return gender
     */
    public Gender getGender() {
        // Gender stays null until it is set by the constructor, the setter or direct field access.
        return gender;
    }

    /**
     * <p>
     * 获取身高
     * </p>
     *
     * @return height
     */
    public BodyHeight getHeight() {
        // Returns the BodyHeight reference the field holds, so a change made through it also shows
        // up in this record.
        return height;
    }

    /**
     * <p>
     * 获取省份
     * </p>
     *
     * @return province
     */
    public String getProvince() {
        return province;
    }

    /**
     * <p>
     * 获取注册时间
     * </p>
     *
     * @return registerTime
     */
    public String getRegisterTime() {
        // The registration time is kept as a raw string. Nothing here checks or parses its format.
        return registerTime;
    }

    /**
     * <p>
     * 获取体重
     * </p>
     *
     * @return weight
     */
    public BodyWeight getWeight() {
        // Like height, this returns the held BodyWeight reference rather than a separate object.
        return weight;
    }

    /**
     * <p>
     * 设置年龄
     * </p>
     *
     * @param age 参数
     */
    public void setAge(Integer age) {
        this.age = age;
    }

    /**
     * <p>
     * 设置华为app版本号
     * </p>
     *
     * @param appVersion 参数
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * <p>
     * 设置城市
     * </p>
     *
     * @param city 参数
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * <p>
     * 设置设备型号
     * </p>
     *
     * @param deviceType 参数
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * <p>
     * 设置设备版本
     * </p>
     *
     * @param deviceVersion 参数
     */
    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * <p>
     * 设置性别
     * </p>
     *
     * @param gender 参数
     */
    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * <p>
     * 设置身高
     * </p>
     *
     * @param height 参数
     */
    public void setHeight(BodyHeight height) {
        this.height = height;
    }

    /**
     * <p>
     * 设置省份
     * </p>
     *
     * @param province 参数
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * <p>
     * 设置注册时间
     * </p>
     *
     * @param registerTime 参数
     */
    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * <p>
     * 设置体重
     * </p>
     *
     * @param weight 参数
     */
    public void setWeight(BodyWeight weight) {
        this.weight = weight;
    }

    /**
     * Sets only seven of the ten fields. appVersion, deviceType and deviceVersion stay null here
     * and can be filled only through their setters or by direct access, since every field is
     * public.
     */
    public HwUserBasicInfo(BodyHeight height, BodyWeight weight, Integer age, Gender gender, String province, String city, String registerTime) {
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.gender = gender;
        this.province = province;
        this.city = city;
        this.registerTime = registerTime;
    }
}
