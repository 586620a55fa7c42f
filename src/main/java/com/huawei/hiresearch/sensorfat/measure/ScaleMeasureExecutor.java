/*
 * Dispatches scale measurement and user-binding requests to a per-model service, chosen by the
 * device type that FatBLEConnectManager reports. Every public entry except cancel checks the
 * Bluetooth state, runs the support check, which creates and caches the service for that type, and
 * validates the profiles (bondMember swaps the last two). Only after these checks does it look the
 * service up. A failure is reported once through the callback as 120007, 120009 or 120003, and
 * nothing is sent to the scale. The combined methods bind first and start measuring only from
 * inside the bind callback, while cancel uses whatever service is already cached.
 */
package com.huawei.hiresearch.sensorfat.measure;

import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.measure.base.ScaleOperationBase;
import com.huawei.hiresearch.sensorfat.measure.honor.HonorScale2Service;
import com.huawei.hiresearch.sensorfat.measure.huawei.HuaweiScale2ProService;
import com.huawei.hiresearch.sensorfat.measure.huawei.HuaweiScale3ProService;
import com.huawei.hiresearch.sensorfat.measure.huawei.HuaweiScale3Service;
import com.huawei.hiresearch.sensorfat.measure.regular.AH100Service;
import com.huawei.hiresearch.sensorfat.measure.regular.CH18Service;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 测量执行
 */
public class ScaleMeasureExecutor {
    private static final String TAG = "ScaleMeasureExecutor";

    /**
     * Created lazily by getInstance, with a second null check inside the class lock so that a
     * thread which waited on the lock does not build another instance.
     */
    private static ScaleMeasureExecutor instance;

    /**
     * Service cache keyed by the device type from FatBLEConnectManager; only checkScaleNotSupport
     * fills it, so lookups made after that check find the entry for the current type.
     */
    private final Map<Integer, ScaleOperationBase> executor = new HashMap<>();

    private ScaleMeasureExecutor() {
    }

