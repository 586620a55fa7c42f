/*
 * Holds the settings of an app-update flow as a mutable, parcelable value: the current version
 * string, flags for forced, silent, auto-install, Wi-Fi-only, background and ignorable updates, a
 * progress refresh interval and a nested UI config. Every setter except setUiConfig returns this,
 * so calls can be chained on one instance. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, and CREATOR is supplied by UpdateConfigCreator.
 */
package com.huawei.hiresearch.update;

import app.update.ui.UpdateConfigCreator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新配置类
 *
 */
public class UpdateConfig implements Parcelable {
    /** Parcelable.Creator */
    public static final Creator<UpdateConfig> CREATOR = new UpdateConfigCreator();

    /** 当前应用版本号 */
    public String currentVersion;

    /** 是否强制更新 */
    public boolean force;

    /** 是否是RT2弹窗 */
    public boolean silent;

    /** 是否自动安装 */
    public boolean autoInstall;

    /** 是否只在WIFI下才更新 */
    public boolean wifiOnly;

    /** 弹窗UI配置 */
    public UpdateUIConfig uiConfig = new UpdateUIConfig();

    /** 下载进度刷新时间 默认2秒刷新一次 */
    public int downloadProgressRefreshTime = 2000;

    /** 是否支持后台更新 */
    public boolean supportBackgroundUpdate;

    /** 忽略本次版本 */
    public boolean ignorable;

    /**
     * 设置当前版本号
     *
     * @param currentVersion 当前版本号
     * @return UpdateConfig
     */
    public UpdateConfig setCurrentVersion(String currentVersion) {
        // A null argument is ignored, so an earlier version stays in place; passing null cannot
        // clear the field.
        if (currentVersion != null) {
            this.currentVersion = currentVersion;
        }

        return this;
    }

    /**
     * 获取当前版本号
     *
     * @return 当前版本号
     */
    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * 设置是否强制更新
     *
     * @param force ture false
     * @return UpdateConfig
     */
    public UpdateConfig setForce(boolean force) {
        this.force = force;
        return this;
    }

    /**
     * 是否强制更新
     *
     * @return boolean
     */
    public boolean isForce() {
        return force;
    }

    /**
     * 设置是否为RT2弹窗
     *
     * @param silent boolean
     * @return UpdateConfig
     */
    public UpdateConfig setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    /**
     * 是否为RT2弹窗
     *
     * @return boolean
     */
    public boolean isSilent() {
        return silent;
    }

    /**
     * 设置是否支持后台更新
     *
     * @param supportBackgroundUpdate 是否支持后台更新
     * @return UpdateConfig
     */
    public UpdateConfig setSupportBackgroundUpdate(boolean supportBackgroundUpdate) {
        this.supportBackgroundUpdate = supportBackgroundUpdate;
        return this;
    }

    /**
     * 是否支持后台更新
     *
     * @return boolean
     */
    public boolean isSupportBackgroundUpdate() {
        return supportBackgroundUpdate;
    }

    /**
     * 设置自动安装
     *
     * @param autoInstall boolean
     * @return UpdateConfig
     */
    public UpdateConfig setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    /**
     * 是否自动安装
     *
     * @return 是否自动安装
     */
    public boolean isAutoInstall() {
        return autoInstall;
    }

    /**
     * 设置是否是WIFI更新
     *
     * @param wifiOnly boolean
     * @return UpdateConfig
     */
    public UpdateConfig setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /**
     * 是否是WIFI更新
     *
     * @return boolean
     */
    public boolean isWifiOnly() {
        return wifiOnly;
    }

    /**
     * 获取弹窗UI配置对象
     *
     * @return UpdateUIConfig
     */
    public UpdateUIConfig getUiConfig() {
        return uiConfig;
    }

    /**
     * 设置弹窗UI配置对象
     *
     * @param uiConfig UpdateUIConfig
     */
    public void setUiConfig(UpdateUIConfig uiConfig) {
        // Unlike the other setters this returns void, so it cannot sit in a chain, and a null here
        // makes getUiConfig return null.
        this.uiConfig = uiConfig;
    }

