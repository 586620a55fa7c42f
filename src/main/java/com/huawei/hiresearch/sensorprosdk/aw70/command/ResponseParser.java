/*
 * Routes each packet received from a device to one registered callback. dispatch turns the bytes
 * into hex, derives a CommandTag and walks the registered callbacks until dispatchTo reports a
 * match. route then sorts the reply into one of several kinds: offline address, offline data, a
 * result-table prefix, chip ID, online data, or unknown. It calls the callback with a result code
 * and the parsed data. Offline data packets are parsed through OfflineResultManager, which also
 * sends the next address request. The callback map and the result table are static and shared by
 * the single instance.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.command;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.sensorprosdk.aw70.callback.AW70Callback;
import com.huawei.hiresearch.sensorprosdk.aw70.parser.AW70PacketParser;
import com.huawei.hiresearch.sensorprosdk.aw70.parser.CommandTagParser;
import com.huawei.hiresearch.sensorprosdk.common.utils.AssetsFileUtils;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.CommandResult;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.CommandTag;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineAddress;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineCollectResult;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OriginalData;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.utils.HEXUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 回调分发类
 */
public class ResponseParser {
    /**
     * TAG
     */
    private static final String TAG = "a";

    /**
     * 设置锁
     */
    private static final Object lock = new Object();

    /**
     * 回调map
     */
    private static final Map<CommandTag, AW70Callback> callbacks = new HashMap<CommandTag, AW70Callback>();

    /**
     * 回调实列
     */
    private static ResponseParser instance;

    /**
     * 回调结果列表
     */
    private static Map<Integer, List<CommandResult>> results = new HashMap<Integer, List<CommandResult>>();

    /**
     * handlerThread
     */
    private HandlerThread handlerThread;

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 生成ResponseParser实列
     *
     * @param context 上下文
     */
    private ResponseParser(Context context) {
        // Keeps the application context rather than the context passed in, since the singleton
        // lives for the whole process.
        this.context = context.getApplicationContext();
        // The result table is loaded once, when the singleton is built.
        loadResultTable(this.context);
    }

