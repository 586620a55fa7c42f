/*
 * Connects to AW70-type Bluetooth bands, sends them hex-built command frames and fans their
 * incoming data out to registered callbacks. A lazily created single instance keeps one
 * AW70DeviceService per device address in serviceMap. Discovery runs through one
 * BluetoothDeviceScanner, filtered by device-name prefixes, and connectBTDevice creates a service
 * whose listener decodes each packet and hands the result to the raw callback, to the parsed-data
 * callback and to ResponseParser. Command methods build a frame, append a CRC over it, register a
 * CommandTag with ResponseParser so the reply reaches the caller's AW70Callback, then send to one
 * device or to every device in connect state 2. Most public entry points return early, or report
 * 4001, unless AuthValidUtils reports a valid auth status.
 */
package com.huawei.hiresearch.sensorprosdk.aw70;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hiresearch.sensorprosdk.aw70.frame.AW70RawDecoder;
import com.huawei.hiresearch.sensorprosdk.aw70.command.OfflineResultManager;
import com.huawei.hiresearch.sensorprosdk.aw70.command.ResponseParser;
import com.huawei.hiresearch.sensorprosdk.aw70.device.AW70DeviceService;
import com.huawei.hiresearch.sensorprosdk.aw70.device.BluetoothDeviceScanner;
import com.huawei.hiresearch.sensorprosdk.aw70.device.event.DeviceListener;
import com.huawei.hiresearch.sensorprosdk.aw70.device.parser.PacketParser2;
import com.huawei.hiresearch.sensorprosdk.aw70.callback.AW70Callback;
import com.huawei.hiresearch.sensorprosdk.aw70.callback.SensorProAW70DataCallback;
import com.huawei.hiresearch.sensorprosdk.aw70.callback.SensorProAW70RawDataCallback;
import com.huawei.hiresearch.sensorprosdk.common.utils.BTSwitchUtils;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.CommandTag;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OperateCollectParam;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceStateCallback;
import com.huawei.hiresearch.sensorprosdk.provider.service.DeviceService;
import com.huawei.hiresearch.sensorprosdk.utils.AuthValidUtils;
import com.huawei.hiresearch.sensorprosdk.utils.CRCUtils;
import com.huawei.hiresearch.sensorprosdk.utils.HEXUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device provider for AW70 bands.
 */
public class SensorProAW70Provider implements DeviceService {

    /**
     * Fixed frame sent unchanged by both startCollect overloads; nothing about it is computed at
     * send time, so it goes out exactly as written here.
     */
    private static final String START_COLLECTOR = "5A0007000A0A010202000B4F";

    /**
     * Fixed frame sent unchanged by both stopCollect overloads, each of which checks auth status
     * first.
     */
    private static final String STOP_COLLECTOR = "5A0007000A0A010200006D2D";

    private static final String TAG = "SensorProAW70Provider";

    /**
     * Created on the first getInstance call and returned on every later one; getOfflineResult also
     * hands this instance to OfflineResultManager.
     */
    private static SensorProAW70Provider instant;

    // device services keyed by device address
    private final Map<String, AW70DeviceService> serviceMap = new HashMap<>();

    /**
     * Context from the first getInstance call; each AW70DeviceService created in connectBTDevice
     * is built with it.
     */
    private final Context context;

    // forwards Bluetooth adapter state changes to every device service
    private final BroadcastReceiver mBTSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only adapter state-change broadcasts are handled; any other action is ignored.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The state is read from the default adapter, not from the intent extras; with no
                // adapter nothing is forwarded.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    switch (adapter.getState()) {
                        // Off, turning off and turning on all map to code 1, so a service keeps
                        // seeing 1 until the adapter reaches STATE_ON, which maps to 3.
                        case BluetoothAdapter.STATE_OFF:
                        case BluetoothAdapter.STATE_TURNING_OFF:
                        case BluetoothAdapter.STATE_TURNING_ON:
                            for (AW70DeviceService service : serviceMap.values()) {
                                service.onBtSwitchChanged(1);
                            }
                            break;
                        case BluetoothAdapter.STATE_ON:
                            for (AW70DeviceService service : serviceMap.values()) {
                                service.onBtSwitchChanged(3);
                            }
                            break;
                        // Any state other than the four listed is not forwarded.
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * One state callback shared by every device; registerStateMonitor ignores its deviceIdentify,
     * so a later registration replaces the earlier one for all devices.
     */
    private SensorProDeviceStateCallback stateCallback;

