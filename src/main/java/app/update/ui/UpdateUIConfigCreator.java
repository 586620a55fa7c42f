/*
 * Parcelable creator that restores UpdateUIConfig from a Parcel and builds arrays of the requested
 * size.
 */
package app.update.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiresearch.update.UpdateUIConfig;

/**
 * UIConfig辅助构造类
 **/
public class UpdateUIConfigCreator implements Parcelable.Creator<UpdateUIConfig> {
    @Override
    public UpdateUIConfig createFromParcel(Parcel in) {
        return new UpdateUIConfig(in);
    }

    @Override
    public UpdateUIConfig[] newArray(int size) {
        return new UpdateUIConfig[size];
    }
}