    /**
     * 加载回调结果表
     *
     * @param context 上下文
     */
    @SuppressWarnings("serial")
    private static void loadResultTable(Context context) {
        // On a JSON syntax error, results keeps its previous map, which starts empty, and route
        // then finds no table match.
        String runningJsonData = AssetsFileUtils.getAssetsString(context, "result.json");
        Gson gson = new Gson();
        try {
            // Each key is the result code passed to callbacks. Each entry holds a hex prefix to
            // match and a message to pass through.
            results =
                    gson.fromJson(runningJsonData, new TypeToken<HashMap<Integer, List<CommandResult>>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            LogUtils.error(TAG, "get assert data fail");
        }
    }

    /**
     * 获取ResponseParser实列
     *
     * @param context 上下文接口
     */
    public static ResponseParser getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ResponseParser(context);
                }
            }
        }
        return instance;
    }

    /**
     * 接收数据
     *
     * @param receive          接收的字节数组
     * @param sensorProDeviceInfo 当前连接设备
     */
    public synchronized void dispatch(byte[] receive, SensorProDeviceInfo sensorProDeviceInfo) {
        // callbacks is a HashMap, so the order of visits is unspecified. When several entries
        // could match, the first one visited wins.
        Set<Map.Entry<CommandTag, AW70Callback>> entrySet = callbacks.entrySet();
        String hexString = HEXUtils.byteToHex(receive);
        LogUtils.info(TAG, "pushCallBack:" + sensorProDeviceInfo.getDeviceName() + ",", hexString);
        CommandTag receiver = CommandTagParser.parseCommandTag(hexString, sensorProDeviceInfo);
        LogUtils.info(TAG, "receiveCommandTag:", receiver.getTag());
        for (Map.Entry<CommandTag, AW70Callback> entry : entrySet) {
            AW70Callback callback = entry.getValue();
            boolean isBroke =
                    dispatchTo(entry.getKey(), receiver, hexString, callback, sensorProDeviceInfo);
            // After the first match the loop stops, so each packet reaches at most one callback.
            if (isBroke) {
                break;
            }
        }
    }

    /**
     * 注册回调
     *
     * @param deviceIdentify 设备标识
     * @param callback       回调
     */
    public synchronized void register(CommandTag deviceIdentify, AW70Callback callback) {
        // A tag that is already registered keeps its first callback, and the new one is dropped
        // silently.
        if (callbacks.containsKey(deviceIdentify)) {
            return;
        }
        callbacks.put(deviceIdentify, callback);
    }

    /**
     * 分发方法
     *
     * @param deviceIdentify 设备标识
     * @param receiver       接收者
     * @param receive        接收数据
     * @param callback       回调
     * @param sensorProDeviceInfo   当前回调设备
     * @return boolean
     */
    private boolean dispatchTo(CommandTag deviceIdentify, CommandTag receiver, String receive,
            AW70Callback callback, SensorProDeviceInfo sensorProDeviceInfo) {
        // A matching tag is required first. A type-based entry then compares only the type.
        // Otherwise a null device identifier acts as a wildcard, and a non-null one must equal the
        // receiver's. Returning true means the packet was routed.
        if (!deviceIdentify.getTag().equals(receiver.getTag())) {
            return false;
        }
        if (deviceIdentify.isByType()) {
            if (deviceIdentify.getType().equals(receiver.getType())) {
                route(receive, callback, sensorProDeviceInfo);
                return true;
            }
            return false;
        }
        if (deviceIdentify.getDeviceIdentify() == null) {
            route(receive, callback, sensorProDeviceInfo);
            return true;
        }
        if (deviceIdentify.getDeviceIdentify().equals(receiver.getDeviceIdentify())) {
            route(receive, callback, sensorProDeviceInfo);
            return true;
        }
        return false;
    }

    /**
     * 路由
     *
     * @param receive 接收数据
     * @param callback callback
     * @param sensorProDeviceInfo 当前回调设备
     */
    private void route(String receive, AW70Callback callback, SensorProDeviceInfo sensorProDeviceInfo) {
        //离线数据地址
        if (isOfflineAddressReply(receive)) {
            // The offline checks run before the result table so that table prefixes cannot take
            // these replies. Chip ID and online data come after the table, so a table prefix match
            // takes precedence over them.
            handleOfflineAddress(receive, callback, sensorProDeviceInfo);
            return;
        }
        // 离线数据
        if (isOfflineDataReply(receive)) {
            handleOfflineData(receive, callback, sensorProDeviceInfo);
            return;
        }
        // The first table entry whose prefix matches wins, in HashMap order, and the callback gets
        // null data.
        for (Map.Entry<Integer, List<CommandResult>> temp : results.entrySet()) {
            Integer key = temp.getKey();
            for (CommandResult result : temp.getValue()) {
                if (receive.startsWith(result.getResult())) {
                    callback.onResponse(sensorProDeviceInfo, key, result.getMessage(), null);
                    return;
                }
            }
        }
        // 芯片ID
        if (isChipIdReply(receive)) {
            handleChipId(receive, callback, sensorProDeviceInfo);
            return;
        }
        // 实时数据（在线数据）
        if (isOnlineDataReply(receive)) {
            handleOnlineData(receive, callback, sensorProDeviceInfo);
            return;
        }
        handleUnknown(receive, callback, sensorProDeviceInfo);
    }

    /**
     * 是否为离线数据回复
     *
     * @param receive 接收数据
     * @return 是否为离线数据回复
     */
    private boolean isOfflineDataReply(String receive) {
        // The packet must be longer than 40 hex characters (more than 20 bytes) before its sub-tag
        // is read.
        if (receive.length() > 40) {
            String deviceType = CommandTagParser.getCommandSubTag(receive);
            return "132802".equals(deviceType);
        }
        return false;
    }

    /**
     * 是否为离线数据地址回复
     *
     * @param receive 接收数据
     * @return 是否为离线数据地址回复
     */
    private boolean isOfflineAddressReply(String receive) {
        if (receive.length() > 14) {
            // Characters 8 to 14 are packet bytes 4 to 6. The length check guarantees the
            // substring is in range.
            String deviceType = receive.substring(8, 14);
            return "132801".equals(deviceType);
        }
        return false;
    }

    /**
     * 是否为芯片ID回复
     *
     * @param receive 接收数据
     * @return 是否为芯片ID回复
     */
    private boolean isChipIdReply(String receive) {
        return receive.startsWith("5A0006001307");
    }

    /**
     * 是否为实时数据回复 13 27 04
     *
     * @param receive 接收数据
     * @return 是否为实时数据回复
     */
    private boolean isOnlineDataReply(String receive) {
        // The length guard runs before the sub-tag is read, because && stops at the first false.
        return receive.length() > 14 && "132704".equals(CommandTagParser.getCommandSubTag(receive));
    }

    /**
     * 离线数据地址
     *
     * @param receive 接收数据
     * @param callback 回调
     * @param sensorProDeviceInfo 当前回调设备
     */
    private void handleOfflineAddress(String receive, AW70Callback callback,
            SensorProDeviceInfo sensorProDeviceInfo) {
        LogUtils.info(TAG, "return offline address:" + receive);
        // Characters up to 32 are read below, so shorter replies are reported as unknown.
        if (receive.length() < 32) {
            handleUnknown(receive, callback, sensorProDeviceInfo);
            return;
        }
        // The start address stays a hex string. The length is parsed from hex, for example
        // "000001F4" gives 500. A value above Integer.MAX_VALUE such as "FFFFFFFF" throws
        // NumberFormatException, which gives code 5010.
        String startAddress = receive.substring(24, 32);
        String lenReceive = receive.substring(16, 24);
        try {
            int dataLen = Integer.parseInt(lenReceive, 16);
            callback
                    .onResponse(sensorProDeviceInfo, 0, "获取离线数据地址成功", new OfflineAddress(dataLen, startAddress));
        } catch (NumberFormatException e) {
            callback.onResponse(sensorProDeviceInfo, 5010, "获取离线数据地址失败", null);
        }
    }

    /**
     * 芯片ID
     *
     * @param receive 接收数据
     * @param callback 回调
     * @param sensorProDeviceInfo 当前回调设备
     */
    private void handleChipId(String receive, AW70Callback callback, SensorProDeviceInfo sensorProDeviceInfo) {
        LogUtils.info(TAG, "return returnChipId:", sensorProDeviceInfo.getDeviceName() + ",", receive);
        // At least 22 characters are required, although only characters 16 to 18 are read.
        if (receive.length() < 22) {
            handleUnknown(receive, callback, sensorProDeviceInfo);
            return;
        }
        String idInfo = receive.substring(16, 18);
        try {
            // One hex byte gives an id from 0 to 255, for example "2A" gives 42. Non-hex
            // characters give code 5010.
            int id = Integer.parseInt(idInfo, 16);
            callback.onResponse(sensorProDeviceInfo, 0, "获取芯片ID成功", id);
        } catch (NumberFormatException e) {
            callback.onResponse(sensorProDeviceInfo, 5010, "获取芯片ID失败", null);
        }
    }

    /**
     * 实时数据
     *
     * @param receive 接收数据
     * @param callback 回调
     * @param sensorProDeviceInfo 当前回调设备
     */
    private void handleOnlineData(String receive, AW70Callback callback, SensorProDeviceInfo sensorProDeviceInfo) {
        LogUtils.info(TAG, "return online data:", sensorProDeviceInfo.getDeviceName() + ",", receive);
        // The hex string is turned back into bytes for the packet parser. A null result is
        // reported as code 5013, and the null is passed as the data.
        OriginalData originalData = AW70PacketParser.parseOriginalData(HEXUtils.hexToBytes(receive));
        if (originalData != null) {
            callback.onResponse(sensorProDeviceInfo, 0, "获取实时数据成功", originalData);
        } else {
            callback.onResponse(sensorProDeviceInfo, 5013, "获取实时数据失败", originalData);
        }
    }

    /**
     * 离线数据
     *
     * @param receive 接收数据
     * @param callback callback
     * @param sensorProDeviceInfo 当前回调设备
     */
    private void handleOfflineData(String receive, AW70Callback callback, SensorProDeviceInfo sensorProDeviceInfo) {
        LogUtils.info(TAG, "return offline data:" + receive);
        // With two or more frames, only parts[0] and parts[1] are parsed. The first runs at once
        // and the second 1000 ms later on a shared HandlerThread, so the callback fires from that
        // thread rather than the caller's. The thread is started on first use and reused by later
        // calls.
        String[] parts = AW70PacketParser.splitOfflineFrames(receive);
        // A null split or a single part falls through, and the whole reply is parsed on the
        // calling thread.
        if (parts != null && parts.length >= 2) {
            LogUtils.info(TAG, "return splitCommandHex data[]:" + receive);
            synchronized (this) {
                if (handlerThread == null) {
                    HandlerThread thread = new HandlerThread("OfflineResultThread");
                    thread.start();
                    handlerThread = thread;
                }
            }
            // A new Handler is made on each call, but all of them share the one thread's looper,
            // so posted tasks run in order.
            Handler handler = new Handler(handlerThread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    parseOfflineData(parts[0], callback, sensorProDeviceInfo);
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parseOfflineData(parts[1], callback, sensorProDeviceInfo);
                }
            }, 1000);
        } else {
            parseOfflineData(receive, callback, sensorProDeviceInfo);
        }
    }

    /**
     * 解析离线数据并继续离线采集
     *
     * @param receive             接收数据
     * @param callback            callback
     * @param sensorProDeviceInfo 当前回调设备
     */
    private void parseOfflineData(String receive, AW70Callback callback, SensorProDeviceInfo sensorProDeviceInfo) {
        byte[] dataBuffer = HEXUtils.hexToBytes(receive);

        OfflineResultManager offlineResultManager = OfflineResultManager.getInstance();
        // parseOfflineResult is synchronized, so the delayed second frame cannot interleave with
        // another parse.
        OfflineCollectResult offlineResult = offlineResultManager.parseOfflineResult(dataBuffer);

        LogUtils.info(TAG, "return offline offlineResult:" + offlineResult);
        // The next address request is sent even when parsing failed, and it is sent before the
        // user callback for this packet runs.
        offlineResultManager.continueOfflineCollect(sensorProDeviceInfo);
        if (offlineResult != null) {
            callback.onResponse(sensorProDeviceInfo, 0, "获取离线数据成功", offlineResult);
        } else {
            callback.onResponse(sensorProDeviceInfo, 5012, "解析离线数据失败", null);
        }

    }

    /**
     * 未知数据回复
     *
     * @param receive 接收数据
     * @param callback            callback
     * @param sensorProDeviceInfo 当前回调设备
     */
    private void handleUnknown(String receive, AW70Callback callback, SensorProDeviceInfo sensorProDeviceInfo) {
        // Every unrecognised or too-short reply is reported as code -1 with null data.
        callback.onResponse(sensorProDeviceInfo, -1, "未知错误", null);
    }
}
