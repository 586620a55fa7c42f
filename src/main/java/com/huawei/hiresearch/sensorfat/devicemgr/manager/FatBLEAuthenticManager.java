/*
 * Runs the pairing handshake with a body-fat scale over Bluetooth LE, then bonds a user, turns on
 * notifications, sets the scale's clock and keeps a heartbeat running. Every step is posted as a
 * message to one static AuthHandler, and each device reply arrives in a characteristic callback
 * that posts the next step. init must run first because it builds the handler and seeds the auth
 * helper with the connected MAC. For version types other than 104 and 106, the chain is: request
 * auth, receive random A, compute tokens, send the legality check with random B and token A,
 * compare the reply to token B, send the encrypted work key, then bond. Each request step arms a
 * 15 s timeout that disconnects the scale, and the reply callback removes it; the handshake values
 * and flags live in shared static fields.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.manager;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondLegalityCheck;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondRequestAuth;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondWorkKeyDispatcher;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo.DeviceInfoHeartRate;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo.DeviceInfoSyncTimeService;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure.DeviceMeasureNotifyData;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.old.DeviceOldCharacteristicReadService;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.DataParseUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.PackageParserUtils;
import com.huawei.hiresearch.sensorfat.model.scale.DeviceVersion;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceTime;
import com.huawei.hiresearch.sensorfat.provider.ScaleBaseProvider;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorfat.service.scalebluetooth.FatDeviceOldService;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceBondService;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceInfoService;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceMaintainService;
import com.huawei.hiresearch.sensorprosdk.thread.ThreadManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.Calendar;

/**
 * 体脂秤认证管理类
 */
public class FatBLEAuthenticManager {
    private static final String TAG = "FatBLEAuthenticManager";

    // 消息类型：开始启动认证
    private static final int COMMAND_START_AUTH = 0;

    // 消息类型：开始启动合法性校验
    private static final int COMMAND_LEGALITY_CHECK = 1;

    // 消息类型：开始派发授权工作密钥
    private static final int COMMAND_WORKER_KEY_DISPATCHER = 2;

    // 消息类型：注册通知
    private static final int COMMAND_REGISTER_NOTIFY = 3;

    // 消息类型：同步时间
    private static final int COMMAND_SYNC_TIME = 4;

    // 消息类型：启动认证超时处理
    private static final int COMMAND_START_AUTH_OVER_TIME = 5;

    // 消息类型：合法性校验超时处理
    private static final int COMMAND_LEGALITY_CHECK_OVER_TIME = 6;

    // 消息类型：派发授权工作密钥超时处理
    private static final int COMMAND_WORKER_KEY_DISPATCHER_OVER_TIME = 7;

    // 消息类型：发送心跳
    private static final int COMMAND_HEART_BEAT_DISPATCHER = 8;

    // 消息类型：绑定用户
    private static final int COMMAND_BOND_DEVICE = 9;

    // 消息类型：绑定用户超时处理
    private static final int COMMAND_BOND_DEVICE_DELAY = 11;

    // 消息类型：查询设备版本
    private static final int COMMAND_QUERY_VERSION = 10;

    // 延迟时间
    private static final long COMMAND_TIME_DELAY = 1000L;

    // 超时时间
    private static final long COMMAND_OVER_TIME_DELAY = 15000L;

    // 绑定用户超时时间
    private static final long COMMAND_BOND_DEVICE_DELAY_TIME_OUT = 30000L;

    // 处理handler消息
    private static Handler mAuthHandler;

    // 认证工具类
    private static final FatBLEScaleAuthUtil mAuth = new FatBLEScaleAuthUtil();

    // 设置当前扫描连接设备
    private static BluetoothDevice mCurrentDevice;

    /**
     * Sends every characteristic write. It is set by init, and the handler uses it without a null
     * check, so init must run before any message is posted.
     */
    private static FatBLESendCommandUtil mSendCommandUtil;

    /**
     * Built fresh on each init call; after a successful work-key dispatch it reads the software
     * version and SN.
     */
    private static FatDeviceInfoService mDeviceInfoService;

