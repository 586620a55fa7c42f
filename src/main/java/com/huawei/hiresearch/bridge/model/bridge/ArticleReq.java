/*
 * Builds a paged article request from a project code, a page number, a page size and an article
 * type, sent as JSON and parcelled between components. The Java field projectCode is written under
 * the JSON key projectId by both fastjson and Gson, so renaming the field leaves the JSON
 * unchanged, but editing the annotations changes it. The parcel order is string, int, int, string
 * in both the Parcel constructor and writeToParcel.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文章请求
 */
public class ArticleReq implements Serializable, Parcelable {
    /**
     * The JSON key projectId differs from the field name; the PROJECTCODE constant holds that key.
     */
    @JSONField(name = "projectId")
    @SerializedName("projectId")
    public String projectCode;

    /**
     * No range is checked, so currPage and pageSize go out as given, including 0 or negative
     * values.
     */
    @JSONField(name = "currPage")
    @SerializedName("currPage")
    public int currPage;

    @JSONField(name = "pageSize")
    @SerializedName("pageSize")
    public int pageSize;

    @JSONField(name = "articleType")
    @SerializedName("articleType")
    public String articleType;

    /**
     * Per-instance final strings naming the JSON keys; CURRENTPAGE maps to currPage even though
     * the constant name spells it out.
     */
    public final String PROJECTCODE = "projectId";

    public final String CURRENTPAGE = "currPage";

    public final String PAGESIZE = "pageSize";

    public final String ARTICLETYPE = "articleType";

    public ArticleReq() {
    }

    public ArticleReq(String projectCode, int currPage, int pageSize, String articleType) {
        this.projectCode = projectCode;
        this.currPage = currPage;
        this.pageSize = pageSize;
        this.articleType = articleType;
    }

    /**
     * A null parcel leaves both strings null and both ints at 0.
     */
    public ArticleReq(Parcel in) {
        if (in != null) {
            projectCode = in.readString();
            currPage = in.readInt();
            pageSize = in.readInt();
            articleType = in.readString();
        }
    }

    public static final Creator<ArticleReq> CREATOR = new Creator<ArticleReq>() {
        @Override
        public ArticleReq createFromParcel(Parcel in) {
            return new ArticleReq(in);
        }

        @Override
        public ArticleReq[] newArray(int size) {
            return new ArticleReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the read order of the Parcel constructor, or values are read into the wrong
        // fields.
        if (dest != null) {
            dest.writeString(projectCode);
            dest.writeInt(currPage);
            dest.writeInt(pageSize);
            dest.writeString(articleType);
        }
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

}