    /**
     * Shared by scanDevices and directConnectDevice; both stop any running discovery before
     * starting their own, so only the latest discovery callback gets results.
     */
    private BluetoothDeviceScanner scanService = null;

    /**
     * Receives every non-null decoded frame, whatever its type; null skips it.
     */
    private SensorProAW70RawDataCallback dataCallback = null;

    /**
     * Receives parsed samples only for decoded frames that pass the byte checks in onDeviceData.
     */
    private SensorProAW70DataCallback aw70Callback = null;

    /**
     * Commands register a CommandTag here before sending, and onDeviceData dispatches each decoded
     * frame here so the matching AW70Callback gets the reply.
     */
    private ResponseParser callBackManager = null;

    /**
     * Runs only from getInstance when no instance exists, so the adapter receiver is registered
     * once per created instance.
     */
    private SensorProAW70Provider(Context context) {
        this.context = context;
        scanService = new BluetoothDeviceScanner(context);
        callBackManager = ResponseParser.getInstance(context);
        BTSwitchUtils.registerReceiver(context, mBTSwitchStateReceiver);
    }

    /**
     * The context argument is used only when the instance is first built; later calls return the
     * cached instance and ignore it.
     */
    public static SensorProAW70Provider getInstance(Context context) {
        if (instant == null) {
            instant = new SensorProAW70Provider(context);
        }
        return instant;
    }

    /**
     * Only this method calls verify; every other method reads the resulting status through
     * isAuthValidStatus.
     */
    public void init(Context context) {
        AuthValidUtils.verify(context, "");
    }

    /**
     * Returns null rather than an empty list when auth is invalid; otherwise one entry per stored
     * service, in HashMap order and whatever its connect state.
     */
    public List<SensorProDeviceInfo> getDeviceList() {
        if (!AuthValidUtils.isAuthValidStatus()) {
            return null;
        }
        List<SensorProDeviceInfo> deviceInfos = new ArrayList<>();
        for (AW70DeviceService service : serviceMap.values()) {
            deviceInfos.add(service.getDeviceInfo());
        }
        return deviceInfos;
    }

    /**
     * Builds the listener that dispatches device data and connection state changes.
     */
    private DeviceListener buildAW70Callback() {
        // Called once per newly created device service, so each service gets its own listener and
        // decoder and decoder state is not shared between devices.
        return new DeviceListener() {
            final AW70RawDecoder decoder = new AW70RawDecoder();

            @Override
            public void onDeviceData(SensorProDeviceInfo deviceInfo, int contents, byte[] bytes) {
                LogUtils.info(TAG, "onDataReceived:" + HEXUtils.byteToHex(bytes));

                // A null result is skipped by every consumer below, so only decoded output ever
                // leaves this method.
                byte[] result = decoder.processPacket(bytes);

                if (dataCallback != null && result != null) {
                    dataCallback.onDataReceived(deviceInfo, result);
                }

                // byte 7 of a whole frame tells raw data (0) from algorithm data (1)
                if (aw70Callback != null && result != null && result.length > 8 && result[6] == 0x09) {
                    // Requires at least 9 bytes and 0x09 at index 6. Example: a 12-byte result
                    // with result[6]=0x09 and result[7]=0x01 goes to parseAlgData; with
                    // result[7]=0x00 it goes to parseOriginalData; any other index-7 value reaches
                    // neither.
                    if (result[7] == 0x00) {
                        aw70Callback.onReceived(deviceInfo, PacketParser2.parseOriginalData(result));
                    }
                    else if (result[7] == 0x01) {
                        aw70Callback.onAlgDataReceived(deviceInfo, PacketParser2.parseAlgData(result));
                    }
                }

                // Every non-null frame is dispatched, sample frames included, so ResponseParser
                // decides which frames answer a registered command.
                if (callBackManager != null) {
                    LogUtils.info(TAG, "onDataReceived contents=" + contents);
                    if (result != null) {
                        callBackManager.dispatch(result, deviceInfo);
                    }
                }
            }

            @Override
            public void onDeviceInfo(SensorProDeviceInfo deviceInfo) {
                LogUtils.info(TAG, "onDeviceConnectionStateChanged,state =" + deviceInfo.getDeviceConnectState());
                // The callback always gets code 0; the actual connect state travels inside
                // deviceInfo.
                if (stateCallback != null) {
                    stateCallback.onResponse(0, deviceInfo);
                }
            }
        };
    }