    private static FatDeviceBondService mBondService;

    /**
     * Bonds the user for version types 101, 105 and 107; the result comes back through
     * mBondDeviceCallback.
     */
    private static FatDeviceMaintainService mMaintainBondService;

    /**
     * Set true only when a request-auth exchange starts. It is cleared by every terminal outcome:
     * no auth needed, an empty random, a legality failure, any work-key reply and each of the
     * three timeouts. While it is set, a repeated startHagAuthentic only re-arms the timeout and
     * does not resend the request.
     */
    private static boolean isAuthing = false; // 是否正在鉴权

    /**
     * Hex of the random A from the device, cut to at most 16 bytes; it is only checked for being
     * non-empty before the legality check.
     */
    private static String mAuthRandomA = "";

    /**
     * Hex of the locally generated random B; it forms the first half of the legality-check
     * payload.
     */
    private static String mAuthRandomB = "";

    /**
     * Hex of token A, sent right after random B in the legality-check payload.
     */
    private static String mAuthTokenA = "";

    /**
     * Hex of token B. The device's legality reply must equal it, ignoring case, for the handshake
     * to go on.
     */
    private static String mAuthTokenB = "";

    /**
     * Shared thread from ThreadManager whose looper runs AuthHandler; it is fetched only together
     * with the first handler creation.
     */
    private static HandlerThread mHandlerThread = null;

    // HUID 用户id
    public static final String HUID = "HUID_1234567890000";

    /**
     * Receives the bond result for version types 101, 105 and 107. Error code 0 sets state 2 and
     * posts notification registration and time sync, both with a 1 s delay and in that order. Any
     * other code sets state 4 and posts nothing further.
     */
    private static final IBaseResponseCallback<Float> mBondDeviceCallback = new IBaseResponseCallback<Float>() {
        @Override
        public void onResponse(int errorCode, Float value) {
            if (errorCode == 0) {
                LogUtils.info(TAG, "[Scale]: bond user success! code = " + errorCode + "value =" + value);

                // 设置状态
                FatBLEConnectManager.getInstance().setState(2);

                // 注册通知
                mAuthHandler.sendEmptyMessageDelayed(COMMAND_REGISTER_NOTIFY, COMMAND_TIME_DELAY);

                // 同步时间
                mAuthHandler.sendEmptyMessageDelayed(COMMAND_SYNC_TIME, COMMAND_TIME_DELAY);
            } else {
                LogUtils.error(TAG, "[Scale]: bond user failed!");
                FatBLEConnectManager.getInstance().setState(4);
            }
        }
    };

    // 获取此次鉴权策略情况，是健康鉴权还是单播鉴权，
    // 这里对应的密钥 true - 健康   false -单播 此处false为单播鉴权
    private static boolean isHealthMeasure = false;

