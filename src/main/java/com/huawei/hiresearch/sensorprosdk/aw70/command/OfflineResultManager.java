/*
 * Runs the per-device offline data download loop, and init must run first or the start and
 * continue methods only log an error. startOfflineCollect asks the provider for an offline data
 * address. The address callback built in init records the reported length and requests data at
 * that address. ResponseParser.parseOfflineData passes each data packet to parseOfflineResult and
 * then calls continueOfflineCollect, which asks for the next address while the recorded length is
 * positive. The length map is kept per device, but address and times are single fields shared by
 * all devices.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.command;

import com.huawei.hiresearch.sensorprosdk.aw70.SensorProAW70Provider;
import com.huawei.hiresearch.sensorprosdk.aw70.callback.AW70Callback;
import com.huawei.hiresearch.sensorprosdk.aw70.parser.AW70PacketParser;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineAddress;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineArgument;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineCollectResult;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineTimes;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离线数据结果管理
 */
public class OfflineResultManager {
    /**
     * TAG
     */
    private static final String TAG = "b";

    /**
     * 锁对象
     */
    private static final Object lock = new Object();

    /**
     * 本身实列
     */
    private static OfflineResultManager instance;

    /**
     * 供应器
     */
    private SensorProAW70Provider provider;

    /**
     * 设备离线数据长度
     */
    private final Map<SensorProDeviceInfo, Integer> deviceLengths =
            new HashMap<SensorProDeviceInfo, Integer>();

    /**
     * 离线时间
     */
    private volatile OfflineTimes times;

    /**
     * 离线数据地址
     */
    private volatile String address;

    /**
     * 回调
     */
    private AW70Callback callback;

    /**
     * 地址回调
     */
    private AW70Callback<OfflineAddress> addressCallback;

    /**
     * Private so that instances come only from getInstance.
     */
    private OfflineResultManager() {
    }

    /**
     * 获取offlineResultManager实列
     *
     * @return offlineResultManager实列
     */
    public static OfflineResultManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OfflineResultManager();
                }
            }
        }
        return instance;
    }

    /**
     * 供应器与回调设置
     *
     * @param provider provider
     * @param callback 回调
     */
    public void init(SensorProAW70Provider provider,
            final AW70Callback callback) {
        // Calling init again replaces the provider and the callback and builds a new address
        // callback.
        this.provider = provider;
        this.callback = callback;
        addressCallback = new AW70Callback<OfflineAddress>() {
            @Override
            public void onResponse(SensorProDeviceInfo sensorProDeviceInfo, int resultCode,
                    String message, OfflineAddress data) {
                // A device with no entry counts as length 0.
                int deviceLength =
                        deviceLengths.containsKey(sensorProDeviceInfo) ? deviceLengths.get(sensorProDeviceInfo) : 0;
                // A zero or negative length after a positive one ends the download. The length
                // goes back to 0, and address and times are cleared, so no data is requested and
                // the next parse needs fresh times. Example: stored 512, reply length 0 gives a
                // reset. If the stored length is already 0, the check fails and the code goes on
                // to request data.
                if (deviceLength > 0 && data.getLength() <= 0) {
                    deviceLengths.put(sensorProDeviceInfo, 0);
                    address = null;
                    times = null;
                    return;
                }
                // The data request is sent with the user callback, not addressCallback, so data
                // replies reach the user.
                deviceLengths.put(sensorProDeviceInfo, data.getLength());
                address = data.getAddress();
                requestOfflineData(address, sensorProDeviceInfo);
            }
        };
    }

    /**
     * 开始离线采集
     *
     * @param sensorProDeviceInfo 离线数据连接设备
     */
    public void startOfflineCollect(SensorProDeviceInfo sensorProDeviceInfo) {
        if (callback == null || provider == null) {
            LogUtils.error(TAG, "offlineResultManager is not init");
            return;
        }
        Integer deviceLength = deviceLengths.get(sensorProDeviceInfo);
        // A positive stored length means a download is running. The caller gets code 5014 with
        // null data, and nothing is sent.
        if (deviceLength != null && deviceLength > 0) {
            callback.onResponse(sensorProDeviceInfo, 5014, "已有运动数据开始", null);
            return;
        }
        requestOfflineAddress(sensorProDeviceInfo);
    }

    /**
     * 继续离线采集
     *
     * @param sensorProDeviceInfo 离线数据回调设备
     */
    public void continueOfflineCollect(SensorProDeviceInfo sensorProDeviceInfo) {
        if (callback == null || provider == null) {
            LogUtils.error(TAG, "offlineResultManager is not init");
            return;
        }
        Integer deviceLength = deviceLengths.get(sensorProDeviceInfo);
        // This gate ends the loop. Once the address callback has reset the length to 0, no further
        // address request is made.
        if (deviceLength == null || deviceLength <= 0) {
            LogUtils.error(TAG, "offlineResult is receive finish");
            return;
        }
        requestOfflineAddress(sensorProDeviceInfo);
    }

    /**
     * 解析离线数据结果
     *
     * @param raw 原生数据
     * @return OfflineCollectResult
     */
    public synchronized OfflineCollectResult parseOfflineResult(byte[] raw) {
        // Times carried in the packet replace the stored ones. If the packet has none and none are
        // stored, the result is null.
        OfflineTimes parseOfflineTimes = AW70PacketParser.parseOfflineTimes(raw);
        if (parseOfflineTimes != null) {
            times = parseOfflineTimes;
        }
        if (times == null) {
            return null;
        }
        OfflineCollectResult offlineResult = AW70PacketParser.parseOfflineData(raw, times);
        if (offlineResult != null) {
            List<OfflineArgument> arguments = offlineResult.getArguments();
            if (arguments != null && !arguments.isEmpty()) {
                OfflineArgument argument = arguments.get(arguments.size() - 1);
                // The next start time is the last sample's timestamp plus the time offset, for
                // example 1000 + 40 = 1040. This changes the shared times object, so a later
                // packet without its own times continues from that point.
                long nextStartTime = argument.getTimestamp() + offlineResult.getTimeOffset();
                times.setStartTime(nextStartTime);
            }
        }
        return offlineResult;
    }

    /**
     * 获取离线数据地址
     *
     * @param sensorProDeviceInfo 回调的设备
     */
    private void requestOfflineAddress(SensorProDeviceInfo sensorProDeviceInfo) {
        provider.getOffLineDataAddress(addressCallback, sensorProDeviceInfo);
    }

    /**
     * 获取离线数据
     *
     * @param address              地址
     * @param sensorProDeviceInfo 需要获取离线结果的设备
     */
    private void requestOfflineData(String address, SensorProDeviceInfo sensorProDeviceInfo) {
        // The address is passed unchanged to the provider as the string the address callback
        // received.
        provider.getOffLineDataByAddress(address, callback, sensorProDeviceInfo);
    }

}