    /**
     * Checks whether the device name starts with one of the given prefixes.
     */
    private boolean checkDeviceName(List<String> filters, BluetoothDevice device) {
        // Case-sensitive prefix match that stops at the first hit. Example: name "AW70-01" matches
        // prefix "AW70". An empty filter list rejects every device. Callers check that the name is
        // non-empty first.
        for(String filter : filters) {
            if(device.getName().startsWith(filter)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void scanDevices(List<String> filters, SensorProDeviceDiscoverCallback callback) {
        // Without auth this returns silently and the callback is never invoked.
        if (!AuthValidUtils.isAuthValidStatus()) {
            return;
        }

        LogUtils.info(TAG, "scanDevices");

        // default name prefixes
        if(filters == null) {
            // Only a null list gets the three default prefixes; an empty list is kept and so lets
            // no device through.
            filters = new ArrayList<>();
            filters.add("AW70");
            filters.add("HONOR Band 5B");
            filters.add("HUAWEI Band 4e");
        }

        // Stops any earlier discovery first so its callback stops receiving results before this
        // one starts.
        scanService.stopDiscovery();
        // filters is reassigned above, so an effectively final copy is needed for the anonymous
        // callback to capture.
        List<String> finalFilters = filters;
        scanService.startDiscovery(new SensorProDeviceDiscoverCallback() {
            @Override
            public void onDeviceDiscovered(BluetoothDevice device) {
                // Devices without a name are dropped before prefix filtering.
                if (device != null && !TextUtils.isEmpty(device.getName())) {
                    if(!checkDeviceName(finalFilters, device)) {
                        return;
                    }

                    LogUtils.info(TAG, "scanDevices deviceName:" + device.getName());
                    callback.onDeviceDiscovered(device);
                }
            }

            @Override
            public void onDeviceDiscoveryFinished() {
                // Finish, cancel and failure events are forwarded to the caller unchanged.
                callback.onDeviceDiscoveryFinished();
            }

            @Override
            public void onDeviceDiscoveryCanceled() {
                callback.onDeviceDiscoveryCanceled();
            }

            @Override
            public void onFailure(int errCode) {
                callback.onFailure(errCode);
            }
        });
    }

    @Override
    public void cancelBTDeviceDiscovery() {
        scanService.stopDiscovery();
    }

    @Override
    public void scanDevice(int deviceType, SensorProDeviceDiscoverCallback callback) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            return;
        }

        // Only device type 4 is accepted; any other type gets onFailure(600001). An accepted type
        // scans with the default prefixes.
        if (deviceType != 4) {
            callback.onFailure(600001);
            return;
        }
        scanDevices(null, callback);
    }

    @Override
    public void getBattery(SensorProCallback<Integer> callback) {
        // Answers at once with code 0 and value 0, without contacting any device.
        callback.onResponse(0, 0);
    }

    @Override
    public void connectBTDevice(BluetoothDevice device, SensorProCallback<String> callback) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            return;
        }
        LogUtils.info(TAG, "connectBTDevice");

        // A missing device or address is reported as 600001 with a null value.
        if (device == null || TextUtils.isEmpty(device.getAddress())) {
            callback.onResponse(600001, null);
            return;
        }

