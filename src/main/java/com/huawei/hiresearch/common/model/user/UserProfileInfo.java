/*
 * Carries a user's birthday, gender, height and weight and converts them into one HwUserBasicInfo
 * record. convert always sets height in centimeters and copies the inherited external id. It sets
 * weight in kilograms only when the weight's text form passes isNumeric, and maps gender only when
 * it is non-null.
 */
package com.huawei.hiresearch.common.model.user;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;
import com.huawei.hiresearch.common.model.metadata.system.HwUserBasicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户基本信息
 */
public class UserProfileInfo extends SensorData implements IMetadataConvertExt {

    /**
     * 生日
     */
    public Integer birthday;

    /**
     * 性别
     */
    public Integer gender;

    /**
     * 身高
     */
    public int height;

    /**
     * 体重
     */
    public float weight;

    public UserProfileInfo(Integer birthday, Integer gender, int height, float weight) {
        this.birthday = birthday;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
    }

    public UserProfileInfo() {
    }

    public Integer getBirthday() {
        return birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public float getWeight() {
        return weight;
    }

    public void setBirthday(Integer birthday) {
        this.birthday = birthday;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Scans from the last character back and returns false on the first one that is neither a
     * digit nor '.'. So "65.5" and even "1.2.3" pass, and the empty string passes because the loop
     * never runs. A null argument throws NullPointerException from length().
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))&&str.charAt(i)!='.') {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<HwUserBasicInfo> convert(String uniqueid) {
        List<HwUserBasicInfo> userBasicInfos = new ArrayList<>();
        HwUserBasicInfo hwUserBasicInfo = new HwUserBasicInfo();
        // The float is turned into text first, so only plain non-negative values set a weight.
        // 65.5f gives "65.5" and passes, while -1.0f, 1.0E10f, NaN and Infinity fail on '-', 'E'
        // or letters and leave the weight unset. The same text is then parsed back to double.
        if (isNumeric(getWeight()+"")) {
            hwUserBasicInfo.setWeight(
                    new BodyWeight.Builder(
                            MassUnitValueFactory.newUnitValue(
                            Double.parseDouble(getWeight()+""), MassUnit.KILOGRAM))
                            .build());
        }
        // Height is set unconditionally, so a default of 0 is sent as 0 cm.
        hwUserBasicInfo.setHeight(new BodyHeight.Builder(LengthUnitValueFactory.newUnitValue(
                getHeight(), LengthUnit.CENTIMETER)).build()
        );
        // Code 0 maps to MALE, and every other non-null code maps to FEMALE, not only 1.
        if (getGender()!=null){
            hwUserBasicInfo.setGender( getGender()==0? Gender.MALE :Gender.FEMALE);
        }
        hwUserBasicInfo.setExternalid(getExternalId());
        // Unlike the realtime sport conversion, the unique id is used exactly as given, with no
        // timestamp suffix.
        if (!TextUtils.isEmpty(uniqueid)) {
            hwUserBasicInfo.setUniqueid(uniqueid);
        }
        userBasicInfos.add(hwUserBasicInfo);
        return userBasicInfos;
    }
}
