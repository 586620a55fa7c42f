/*
 * Holds the theme color and top-image resource id for the update UI, and writes them to a Parcel
 * as two ints so they can travel between Android components.
 */
package com.huawei.hiresearch.update;

import app.update.ui.UpdateUIConfigCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateUIConfig implements Parcelable {

    public static final Parcelable.Creator<UpdateUIConfig> CREATOR = new UpdateUIConfigCreator();

    /**
     * Both fields default to -1 and keep that value until a setter or constructor replaces it.
     */
    public int themeColor = -1;
    public int topImageResId = -1;

    public UpdateUIConfig() {
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getTopImageResId() {
        return topImageResId;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setTopImageResId(int topImageResId) {
        this.topImageResId = topImageResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: themeColor first,
        // then topImageResId.
        dest.writeInt(this.themeColor);
        dest.writeInt(this.topImageResId);
    }

    public UpdateUIConfig(int themeColor, int topImageResId) {
        this.themeColor = themeColor;
        this.topImageResId = topImageResId;
    }

    public UpdateUIConfig(Parcel in) {
        this.themeColor = in.readInt();
        this.topImageResId = in.readInt();
    }
}