        // reuse an existing service for this address, otherwise create one
        AW70DeviceService btDeviceAW70Service = serviceMap.get(device.getAddress());
        // An existing service is reused, keeping its listener and decoder state.
        if (btDeviceAW70Service != null) {
            LogUtils.info(TAG, "btDeviceAW70Service is not null");
            btDeviceAW70Service.connect(device);
        }
        else {
            LogUtils.info(TAG, "btDeviceAW70Service is null");
            // The listener is attached before the first connect call on a new service.
            btDeviceAW70Service = new AW70DeviceService(context, device);
            btDeviceAW70Service.setDataListener(buildAW70Callback());
            // Keyed by address; sendCommand and removeBTDevice look up by getDeviceIdentify, so
            // the identify of a device must equal its address to be found.
            serviceMap.put(device.getAddress(), btDeviceAW70Service);
            btDeviceAW70Service.connect(device);
        }
    }

    @Override
    public void removeBTDevice(SensorProDeviceInfo deviceInfo, SensorProCallback<String> callback) {
        // No auth check here; the callback is not invoked on either path, and an unknown identify
        // is ignored.
        LogUtils.info(TAG, "removeBTDevice" + deviceInfo.getDeviceIdentify());
        AW70DeviceService btDeviceAW70Service = serviceMap.get(deviceInfo.getDeviceIdentify());
        if (btDeviceAW70Service != null) {
            btDeviceAW70Service.disconnect();
            serviceMap.remove(deviceInfo.getDeviceIdentify());
        }
    }

    @Override
    public void registerStateMonitor(String deviceIdentify, SensorProDeviceStateCallback callback) {
        // deviceIdentify is ignored; the callback applies to every device.
        this.stateCallback = callback;
    }

    @Override
    public void removeStateMonitor(String deviceIdentify) {
        // Clears the callback for every device, whatever identify is passed.
        this.stateCallback = null;
    }

    public void registerDataCallback(SensorProAW70RawDataCallback callback) {
        // Replaces any earlier raw-data callback; null turns raw delivery off.
        this.dataCallback = callback;
    }

    public void registerAW70Callback(SensorProAW70DataCallback aw70Callback) {
        // Replaces any earlier parsed-data callback; null turns parsed delivery off.
        this.aw70Callback = aw70Callback;
    }

    @Override
    public void directConnectDevice(SensorProDeviceInfo deviceInfo, SensorProCallback<String> callback) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            return;
        }

        scanService.stopDiscovery();
        scanService.startDiscovery(new SensorProDeviceDiscoverCallback() {
            // One flag per discovery run, set on the first address match; it decides whether
            // finish or cancel reports failure.
            boolean deviceFound = false;

            @Override
            public void onDeviceDiscovered(BluetoothDevice device) {
                // Matches by equality of address and identify. Each matching event calls
                // connectBTDevice, and a repeat reuses the stored service.
                if (device != null && !TextUtils.isEmpty(device.getName())
                        && deviceInfo.getDeviceIdentify().equals(device.getAddress())) {
                    deviceFound = true;
                    connectBTDevice(device, callback);
                }
            }

            @Override
            public void onDeviceDiscoveryFinished() {
                // Reports 600002 only when no match was seen; after a match, the outcome comes
                // only through connectBTDevice.
                if (!deviceFound) {
                    callback.onResponse(600002, "can not discover distinct device");
                    if (stateCallback != null) {
                        // Writes state 4 into the caller's deviceInfo only when a state monitor is
                        // registered; the monitor itself is not called here.
                        deviceInfo.setDeviceConnectState(4);
                    }
                }
            }

            @Override
            public void onDeviceDiscoveryCanceled() {
                if (!deviceFound) {
                    callback.onResponse(600002, "can not discover distinct device");
                    if (stateCallback != null) {
                        deviceInfo.setDeviceConnectState(4);
                    }
                }
            }

            @Override
            public void onFailure(int errCode) {
                // A scanner failure passes its own code with a null value.
                callback.onResponse(errCode, null);
            }
        });
    }

    public void configSampleRate(int sampleRate, AW70Callback callback, SensorProDeviceInfo deviceInfo) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            // This overload reports missing auth through the callback with 4001, unlike the void
            // overload that returns silently.
            callback.onResponse(deviceInfo, 4001, "no auth!", null);
            return;
        }

        LogUtils.info(TAG, "configSampleRate:" + sampleRate);

        StringBuilder builder = new StringBuilder();
        String client = "13";
        String server = "26";

        // The sample rate is appended as HEXUtils.intToHex output, so the frame width follows that
        // method's output width.
        builder.append("5A00")
                .append("0600")
                .append(client)
                .append(server)
                .append("0101")
                .append(HEXUtils.intToHex(sampleRate));

        // The CRC covers everything appended so far and its hex goes last; appending after this
        // step would leave the checksum stale.
        byte[] crc = CRCUtils.getCRC(HEXUtils.hexToBytes(builder.toString()));
        builder.append(HEXUtils.byteToHex(crc));
        LogUtils.info(TAG, "configSampleRate:" + builder);
        // The client and server codes "13" and "26" also form the CommandTag, so the reply is
        // routed to this callback.
        sendCommandWithDeviceInfo(deviceInfo, client, server, builder.toString(), callback);
    }

    public void operateCollect(OperateCollectParam param, AW70Callback callback) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            // Auth failure is reported with the device taken from param.
            callback.onResponse(param.getDeviceInfo(), 4001, "no auth!", null);
            return;
        }

        LogUtils.info(TAG, "operateCollect:" + param.toString());

        StringBuilder builder = new StringBuilder();
        String client = "13";
        String server = "27";

        // operateType and uploadType follow "0102", collectType follows "0201", and a fixed zero
        // block ends the payload before the CRC.
        builder.append("5A00")
                .append("1400")
                .append(client)
                .append(server)
                .append("0102")
                .append(HEXUtils.intToHex(param.getOperateType()))
                .append(HEXUtils.intToHex(param.getUploadType()))
                .append("0201")
                .append(HEXUtils.intToHex(param.getCollectType()))
                .append("03080000000000000000");

        byte[] crc = CRCUtils.getCRC(HEXUtils.hexToBytes(builder.toString()));
        builder.append(HEXUtils.byteToHex(crc));
        LogUtils.info(TAG, "operateCollect: ", builder);
        sendCommandWithDeviceInfo(param.getDeviceInfo(), client, server, builder.toString(), callback);
    }

    public void getOfflineResult(AW70Callback callback, SensorProDeviceInfo deviceInfo) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            callback.onResponse(deviceInfo, 4001, "no auth!", null);
            return;
        }

        // init runs before startOfflineCollect on every request, so the shared manager holds this
        // request's callback and this provider.
        OfflineResultManager manager = OfflineResultManager.getInstance();
        manager.init(instant, callback);
        manager.startOfflineCollect(deviceInfo);
    }

    public void getOffLineDataAddress(AW70Callback callback, SensorProDeviceInfo deviceInfo) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            callback.onResponse(deviceInfo, 4001, "no auth!", null);
            return;
        }

        StringBuilder builder = new StringBuilder();
        String client = "13";
        String server = "28";

        builder.append("5A00")
                .append("0500")
                .append(client)
                .append(server)
                .append("0100");

        byte[] crc = CRCUtils.getCRC(HEXUtils.hexToBytes(builder.toString()));
        builder.append(HEXUtils.byteToHex(crc));

        LogUtils.info(TAG, "getOffLineAddress: ", builder);
        // Starts with a null identify; sendCommandWithDeviceInfo fills it in when a device is
        // given. This request and getOffLineDataByAddress share client and server codes and differ
        // only in the type set on the tag.
        CommandTag commandTag = new CommandTag(client, server, null);
        commandTag.setByType(true);
        commandTag.setType("01");
        sendCommandWithDeviceInfo(deviceInfo, builder.toString(), commandTag, callback);
    }

    public void getOffLineDataByAddress(String address, AW70Callback callback, SensorProDeviceInfo deviceInfo) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            // This method reports auth failure with a null device, unlike the others that pass
            // deviceInfo.
            callback.onResponse(null, 4001, "no auth!", null);
            return;
        }

        // An empty address is rejected with 5011 before any frame is built.
        if (address.isEmpty()) {
            callback.onResponse(null, 5011, "\u79bb\u7ebf\u6570\u636e\u5730\u5740\u4e3a\u7a7a", null);
            return;
        }

        LogUtils.info(TAG, "getOffLineDataByAddress: " + address);

        StringBuilder builder = new StringBuilder();
        String client = "13";
        String server = "28";

        // The address string is appended as-is into the hex text, so it must be hex digits for
        // hexToBytes and the CRC step.
        builder.append("5A00")
                .append("0900")
                .append(client)
                .append(server)
                .append("0204")
                .append(address);

        byte[] crc = CRCUtils.getCRC(HEXUtils.hexToBytes(builder.toString()));
        builder.append(HEXUtils.byteToHex(crc));

        LogUtils.info(TAG, "getOffLineDataByAddress: ", builder);
        CommandTag commandTag = new CommandTag(client, server, null);
        commandTag.setByType(true);
        // Type "02" marks this reply apart from the "01" address query.
        commandTag.setType("02");
        sendCommandWithDeviceInfo(deviceInfo, builder.toString(), commandTag, callback);
    }

    public void setSystemTime(int dateTime, AW70Callback callback, SensorProDeviceInfo deviceInfo) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            callback.onResponse(deviceInfo, 4001, "no auth!", null);
            return;
        }

        LogUtils.info(TAG, "setSystemTime:" + dateTime);

        StringBuilder builder = new StringBuilder();
        String client = "01";
        String server = "05";

        // The int time is appended through intToHex, followed by a fixed segment before the CRC.
        builder.append("5A00")
                .append("0D00")
                .append(client)
                .append(server)
                .append("0104")
                .append(HEXUtils.intToHex(dateTime))
                .append("02020800");

        byte[] crc = CRCUtils.getCRC(HEXUtils.hexToBytes(builder.toString()));
        builder.append(HEXUtils.byteToHex(crc));

        LogUtils.info(TAG, "setSystemTime:", builder);
        // Uses client "01" and server "05", unlike the "13" client code used by the other commands
        // here.
        sendCommandWithDeviceInfo(deviceInfo, client, server, builder.toString(), callback);
    }

    public void getChipId(AW70Callback callback, SensorProDeviceInfo deviceInfo) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            callback.onResponse(deviceInfo, 4001, "no auth!", null);
            return;
        }

        LogUtils.info(TAG, "getChipId!");

        StringBuilder builder = new StringBuilder();
        String client = "13";
        String server = "07";

        // No payload beyond the fixed segments, so only the CRC is computed at run time.
        builder.append("5A00")
                .append("0500")
                .append(client)
                .append(server)
                .append("0100");


        byte[] crc = CRCUtils.getCRC(HEXUtils.hexToBytes(builder.toString()));
        builder.append(HEXUtils.byteToHex(crc));

        LogUtils.info(TAG, "getChipId:", builder);
        sendCommandWithDeviceInfo(deviceInfo, client, server, builder.toString(), callback);
    }

    /**
     * Same frame as the callback overload, but nothing is registered with ResponseParser and it
     * goes to every device in state 2.
     */
    public void configSampleRate(int sampleRate) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            return;
        }

        String client = "13";
        String server = "26";

        StringBuilder builder = new StringBuilder();

        builder.append("5A00")
                .append("0600")
                .append(client)
                .append(server)
                .append("0101")
                .append(HEXUtils.intToHex(sampleRate));

        byte[] crc = CRCUtils.getCRC(HEXUtils.hexToBytes(builder.toString()));
        builder.append(HEXUtils.byteToHex(crc));
        String command = builder.toString();
        LogUtils.info(TAG, "configSampleRate:" + command);
        sendCommandToAllDevice(command);
    }

    /**
     * No auth check in this overload; the frame uses "1300" and "0101" with no upload type, and
     * goes only to the given device.
     */
    public void operateCollect(int operateType, int collectType, SensorProDeviceInfo deviceInfo) {
        LogUtils.info(TAG, "startCollect:" + deviceInfo.getDeviceIdentify());

        StringBuilder builder = new StringBuilder();
        String client = "13";
        String server = "27";

        builder.append("5A00")
                .append("1300")
                .append(client)
                .append(server)
                .append("0101")
                .append(HEXUtils.intToHex(operateType))
                .append("0201")
                .append(HEXUtils.intToHex(collectType))
                .append("03080000000000000000");

        byte[] crc = CRCUtils.getCRC(HEXUtils.hexToBytes(builder.toString()));
        builder.append(HEXUtils.byteToHex(crc));
        String command = builder.toString();
        LogUtils.info(TAG, "operateCollect:" + command);
        sendCommand(deviceInfo, command);
    }

    /**
     * Builds the same frame as the overload above and sends it to every device in state 2, with no
     * auth check.
     */
    public void operateCollect(int operateType, int collectType) {

        StringBuilder builder = new StringBuilder();
        String client = "13";
        String server = "27";

        builder.append("5A00")
                .append("1300")
                .append(client)
                .append(server)
                .append("0101")
                .append(HEXUtils.intToHex(operateType))
                .append("0201")
                .append(HEXUtils.intToHex(collectType))
                .append("03080000000000000000");

        byte[] crc = CRCUtils.getCRC(HEXUtils.hexToBytes(builder.toString()));
        builder.append(HEXUtils.byteToHex(crc));
        String command = builder.toString();
        LogUtils.info(TAG, "operateCollect:" + command);
        sendCommandToAllDevice(command);
    }

    /**
     * No auth check here, unlike startCollect without arguments.
     */
    public void startCollect(SensorProDeviceInfo deviceInfo) {
        LogUtils.info(TAG, "startCollect:" + deviceInfo.getDeviceIdentify());
        sendCommand(deviceInfo, START_COLLECTOR);
    }

    public void startCollect() {
        if (!AuthValidUtils.isAuthValidStatus()) {
            return;
        }

        sendCommandToAllDevice(START_COLLECTOR);
    }

    public void stopCollect(SensorProDeviceInfo deviceInfo) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            return;
        }

        LogUtils.info(TAG, "stopCollect:" + deviceInfo.getDeviceIdentify());
        sendCommand(deviceInfo, STOP_COLLECTOR);
    }

    public void stopCollect() {
        if (!AuthValidUtils.isAuthValidStatus()) {
            return;
        }

        sendCommandToAllDevice(STOP_COLLECTOR);
    }

    /**
     * Registers the response callback and sends the command to one device,
     * or to all connected devices when no device is given.
     */
    private void sendCommandWithDeviceInfo(SensorProDeviceInfo deviceInfo, String client, String server, String command, AW70Callback callback) {
        // With no device or identify, the tag carries a null identify and the command goes to
        // every device in state 2; otherwise the tag carries the identify and only that device is
        // sent to.
        if (deviceInfo == null || deviceInfo.getDeviceIdentify() == null) {
            if (callBackManager != null) {
                callBackManager.register(new CommandTag(client, server, null), callback);
            }
            sendCommandToAllDevice(command);
        }
        else {
            // The registration is made before sending, so the reply is matched against it when it
            // arrives.
            if (callBackManager != null) {
                callBackManager.register(new CommandTag(client, server, deviceInfo.getDeviceIdentify()), callback);
            }
            sendCommand(deviceInfo, command);
        }
    }

    /**
     * Same as above, with a prepared command tag.
     */
    private void sendCommandWithDeviceInfo(SensorProDeviceInfo deviceInfo, String command, CommandTag commandTag, AW70Callback callback) {
        if (deviceInfo == null || deviceInfo.getDeviceIdentify() == null) {
            if (callBackManager != null) {
                callBackManager.register(commandTag, callback);
            }
            sendCommandToAllDevice(command);
        }
        else {
            if (callBackManager != null) {
                // The passed tag is changed in place to carry the device identify before
                // registration.
                commandTag.setDeviceIdentify(deviceInfo.getDeviceIdentify());
                callBackManager.register(commandTag, callback);
            }
            sendCommand(deviceInfo, command);
        }
    }


    private void sendCommand(SensorProDeviceInfo deviceInfo, String command) {
        // An identify with no stored service is ignored without error; otherwise the hex text is
        // converted to bytes and sent.
        AW70DeviceService btDeviceAW70Service = serviceMap.get(deviceInfo.getDeviceIdentify());
        if (btDeviceAW70Service != null) {
            btDeviceAW70Service.sendData(HEXUtils.hexToBytes(command));
        }
    }

    /**
     * Sends the command to every device in connect state 2.
     */
    private void sendCommandToAllDevice(String command) {
        for (AW70DeviceService service : serviceMap.values()) {
            // Services with no device info are skipped; the rest are sent to only when their
            // connect state equals 2.
            if (service.getDeviceInfo() != null) {
                if (service.getDeviceInfo().getDeviceConnectState() == 2) {
                    sendCommand(service.getDeviceInfo(), command);
                }
            }
        }
    }

}
