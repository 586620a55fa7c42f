/*
 * Holds one answer to a question, either free text in content or a list of selected ChoiceInfo
 * options, and moves it between Gson JSON and Android parcels. parseFromJson and toString both go
 * through GsonUtils. The Parcel constructor and writeToParcel must read and write the same fields
 * in the same order: content first, then the typed choice list. add builds the choice list lazily
 * and skips options already present, using ChoiceInfo equality, which compares keys only.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerInfo implements Parcelable {
    /**
     * 开放题填充的文本内容
     */
    @SerializedName("content")
    public String content;

    /**
     * 选择题选择的选项
     */
    @SerializedName("choices")
    public List<ChoiceInfo> choices;

    public AnswerInfo() {
    }

    /**
     * A null parcel leaves both content and choices null instead of throwing.
     */
    public AnswerInfo(Parcel in) {
        if (in != null) {
            this.content = in.readString();
            this.choices = in.createTypedArrayList(ChoiceInfo.CREATOR);
        }
    }

    public static final Creator<AnswerInfo> CREATOR = new Creator<AnswerInfo>() {
        @Override
        public AnswerInfo createFromParcel(Parcel in) {
            return new AnswerInfo(in);
        }

        @Override
        public AnswerInfo[] newArray(int size) {
            return new AnswerInfo[size];
        }
    };

    public static AnswerInfo parseFromJson(String jsonStr) {
        // Null or empty input returns null without reaching Gson, so callers must check the result
        // before use.
        if (Strings.isNullOrEmpty(jsonStr)) {
            return null;
        }
        return GsonUtils.GSON.fromJson(jsonStr, AnswerInfo.class);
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
            dest.writeString(this.content);
            dest.writeTypedList(this.choices);
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ChoiceInfo> getChoices() {
        return choices;
    }

    public void setChoices(List<ChoiceInfo> choices) {
        this.choices = choices;
    }

    public AnswerInfo(String content) {
        this.content = content;
    }

    public AnswerInfo(List<ChoiceInfo> choices) {
        this.choices = choices;
    }

    /**
     * Returns this so calls can be chained, and a null choice is ignored. Because contains uses
     * ChoiceInfo.equals, adding key "A" with value "x" and then key "A" with value "y" keeps only
     * the first entry.
     */
    public AnswerInfo add(ChoiceInfo choiceInfo) {
        if (null == choiceInfo) {
            return this;
        }
        if (choices == null) {
            choices = new ArrayList<>();
        }
        if (!choices.contains(choiceInfo)) {
            choices.add(choiceInfo);
        }
        return this;
    }
}
