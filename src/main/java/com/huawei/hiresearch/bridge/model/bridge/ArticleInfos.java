/*
 * Carries one page of articles plus a total count, mapped by both fastjson and Gson under the keys
 * articleList and total. It is parcelled as a typed ArticleInfo list followed by an int. The
 * no-argument constructor starts with an empty list, but the two-argument constructor stores
 * whatever list it receives, null included.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表信息
 */
public class ArticleInfos implements Serializable, Parcelable {

    @JSONField(name = "articleList")
    @SerializedName("articleList")
    public List<ArticleInfo> articleList = new ArrayList<>();

    @JSONField(name = "total")
    @SerializedName("total")
    public int total;

    public final String ARTICLELIST = "articleList";

    public final String TOTAL = "total";

    public ArticleInfos() {
    }

    public ArticleInfos(List<ArticleInfo> articleList, int total) {
        this.articleList = articleList;
        this.total = total;
    }

    /**
     * Reads the list with ArticleInfo.CREATOR before the int, mirroring writeToParcel; a null
     * parcel keeps the empty list and a total of 0.
     */
    public ArticleInfos(Parcel in) {
        if (in != null) {
            articleList = in.createTypedArrayList(ArticleInfo.CREATOR);
            total = in.readInt();
        }
    }

    public static final Creator<ArticleInfos> CREATOR = new Creator<ArticleInfos>() {
        @Override
        public ArticleInfos createFromParcel(Parcel in) {
            return new ArticleInfos(in);
        }

        @Override
        public ArticleInfos[] newArray(int size) {
            return new ArticleInfos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            // The list must be written before total so the Parcel constructor reads each value
            // into the right field.
            dest.writeTypedList(articleList);
            dest.writeInt(total);
        }
    }

    public List<ArticleInfo> getArticleList() {
        return articleList;
    }

    public int getTotal() {
        return total;
    }
}