    /**
     * Handles the device's legality reply. On a match, the root key is generated with the same
     * isHealthMeasure that produced the tokens. The encrypted work key is then staged under header
     * "DC" and sent after 1 s, with a 15 s timeout. On a mismatch the handshake ends with state 4.
     */
    private static final IBTDeviceCharacteristicCallback mLegalityCheckCallback =
            new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            // 合法性验证：将返回的data与TOKENB进行比较，如果一致，合法验证成功，
            // 否则失败，终止流程
            // 移除合法性校验超时处理
            mAuthHandler.removeMessages(COMMAND_LEGALITY_CHECK_OVER_TIME);
            // Both values are hex text, and the comparison ignores case, so "0a1b" and "0A1B"
            // count as equal.
            String dataTmp = HEXUtils.byteToHex(data);
            if (mAuthTokenB.equalsIgnoreCase(dataTmp)) {
                LogUtils.info(TAG, "[Scale]: startLegalityCheck(): success");

                // 根密钥生成
                mAuth.generateRootKey(isHealthMeasure);

                // 派发授权工作密钥
                DeviceBondWorkKeyDispatcher.getInstance().setCommandHeader("DC");

                // 派发授权工作密钥，加密后返回
                DeviceBondWorkKeyDispatcher.getInstance().setCommandData(FatBLEScaleAuthUtil.encryptWorkerKey());
                // The callback is registered before the delayed send is queued, so the work-key
                // reply is routed to mWorkerKeyDispatcher.
                DeviceBondWorkKeyDispatcher.getInstance().registerCallback(mWorkerKeyDispatcher);

                // 派发授权工作密钥
                mAuthHandler.sendEmptyMessageDelayed(COMMAND_WORKER_KEY_DISPATCHER, COMMAND_TIME_DELAY);

                // 派发工作密钥超时处理
                mAuthHandler.sendEmptyMessageDelayed(COMMAND_WORKER_KEY_DISPATCHER_OVER_TIME,
                        COMMAND_OVER_TIME_DELAY);
            } else {
                // removeCallbacksAndMessages(null) below also cancels the self-rescheduling
                // heartbeat, so no heartbeat runs after this failure until authentication is
                // started again.
                isAuthing = false;
                FatBLEConnectManager.getInstance().setState(4);
                LogUtils.info(TAG, "[Scale]: startLegalityCheck(): failed, tokenB check error!");

                // 移除定时器
                mAuthHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * Handles the reply to the "DB" request-auth command. It removes the start timeout first, then
     * derives random B, token A and token B from the device's random A. It then moves on to
     * startLegalityCheck from inside this callback.
     */
    private static final IBTDeviceCharacteristicCallback mRequestAuthCallback =
            new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] randomAData) {
            // 开始计算TokenA 和tokenB，并将B Random、TokenA发送给设备，完成互认证
            mAuthHandler.removeMessages(COMMAND_START_AUTH_OVER_TIME);
            // On a null or empty reply nothing more happens here, and the start timeout has
            // already been removed.
            if ((randomAData != null) && (randomAData.length > 0)) {
                // 去掉3个头信息的长度，如果等于0不需要鉴权
                if (PackageParserUtils.parseLength(randomAData) - 3 == 0) {
                    LogUtils.info(TAG, "[Scale]: not need authentic, return!");
                    isAuthing = false;
                    return;
                }
                // A 20-byte reply keeps only bytes 0 to 15. A reply of 16 bytes or fewer is used
                // as it stands.
                byte[] randomA = new byte[16];
                if (randomAData.length > 16) {
                    // 因为设备返回的randomAData有可能大于16，取前16位
                    System.arraycopy(randomAData, 0, randomA, 0, 16);
                    randomAData = randomA;
                }
                // Both tokens come from the same trimmed random A and the isHealthMeasure chosen
                // by initKeyOption. The device must use the matching key for its token B to
                // compare equal.
                mAuthRandomA = HEXUtils.byteToHex(randomAData);
                mAuthRandomB = HEXUtils.byteToHex(mAuth.getRandB());
                mAuthTokenA = HEXUtils.byteToHex(mAuth.getTokenA(randomAData, isHealthMeasure));
                mAuthTokenB = HEXUtils.byteToHex(mAuth.getTokenB(randomAData, isHealthMeasure));

                // randomA 和 randomB 都不为空时才继续鉴权
                if (!"".equalsIgnoreCase(mAuthRandomA) && !"".equalsIgnoreCase(mAuthRandomB)) {
                    // 开启合法性校验
                    startLegalityCheck();
                } else {
                    LogUtils.error(TAG, "[Scale]: get randomA error!");
                    isAuthing = false;

                    // 清除定时器
                    mAuthHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    };

    /**
     * Counts heartbeat ticks that find the scale outside state 2, capped at 10. It is reset to 0
     * by a sent heartbeat and by a successful work-key dispatch.
     */
    private static int heartRateDisconnectIndex = 0;

    /**
     * Handles the reply to the work-key dispatch, the last handshake step, so isAuthing is cleared
     * whatever the result. A first byte of 0 leads to bonding at once and to a version query. Any
     * other value sets state 4 and clears all pending messages.
     */
    private static final IBTDeviceCharacteristicCallback mWorkerKeyDispatcher =
            new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged( byte[] data) {
            // 授权工作密钥派发完成
            mAuthHandler.removeMessages(COMMAND_WORKER_KEY_DISPATCHER_OVER_TIME);
            isAuthing = false;
            if (data[0] == 0) {
                heartRateDisconnectIndex = 0;
                LogUtils.info(TAG, "[Scale]: WorkerKeyDispatcher success");

                // 绑定用户
                mAuthHandler.sendEmptyMessage(COMMAND_BOND_DEVICE);

                // 读取设备mac
                mDeviceInfoService.queryVersion(new IBaseResponseCallback<DeviceVersion>() {
                    @Override
                    public void onResponse(int errorCode, DeviceVersion dataList) {
                        if (dataList != null) {
                            FatBLEConnectManager.getInstance().setDeviceVersion(dataList.getSoftVersion());
                            FatBLEConnectManager.getInstance().setSN(dataList.getSN());
                        }
                    }
                });
            } else {
                FatBLEConnectManager.getInstance().setState(4);
                LogUtils.info(TAG, "[Scale]: WorkerKeyDispatcher failed");

                // 清除定时器
                mAuthHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * 鉴权工具类初始化操作
     *
     * @param device 设备
     * @param sendCommandUtil 蓝牙发送指令util
     */
    public static void init(BluetoothDevice device, FatBLESendCommandUtil sendCommandUtil) {
        // Stores the device and sender and builds new service objects on every call. The handler
        // and its thread are created only on the first call and reused afterwards.
        mCurrentDevice = device;
        mSendCommandUtil = sendCommandUtil;
        mDeviceInfoService = new FatDeviceInfoService();
        mBondService = FatDeviceBondService.getInstance();
        mMaintainBondService = FatDeviceMaintainService.getInstance();
        if (mAuthHandler == null) {
            mHandlerThread = ThreadManager.getInstance().getSensorProCommonThread();
            mAuthHandler = new AuthHandler(mHandlerThread.getLooper());
        }
        // The auth helper is seeded from the connection manager's current device, not from the
        // device parameter, with colons removed; for example "AA:BB:CC:DD:EE:FF" becomes
        // "AABBCCDDEEFF".
        mAuth.DeviceAuthInit(FatBLEConnectManager.getInstance()
                .getCurrentConnectDevice().getAddress().replace(":", ""));
        // Only whether the address is non-empty is logged, not the address itself.
        LogUtils.info(TAG, "[Scale]: init mac parameter :"
                + !TextUtils.isEmpty(FatBLEConnectManager.getInstance().getCurrentConnectDevice().getAddress()));
    }

    /**
     * 蓝牙连接正常后，执行认证
     */
    public static void startAuthentic() {
        // Version types 104 and 106 skip the cryptographic handshake. They stage the old
        // characteristic message, clear pending steps, bond at once, arm a 30 s bond timeout and
        // start the heartbeat. Any other version type goes through startHagAuthentic.
        int versionType = FatBLEConnectManager.getInstance().getSupportVersionType();
        if (versionType != 104 && versionType != 106) {
            startHagAuthentic();
        } else {
            // 设置字符值
            DeviceOldCharacteristicReadService.getInstance().setCharacteristicMessage();

            // 清除定时器
            mAuthHandler.removeCallbacksAndMessages(null);
            LogUtils.info(TAG, "[Scale]: start old scale authentic!");
            mAuthHandler.sendEmptyMessage(COMMAND_BOND_DEVICE);

            // 绑定用户超时处理
            mAuthHandler.sendEmptyMessageDelayed(COMMAND_BOND_DEVICE_DELAY, COMMAND_BOND_DEVICE_DELAY_TIME_OUT);

            // 设置心跳
            mAuthHandler.sendEmptyMessageDelayed(COMMAND_HEART_BEAT_DISPATCHER, COMMAND_TIME_DELAY);
        }
    }

    /**
     * Picks the key for tokens and the root key. Version types 101, 105 and 107 give false
     * (unicast), and every other value gives true (health). It runs on each handshake start and in
     * getSingleAuthFlag, so it overwrites anything set by setAuthFlag.
     */
    private static void initKeyOption() {
        int versionType = FatBLEConnectManager.getInstance().getSupportVersionType();
        if (versionType == 101
                || versionType == 105
                || versionType == 107) {
            LogUtils.info(TAG, "[Scale]: not health authentic,set isHealthMeasure false ");
            isHealthMeasure = false;
        } else {
            isHealthMeasure = true;
        }
    }

    /**
     * Sets the key choice, clears old messages, starts the heartbeat, then checks parameters.
     * Clearing must come before the heartbeat post, or the new heartbeat would be dropped with the
     * old ones.
     */
    private static void startHagAuthentic() {
        initKeyOption();

        // 清除定时器
        mAuthHandler.removeCallbacksAndMessages(null);
        LogUtils.info(TAG, "[Scale]: start Authentic send!");

        // 心跳发送
        mAuthHandler.sendEmptyMessageDelayed(COMMAND_HEART_BEAT_DISPATCHER, COMMAND_TIME_DELAY);

        // 判断参数及连接状态
        if (mCurrentDevice == null || mSendCommandUtil == null
                || (1
                != FatBLEConnectManager.getInstance().getCurrentConnectState()
                && 2
                != FatBLEConnectManager.getInstance().getCurrentConnectState())) {
            LogUtils.error(TAG, "[Scale]: param error, cannot start authentic!");
            FatBLEConnectManager.getInstance().setState(4);

            // 清除定时器
            mAuthHandler.removeCallbacksAndMessages(null);
            return;
        }
        // 认证流程超时后断开蓝牙连接
        mAuthHandler.sendEmptyMessageDelayed(COMMAND_START_AUTH_OVER_TIME, COMMAND_OVER_TIME_DELAY);
        // If a handshake is already running, only the timeout above is re-armed and no second
        // request is sent.
        if (!isAuthing) {
            isAuthing = true;
            LogUtils.info(TAG, "[Scale]: start authentic!");
            // The request is staged and its callback registered before the delayed send is queued,
            // so the reply reaches mRequestAuthCallback.
            DeviceBondRequestAuth.getInstance().setCommandHeader("DB");
            DeviceBondRequestAuth.getInstance().registerCallback(mRequestAuthCallback);
            mAuthHandler.sendEmptyMessageDelayed(COMMAND_START_AUTH, COMMAND_TIME_DELAY);
            mAuthHandler.sendEmptyMessageDelayed(COMMAND_START_AUTH_OVER_TIME, COMMAND_OVER_TIME_DELAY);
        }
    }

    /**
     * 启动合法性校验
     */
    public static void startLegalityCheck() {
        // Called from mRequestAuthCallback once random B and token A are set; it repeats the same
        // parameter and connect-state guard as startHagAuthentic. On failure it also clears
        // isAuthing, since the handshake is already in progress.
        if (mCurrentDevice == null || mSendCommandUtil == null
                || (1
                != FatBLEConnectManager.getInstance().getCurrentConnectState()
                && 2
                != FatBLEConnectManager.getInstance().getCurrentConnectState())) {
            LogUtils.error(TAG, "[Scale]: startLegalityCheck(): param error, return!");
            isAuthing = false;
            FatBLEConnectManager.getInstance().setState(4);

            // 清除定时器
            mAuthHandler.removeCallbacksAndMessages(null);
            return;
        }
        DeviceBondLegalityCheck.getInstance().setCommandHeader("DB");

        // 随机数B+TokenA
        DeviceBondLegalityCheck.getInstance().setCommandData(mAuthRandomB + mAuthTokenA);
        DeviceBondLegalityCheck.getInstance().registerCallback(mLegalityCheckCallback);
        // The legality request goes out after 1 s; if no reply removes the 15 s timeout below, the
        // scale is disconnected.
        mAuthHandler.sendEmptyMessageDelayed(COMMAND_LEGALITY_CHECK, COMMAND_TIME_DELAY);

        // 合法性验证超时处理:如果超时，断开蓝牙连接
        mAuthHandler.sendEmptyMessageDelayed(COMMAND_LEGALITY_CHECK_OVER_TIME, COMMAND_OVER_TIME_DELAY);
    }

    /**
     * For version types other than 104 and 106, builds a hex time payload: the year as a 16-bit
     * value, then month, day, 24-hour hour, minute and second, each through intToHex, then a fixed
     * final field. The month is Calendar's zero-based value plus 1; for example March gives 2 + 1
     * = 3. Types 104 and 106 use the old service, which reports 0 when a time comes back and 1
     * when it is null.
     */
    private static void syncTime(final IBaseResponseCallback<Integer> callback) {
        int versionType = FatBLEConnectManager.getInstance().getSupportVersionType();
        if (versionType != 104 && versionType != 106) {
            LogUtils.info(TAG, "[Scale]: start sync time!");
            Calendar calendar = Calendar.getInstance();
            String year = HEXUtils.byteToHex(HEXUtils.short2Hex16((short) calendar.get(Calendar.YEAR), true));
            String month = HEXUtils.intToHex(calendar.get(Calendar.MONTH) + 1);
            String date = HEXUtils.intToHex(calendar.get(Calendar.DATE));
            String hour = HEXUtils.intToHex(calendar.get(Calendar.HOUR_OF_DAY));
            String minute = HEXUtils.intToHex(calendar.get(Calendar.MINUTE));
            String second = HEXUtils.intToHex(calendar.get(Calendar.SECOND));
            String millisecond = HEXUtils.intToHex(160);
            String time = year + month + date + hour + minute + second + millisecond;
            DeviceInfoSyncTimeService.getInstance().setCommandData(time);
            DeviceInfoSyncTimeService.getInstance().registerCallback(new IBTDeviceCharacteristicCallback() {
                @Override
                public void onDataChanged(byte[] value) {
                    if (callback != null) {
                        // The first integer of the reply is passed as both the error code and the
                        // value; the COMMAND_SYNC_TIME caller only logs when it is non-zero.
                        callback.onResponse(DataParseUtils.byte2Int(value, 0),
                                DataParseUtils.byte2Int(value, 0));
                    }
                }
            });
            // The write is sent right here instead of through a message; when called from
            // COMMAND_SYNC_TIME it runs on the handler's looper.
            mSendCommandUtil.sendBTDeviceData(DeviceInfoSyncTimeService.getInstance());
        } else {
            FatDeviceOldService.getInstance().syncTime(new IBaseResponseCallback<FatDeviceTime>() {
                @Override
                public void onResponse(int errorCode, FatDeviceTime dataList) {
                    if (dataList != null) {
                        LogUtils.info(TAG, "[Scale]: sync old time:" + dataList.toString());
                        callback.onResponse(0, 0);
                    } else {
                        LogUtils.info(TAG, "[Scale]: sync old time error");
                        callback.onResponse(1, 1);
                    }
                }
            });
        }
    }

    /**
     * Runs every posted step one at a time on the looper passed in by init. The reply callbacks
     * above post work here through mAuthHandler.
     */
    private static class AuthHandler extends Handler {
        public AuthHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sends the staged "DB" request; the device answers through mRequestAuthCallback.
                case COMMAND_START_AUTH:
                    mSendCommandUtil.sendBTDeviceData(DeviceBondRequestAuth.getInstance());
                    break;
                case COMMAND_LEGALITY_CHECK:
                    // Any queued work-key send is dropped before the legality request goes out.
                    mAuthHandler.removeMessages(COMMAND_WORKER_KEY_DISPATCHER);
                    mSendCommandUtil.sendBTDeviceData(DeviceBondLegalityCheck.getInstance());
                    break;
                case COMMAND_WORKER_KEY_DISPATCHER:
                    mAuthHandler.removeMessages(COMMAND_WORKER_KEY_DISPATCHER);
                    LogUtils.info(TAG, "[Scale]: start work key dispatcher");
                    // With no encrypted key staged, this step returns without sending, and the 15
                    // s work-key timeout stays armed.
                    if (TextUtils.isEmpty(DeviceBondWorkKeyDispatcher.getInstance().getCommandData())) {
                        return;
                    }
                    mSendCommandUtil.sendBTDeviceData(DeviceBondWorkKeyDispatcher.getInstance());
                    break;
                case COMMAND_REGISTER_NOTIFY:
                    // The notify manager is initialised and registered before the measure-notify
                    // characteristic is written.
                    mAuthHandler.removeMessages(COMMAND_REGISTER_NOTIFY);

                    // 注册通知
                    FatBLENotifyManager.init();
                    FatBLENotifyManager.registerNotify();

                    // 测量完成通道开关
                    mSendCommandUtil.sendBTDeviceData(DeviceMeasureNotifyData.getInstance());
                    break;
                case COMMAND_SYNC_TIME:
                    mAuthHandler.removeMessages(COMMAND_SYNC_TIME);

                    // 同步时间
                    syncTime(new IBaseResponseCallback<Integer>() {
                        @Override
                        public void onResponse(int errorCode, Integer dataList) {
                            if (errorCode != 0) {
                                LogUtils.error(TAG, "[Scale]: sync time error!");
                            }
                        }
                    });
                    break;
                // All three timeouts act the same way: clear isAuthing and disconnect through
                // ScaleBaseProvider. They leave other pending messages, such as the heartbeat, in
                // place.
                case COMMAND_START_AUTH_OVER_TIME:
                    LogUtils.error(TAG, "[Scale]: start auth overtime error!");
                    isAuthing = false;
                    ScaleBaseProvider.getInstance().disconnect();
                    break;
                case COMMAND_LEGALITY_CHECK_OVER_TIME:
                    LogUtils.error(TAG, "[Scale]: start legality overtime error!");
                    isAuthing = false;
                    ScaleBaseProvider.getInstance().disconnect();
                    break;
                case COMMAND_WORKER_KEY_DISPATCHER_OVER_TIME:
                    LogUtils.error(TAG, "[Scale]: start dispatcher worker key overtime error!");
                    isAuthing = false;
                    ScaleBaseProvider.getInstance().disconnect();
                    break;
                // The heartbeat reschedules itself every second before doing anything else, so the
                // loop runs until a removeCallbacksAndMessages(null) call stops it.
                case COMMAND_HEART_BEAT_DISPATCHER:
                    // 开启定时器
                    mAuthHandler.sendEmptyMessageDelayed(COMMAND_HEART_BEAT_DISPATCHER, COMMAND_TIME_DELAY);

                    // 如果没有正在发送的指令，且已处于连接成功状态，发送心跳
                    if (!mSendCommandUtil.isSendCommand() && 2
                            == FatBLEConnectManager.getInstance().getCurrentConnectState()) {
                        int versionType = FatBLEConnectManager.getInstance().getSupportVersionType();
                        if (versionType != 104
                                && versionType != 106) {
                            // Newer scales get a heartbeat characteristic with payload
                            // intToHex(0); types 104 and 106 go through the old service.
                            DeviceInfoHeartRate.getInstance().setCommandData(HEXUtils.intToHex(0));
                            mSendCommandUtil.sendBTDeviceData(DeviceInfoHeartRate.getInstance());
                        } else {
                            FatDeviceOldService.getInstance().dispatcherHeartRate();
                        }

                        // 连接正确后，清除心跳错误次数
                        heartRateDisconnectIndex = 0;
                    } else {
                        // 错误次数+1
                        if (2
                                != FatBLEConnectManager.getInstance().getCurrentConnectState()
                                && heartRateDisconnectIndex < 10) {
                            heartRateDisconnectIndex++;
                            LogUtils.error(TAG, "COMMAND_HEART_BEAT_DISPATCHER error, "
                                    + "is sending command or disconnected!");
                        }
                    }
                    break;
                // Bonding path by version type. Types 101, 105 and 107 bond through the maintain
                // service and leave the follow-up to mBondDeviceCallback. Type 100 cancels the
                // bond timeout and falls to the common tail. Types 104 and 106 set state 2 and
                // query the version (104 clears old bond data first). Any other type reaches the
                // common tail without cancelling the timeout.
                case COMMAND_BOND_DEVICE:
                    // 先清除消息
                    mAuthHandler.removeMessages(COMMAND_BOND_DEVICE);

                    int sourceType = FatBLEConnectManager.getInstance().getSupportVersionType();
                    switch (sourceType) {
                        case 101:
                        case 107:
                        case 105:
                            mMaintainBondService.bondDevice(HUID, mBondDeviceCallback);

                            // 取消绑定超时处理
                            mAuthHandler.removeMessages(COMMAND_BOND_DEVICE_DELAY);
                            return;
                        case 100:
                            // 取消绑定超时处理
                            mAuthHandler.removeMessages(COMMAND_BOND_DEVICE_DELAY);
                            break;
                        case 104:
                            LogUtils.info(TAG, "huawei old scale start request bond");

                            // 先清除绑定信息
                            FatDeviceOldService.getInstance().clearBondMessage();
                            FatBLEConnectManager.getInstance().setState(2);
                            mAuthHandler.removeMessages(COMMAND_BOND_DEVICE_DELAY);

                            // 查询设备版本
                            mAuthHandler.sendEmptyMessage(COMMAND_QUERY_VERSION);
                            return;
                        case 106:
                            LogUtils.info(TAG, "set old scale connect success");
                            FatBLEConnectManager.getInstance().setState(2);
                            mAuthHandler.removeMessages(COMMAND_BOND_DEVICE_DELAY);

                            // 查询设备版本
                            mAuthHandler.sendEmptyMessage(COMMAND_QUERY_VERSION);
                            return;
                        default:
                            break;
                    }

                    // 设置状态
                    FatBLEConnectManager.getInstance().setState(2);

                    // 注册通知
                    mAuthHandler.sendEmptyMessageDelayed(COMMAND_REGISTER_NOTIFY, COMMAND_TIME_DELAY);

                    // 同步时间
                    mAuthHandler.sendEmptyMessageDelayed(COMMAND_SYNC_TIME, COMMAND_TIME_DELAY * 2);
                    break;
                case COMMAND_QUERY_VERSION:
                    // State 2 is set whether or not a version comes back; a null result leaves the
                    // stored version and SN as they were.
                    FatDeviceOldService.getInstance().queryVersion(new IBaseResponseCallback<DeviceVersion>() {
                        @Override
                        public void onResponse(int errorCode, DeviceVersion dataList) {
                            if (dataList != null) {
                                FatBLEConnectManager.getInstance().setDeviceVersion(dataList.getSoftVersion());
                                FatBLEConnectManager.getInstance().setSN(dataList.getSN());
                            }
                            FatBLEConnectManager.getInstance().setState(2);
                        }
                    });
                    break;
                // The bond timeout sets state 4 but does not disconnect, unlike the handshake
                // timeouts.
                case COMMAND_BOND_DEVICE_DELAY:
                    LogUtils.error(TAG, "bond user failed!");
                    FatBLEConnectManager.getInstance().setState(4);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取此次鉴权策略情况，是健康鉴权还是单播鉴权
     *
     * @return 健康鉴权还是单播鉴权
     */
    public static boolean getSingleAuthFlag() {
        // Recomputes the flag from the version type before returning it, so the result is true for
        // every type except 101, 105 and 107, whatever setAuthFlag stored.
        initKeyOption();
        return isHealthMeasure;
    }

    /**
     * 设置鉴权策略情况
     *
     * @param authFlag 0 - 单播鉴权  1 - 健康鉴权
     */
    public static void setAuthFlag(int authFlag) {
        // Only 1 selects health authentication; 0 or any other value, such as 2 or -1, selects
        // unicast. The next initKeyOption call replaces the value.
        isHealthMeasure = authFlag == 1;
    }
}
