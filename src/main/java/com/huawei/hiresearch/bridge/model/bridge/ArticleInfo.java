/*
 * Describes one article as it travels as JSON and between Android components. Each field carries
 * both a fastjson JSONField and a Gson SerializedName with the same key, so either library maps it
 * to the same name. The Parcel constructor and writeToParcel must list all seventeen fields in
 * exactly the same order and with matching types, because a parcel stores values without field
 * names. Booleans travel as single bytes and the two priorities as ints. The upper-case string
 * constants repeat the JSON keys for code that needs them as text.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文章信息
 */
public class ArticleInfo implements Serializable, Parcelable {
    @JSONField(name = "articleId")
    @SerializedName("articleId")
    public String articleId;

    @JSONField(name = "title")
    @SerializedName("title")
    public String title;

    @JSONField(name = "url")
    @SerializedName("url")
    public String url;

    @JSONField(name = "authorname")
    @SerializedName("authorname")
    public String authorname;

    @JSONField(name = "type")
    @SerializedName("type")
    public String type;

    @JSONField(name = "projectId")
    @SerializedName("projectId")
    public String projectId;

    @JSONField(name = "thumbnailId")
    @SerializedName("thumbnailId")
    public String thumbnailId;

    @JSONField(name = "bannerId")
    @SerializedName("bannerId")
    public String bannerId;

    /**
     * Parcelled as one byte, 1 for true and 0 for false, like isDialog and isSelected.
     */
    @JSONField(name = "isBanner")
    @SerializedName("isBanner")
    public boolean isBanner;

    @JSONField(name = "dialogId")
    @SerializedName("dialogId")
    public String dialogId;

    @JSONField(name = "isDialog")
    @SerializedName("isDialog")
    public boolean isDialog;

    /**
     * updateTime and createTime are kept as the strings received; no date parsing happens in this
     * class.
     */
    @JSONField(name = "updateTime")
    @SerializedName("updateTime")
    public String updateTime;

    @JSONField(name = "createTime")
    @SerializedName("createTime")
    public String createTime;

    @JSONField(name = "typeName")
    @SerializedName("typeName")
    public String typeName;

    @JSONField(name = "isSelected")
    @SerializedName("isSelected")
    public boolean isSelected;

    /**
     * An int that stays 0 when no value is set or read.
     */
    @JSONField(name = "bannerPriority")
    @SerializedName("bannerPriority")
    public int bannerPriority;

    @JSONField(name = "selectedPriority")
    @SerializedName("selectedPriority")
    public int selectedPriority;

    /**
     * Key names held as final instance fields, one per JSON field, each equal to the key in that
     * field's annotations.
     */
    public final String ARTICLEID = "articleId";

    public final String TITLE = "title";

    public final String URL = "url";

    public final String AUTHORNAME = "authorname";

    public final String TYPE = "type";

    public final String PROJECTID = "projectId";

    public final String THUMBNAILID = "thumbnailId";

    public final String BANNERID = "bannerId";

    public final String ISBANNER = "isBanner";

    public final String DIALOGID = "dialogId";

    public final String ISDIALOG = "isDialog";

    public final String UPDATETIME = "updateTime";

    public final String CREATETIME = "createTime";

    public final String TYPENAME = "typeName";

    public final String ISSELECTED = "isSelected";

    public final String BANNERPRIORITY = "bannerPriority";

    public final String SELECTEDPRIORITY = "selectedPriority";

    /**
     * Reads values in the order writeToParcel writes them; a null parcel leaves every field at
     * null, false or 0. Any reordering here must be mirrored in writeToParcel, or later fields
     * receive the wrong values: swapping the title and url reads would put the title text into
     * url.
     */
    public ArticleInfo(Parcel in) {
        if (in != null) {
            articleId = in.readString();
            title = in.readString();
            url = in.readString();
            authorname = in.readString();
            type = in.readString();
            projectId = in.readString();
            thumbnailId = in.readString();
            bannerId = in.readString();
            // readByte() != 0 turns the stored byte back into a boolean, so 1 gives true and 0
            // gives false.
            isBanner = in.readByte() != 0;
            dialogId = in.readString();
            isDialog = in.readByte() != 0;
            updateTime = in.readString();
            createTime = in.readString();
            typeName = in.readString();
            isSelected = in.readByte() != 0;
            // The two ints come last, right after the isSelected byte, matching the tail of
            // writeToParcel.
            bannerPriority = in.readInt();
            selectedPriority = in.readInt();
        }
    }

    /**
     * Lets Android rebuild ArticleInfo objects from a parcel; newArray returns an array of the
     * given size whose slots are all null.
     */
    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel in) {
            return new ArticleInfo(in);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination is skipped and nothing is written.
        if (dest != null) {
            dest.writeString(articleId);
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(authorname);
            dest.writeString(type);
            dest.writeString(projectId);
            dest.writeString(thumbnailId);
            dest.writeString(bannerId);
            // Writes 1 or 0 so the constructor's readByte() != 0 test restores the same boolean.
            dest.writeByte((byte) (isBanner ? 1 : 0));
            dest.writeString(dialogId);
            dest.writeByte((byte) (isDialog ? 1 : 0));
            dest.writeString(updateTime);
            dest.writeString(createTime);
            dest.writeString(typeName);
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeInt(bannerPriority);
            dest.writeInt(selectedPriority);
        }
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    /**
     * The getter and setter drop the is prefix (isBanner(), setBanner), while the JSON key stays
     * isBanner through the annotations.
     */
    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public boolean isDialog() {
        return isDialog;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getBannerPriority() {
        return bannerPriority;
    }

    public void setBannerPriority(int bannerPriority) {
        this.bannerPriority = bannerPriority;
    }

    public int getSelectedPriority() {
        return selectedPriority;
    }

    public void setSelectedPriority(int selectedPriority) {
        this.selectedPriority = selectedPriority;
    }
}