    /**
     * 单例模式
     *
     * @return 实例
     */
    public static ScaleMeasureExecutor getInstance() {
        if (instance == null) {
            synchronized (ScaleMeasureExecutor.class) {
                if (instance == null) {
                    instance = new ScaleMeasureExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定并使用用户进行测量
     *
     * @param master 测量的主账户
     * @param callback 回调
     */
    public void measureWithBondMaster(final UserProfile master, final SensorProCallback<BodyCompositionDetailData> callback) {
        // Checks run in a fixed order and the first failure wins: not connected gives 120007, an
        // unsupported type 120009, an invalid profile 120003. The master is passed as both
        // profiles, so its own age, height and gender are validated.
        if (checkDeviceNotConnect()) {
            callback.onResponse(120007, null);
            return;
        }

        if (checkScaleNotSupport()) {
            callback.onResponse(120009, null);
            return;
        }

        // 参数合法性校验
        if (!checkMemberIllegal(master, master)) {
            callback.onResponse(120003, null);
            return;
        }

        // The type is read again here. If it changed after checkScaleNotSupport the entry may be
        // missing, and that is reported as 120009.
        final ScaleOperationBase scaleOptionBase =
                executor.get(FatBLEConnectManager.getInstance().getSupportVersionType());

        if (scaleOptionBase == null) {
            callback.onResponse(120009, null);
            return;
        }

        // 绑定
        scaleOptionBase.bindMaster(master, new SensorProCallback<Integer>() {
            @Override
            public void onResponse(int errorCode, Integer member) {
                // Measuring starts only after a successful bind. Any non-zero bind code is
                // collapsed to 1 with no result, so the caller never sees the original bind code.
                if (errorCode == 0) {
                    scaleOptionBase.measure(master, callback);
                } else {
                    callback.onResponse(1, null);
                }
            }
        });
    }

    /**
     * 绑定子用户后进行测量
     *
     * @param master 主账户
     * @param memberProfile 绑定的成员
     * @param callback 回调
     */
    public void measureWithBondMember(final UserProfile master, final UserProfile memberProfile,
            final SensorProCallback<BodyCompositionDetailData> callback) {
        // 条件判断
        if (checkDeviceNotConnect()) {
            callback.onResponse(120007, null);
            return;
        }

        if (checkScaleNotSupport()) {
            callback.onResponse(120009, null);
            return;
        }

        // Here age, height and gender are checked on the member, while a huid is required on both
        // profiles.
        if (!checkMemberIllegal(master, memberProfile)) {
            callback.onResponse(120003, null);
            return;
        }

        final ScaleOperationBase scaleOptionBase =
                executor.get(FatBLEConnectManager.getInstance().getSupportVersionType());

        if (scaleOptionBase == null) {
            callback.onResponse(120009, null);
            return;
        }

        // 绑定
        scaleOptionBase.bindMember(master, memberProfile, new SensorProCallback<Integer>() {
            @Override
            public void onResponse(int errorCode, Integer member) {
                if (errorCode == 0) {
                    // The member, not the master, is the profile measured.
                    scaleOptionBase.measure(memberProfile, callback);
                } else {
                    callback.onResponse(1, null);
                }
            }
        });
    }

    /**
     * 称重
     *
     * @param profile 测量成员
     * @param callback 回调接口
     */
    public void measureDirect(UserProfile profile, SensorProCallback<BodyCompositionDetailData> callback) {
        // Same gate as the bind-and-measure paths, with logging, but it measures without binding
        // first.
        if (checkDeviceNotConnect()) {
            LogUtils.info(TAG, "[Scale]: device connect state error!return");
            callback.onResponse(120007, null);
            return;
        }

        if (checkScaleNotSupport()) {
            callback.onResponse(120009, null);
            return;
        }

        if (!checkMemberIllegal(profile, profile)) {
            LogUtils.info(TAG, "[Scale]: member param illegal! return");
            callback.onResponse(120003, null);
            return;
        }

        ScaleOperationBase scaleOptionBase =
                executor.get(FatBLEConnectManager.getInstance().getSupportVersionType());

        if (scaleOptionBase == null) {
            LogUtils.info(TAG, "[Scale]: ScaleOptionBase service not support! return");
            callback.onResponse(120009, null);
            return;
        }

        scaleOptionBase.measure(profile, callback);
    }

    /**
     * 绑定主用户
     *
     * @param profile 主用户
     * @param callback 回调
     */
    public void bondMaster(UserProfile profile, final SensorProCallback<Integer> callback) {
        if (checkDeviceNotConnect()) {
            LogUtils.info(TAG, "[Scale]: device connect state error!return");
            // The failure code is also passed as the Integer payload here, while the unsupported
            // cases pass null.
            callback.onResponse(120007, 120007);
            return;
        }

        if (checkScaleNotSupport()) {
            callback.onResponse(120009, null);
            return;
        }

        if (!checkMemberIllegal(profile, profile)) {
            LogUtils.info(TAG, "[Scale]: member param illegal! return");
            callback.onResponse(120003, 120003);
            return;
        }

        ScaleOperationBase scaleOptionBase =
                executor.get(FatBLEConnectManager.getInstance().getSupportVersionType());

        if (scaleOptionBase == null) {
            LogUtils.info(TAG, "[Scale]: ScaleOptionBase service not support! return");
            callback.onResponse(120009, null);
            return;
        }

        scaleOptionBase.bindMaster(profile, callback);
    }

    /**
     * 绑定用户
     *
     * @param profile 主用户
     * @param memberProfile 被绑定的用户
     * @param callback 回调
     */
    public void bondMember(UserProfile profile, UserProfile memberProfile, SensorProCallback<Integer> callback) {
        if (checkDeviceNotConnect()) {
            LogUtils.info(TAG, "[Scale]: device connect state error!return");
            callback.onResponse(120007, 120007);
            return;
        }

        // Profile validation runs before the support check in this method, so an invalid profile
        // on an unsupported scale gives 120003 rather than 120009 and no service gets cached.
        if (!checkMemberIllegal(profile, memberProfile)) {
            callback.onResponse(120003, 120003);
            return;
        }

        if (checkScaleNotSupport()) {
            callback.onResponse(120009, null);
            return;
        }

        ScaleOperationBase scaleOptionBase =
                executor.get(FatBLEConnectManager.getInstance().getSupportVersionType());

        if (scaleOptionBase == null) {
            callback.onResponse(120009, null);
            return;
        }

        scaleOptionBase.bindMember(profile, memberProfile, callback);
    }

    /**
     * 用于结束测量
     */
    public void cancel() {
        // Skips checkScaleNotSupport, so if no service was ever cached for the current type
        // nothing is cancelled and no error is reported.
        ScaleOperationBase scaleOptionBase =
                executor.get(FatBLEConnectManager.getInstance().getSupportVersionType());
        if (scaleOptionBase == null) {
            return;
        }
        scaleOptionBase.cancelMeasure();
    }

    /**
     * 检查蓝牙设备连接状态
     *
     * @return 是否未处于已连接状态
     */
    private boolean checkDeviceNotConnect() {
        // Any state other than BluetoothProfile.STATE_CONNECTED, connecting or disconnecting
        // included, counts as not connected.
        return FatBLEConnectManager.getInstance().getCurrentConnectState() != BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 校验脂肪率设备是否支持功能(检查 + 初始化)
     *
     * @return 当前脂肪率设备是否不支持
     */
    private boolean checkScaleNotSupport() {
        // Also initialises: on a cache miss it builds the service through newOptionService and
        // stores it under the current type. It returns true only when that type maps to no
        // service.
        ScaleOperationBase scaleOptionBase =
                executor.get(FatBLEConnectManager.getInstance().getSupportVersionType());
        if (scaleOptionBase == null) {
            scaleOptionBase = newOptionService(FatBLEConnectManager.getInstance().getSupportVersionType());
            if (scaleOptionBase == null) {
                LogUtils.info(TAG, "[Scale]:scale type is not support!");
                return true;
            }
            executor.put(FatBLEConnectManager.getInstance().getSupportVersionType(), scaleOptionBase);
        }
        return false;
    }

    /**
     * 检测成员信息是否合法
     *
     * @param profile 主账户
     * @param memberProfile 子账户
     * @return 是否合法
     */
    private boolean checkMemberIllegal(UserProfile profile, UserProfile memberProfile) {
        // Returns true when the profiles pass. Both need a huid; age, height and
        // gender come from memberProfile. Both profiles must be non-null.
        if (TextUtils.isEmpty(profile.getHuid()) || TextUtils.isEmpty(memberProfile.getHuid())) {
            LogUtils.info(TAG, "[Scale]:user id is empty!");
            return false;
        }

        // Bounds are inclusive: age 18 to 80, height 50 to 250, gender 0 or 1. Example: age 17 or
        // height 251 fails, and the callers report 120003.
        if (memberProfile.getAge() > 80 || memberProfile.getAge() < 18) {
            LogUtils.info(TAG, "[Scale]:age range error!");
            return false;
        }

        if (memberProfile.getHeight() > 250 || memberProfile.getHeight() < 50) {
            LogUtils.info(TAG, "[Scale]:height range error!");
            return false;
        }

        if (memberProfile.getGender() != 0 && memberProfile.getGender() != 1) {
            LogUtils.info(TAG, "[Scale]:gender error!");
            return false;
        }

        return true;
    }

    /**
     * 根据设备 type 生成不同的实例
     *
     * @param type 设备类型
     * @return 对应的测量服务，不支持时为null
     */
    private ScaleOperationBase newOptionService(int type) {
        ScaleOperationBase scaleOptionBase = null;
        // Each listed type yields that service's getInstance object; 105 and every unlisted type
        // give null, which checkScaleNotSupport turns into a 120009 report.
        if (type == 100) {
            scaleOptionBase = HuaweiScale3ProService.getInstance();
        } else if (type == 101) {
            scaleOptionBase = HuaweiScale2ProService.getInstance();
        } else if (type == 102) {
            scaleOptionBase = HuaweiScale3Service.getInstance();
        } else if (type == 103) {
            scaleOptionBase = HonorScale2Service.getInstance();
        } else if (type == 104) {
            scaleOptionBase = CH18Service.getInstance();
        } else if (type == 106) {
            scaleOptionBase = AH100Service.getInstance();
        }
        return scaleOptionBase;
    }
}
