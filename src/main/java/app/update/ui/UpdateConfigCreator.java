/*
 * Parcelable creator that rebuilds UpdateConfig through its Parcel constructor and allocates typed
 * arrays.
 */
package app.update.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiresearch.update.UpdateConfig;

/**
 * 更新配置类创建者
 **/
public class UpdateConfigCreator implements Parcelable.Creator<UpdateConfig> {
    @Override
    public UpdateConfig createFromParcel(Parcel in) {
        return new UpdateConfig(in);
    }

    @Override
    public UpdateConfig[] newArray(int size) {
        return new UpdateConfig[size];
    }
}
