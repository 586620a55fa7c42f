/*
 * Represents one option of a choice question as a key plus a display value, mapped by Gson and
 * parcelled as two strings, key first. Equality and hashCode look at key alone, so two options
 * with the same key but different values count as the same. AnswerInfo.add relies on this to drop
 * repeated selections.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.Objects;

public class ChoiceInfo implements Parcelable {

    /**
     * 选择题选项key值
     */
    @SerializedName("key")
    public String key;

    /**
     * 选择题选项内容
     */
    @SerializedName("value")
    public String value;

    public ChoiceInfo() {
    }

    /**
     * A null parcel leaves key and value null.
     */
    public ChoiceInfo(Parcel in) {
        if (in != null) {
            this.key = in.readString();
            this.value = in.readString();
        }
    }

    public static final Creator<ChoiceInfo> CREATOR = new Creator<ChoiceInfo>() {
        @Override
        public ChoiceInfo createFromParcel(Parcel in) {
            return new ChoiceInfo(in);
        }

        @Override
        public ChoiceInfo[] newArray(int size) {
            return new ChoiceInfo[size];
        }
    };

    /**
     * Requires the exact ChoiceInfo class, so a subclass instance never equals a ChoiceInfo. Keys
     * are compared with Objects.equals, so two null keys count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ChoiceInfo.class != o.getClass()) {
            return false;
        }
        ChoiceInfo that = (ChoiceInfo) o;
        return Objects.equals(key, that.getKey());
    }

    /**
     * Hashes only key to stay consistent with equals; changing key after the object is in a hashed
     * collection leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.key);
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(this.key);
            dest.writeString(this.value);
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ChoiceInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