    /**
     * 是否忽略本次版本更新
     *
     * @return boolean
     */
    public boolean isIgnorable() {
        return ignorable;
    }

    /**
     * 设置是否忽略本次版本更新
     *
     * @param ignorable ture false
     * @return UpdateConfig
     */
    public UpdateConfig setIgnorable(boolean ignorable) {
        this.ignorable = ignorable;
        return this;
    }

    /**
     * 设置下载进度显示的刷新时间
     *
     * @param downloadProgressRefreshTime 下载进度显示的刷新时间
     * @return UpdateConfig
     */
    public UpdateConfig setDownloadProgressRefreshTime(int downloadProgressRefreshTime) {
        // Stored as given with no range check; the default of 2000 matches the two-second refresh
        // noted on the field.
        this.downloadProgressRefreshTime = downloadProgressRefreshTime;
        return this;
    }

    /**
     * 获取下载进度显示的刷新时间
     *
     * @return int
     */
    public int getDownloadProgressRefreshTime() {
        return downloadProgressRefreshTime;
    }

    /**
     * 创建一个UpdateConfig类
     *
     * @param force       是否强制更新
     * @param silent      是否为三方接口
     * @param autoInstall 是否自动安装
     * @param wifiOnly    是否只在WIFI下才更新
     */
    public UpdateConfig(boolean force, boolean silent, boolean autoInstall,
                        boolean wifiOnly) {
        // Delegates with a fresh UpdateUIConfig; currentVersion stays null,
        // supportBackgroundUpdate and ignorable stay false, and the refresh time keeps its 2000
        // initializer, which runs before the constructor body.
        this(force, silent, autoInstall, wifiOnly, new UpdateUIConfig());
    }

    public UpdateConfig(boolean force, boolean silent, boolean autoInstall,
                        boolean wifiOnly, UpdateUIConfig uiConfig) {
        this.force = force;
        this.silent = silent;
        this.autoInstall = autoInstall;
        this.wifiOnly = wifiOnly;
        // Replaces the instance created by the field initializer, so a null uiConfig passed here
        // leaves the field null.
        this.uiConfig = uiConfig;
    }

    /**
     * 从parcel中重新创建UpdateConfig类
     *
     * @param in parcel
     */
    public UpdateConfig(Parcel in) {
        // The read order must mirror writeToParcel field for field; swapping two reads would shift
        // every later value, for example making the int refresh time consume boolean bytes.
        this.currentVersion = in.readString();
        // Booleans travel as single bytes and any nonzero byte reads as true, so a force of true
        // is written as 1 and read back as 1 != 0, which is true.
        this.force = in.readByte() != 0;
        this.silent = in.readByte() != 0;
        this.autoInstall = in.readByte() != 0;
        this.wifiOnly = in.readByte() != 0;
        this.downloadProgressRefreshTime = in.readInt();
        this.supportBackgroundUpdate = in.readByte() != 0;
        this.ignorable = in.readByte() != 0;
        // Passing UpdateUIConfig's class loader lets the nested parcelable's class be resolved
        // when the object is rebuilt.
        this.uiConfig = in.readParcelable(UpdateUIConfig.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 marks the parcel as holding no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currentVersion);
        dest.writeByte(force ? (byte) 1 : 0);
        dest.writeByte(silent ? (byte) 1 : 0);
        dest.writeByte(autoInstall ? (byte) 1 : 0);
        dest.writeByte(wifiOnly ? (byte) 1 : 0);
        dest.writeInt(downloadProgressRefreshTime);
        dest.writeByte(supportBackgroundUpdate ? (byte) 1 : 0);
        dest.writeByte(ignorable ? (byte) 1 : 0);
        // The nested UI config is written last with the caller's flags, matching its position as
        // the final read in the Parcel constructor.
        dest.writeParcelable(uiConfig, flags);
    }

    /**
     * Leaves every flag false and currentVersion null, while uiConfig and the 2000 refresh time
     * come from the field initializers.
     */
    public UpdateConfig() {
    }
}
