/*
 * Drives the AW70 provider against a simulated AW70 device. It covers scanning by name, connecting
 * and removing, live collection with raw frames, decoded samples and algorithm results, setting
 * time and sample rate, reading the chip id, online packages in short and long form, and paging
 * through offline records. setUp enables the default adapter, initialises the provider and
 * registers a state monitor whose connect states every test reads. connect() waits for state 2 and
 * returns the provider's entry for the device. Replies arrive on the SDK's handler threads, so
 * results go into copy-on-write lists and the helpers poll with await(), which moves the
 * Robolectric clock forward while waiting.
 */
package com.huawei.hiresearch.sensorprosdk.aw70;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hiresearch.sensorprosdk.aw70.callback.AW70Callback;
import com.huawei.hiresearch.sensorprosdk.aw70.callback.SensorProAW70DataCallback;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.AlgData;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineArgument;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineCollectResult;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OperateCollectParam;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OriginalData;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OriginalSample;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceDiscoverCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.aw70.AW70Device;

/**
 * The AW70 jobs through SensorProAW70Provider against the AW70 stand-in. Replies are matched per
 * device address, so each test uses its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorProAW70ProviderTest {
    private Context context;

    private SensorProAW70Provider provider;

    /**
     * Connect states in arrival order. Callback threads write it while the test thread reads it,
     * and connect() clears it before each connection.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        provider = SensorProAW70Provider.getInstance(context);
        provider.init(context);
        // The monitor is the only way the tests learn connect progress: they expect 1 then 2 while
        // connecting and 3 after removal.
        provider.registerStateMonitor(null, (code, info) -> states.add(info.getDeviceConnectState()));
    }

    @Test
    public void scanFindsAw70ByNameAndRefusesOtherTypes() throws Exception {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        AW70Device aw70 = new AW70Device("A0:00:00:00:00:01", "AW70-0001");
        AW70Device other = new AW70Device("A0:00:00:00:00:02", "Other-0002");
        Discovery discovery = new Discovery();
        // Type 6 is refused by this provider, and the failure code 600001 is already in the list
        // when scanDevice returns, with no waiting.
        provider.scanDevice(6, discovery);
        assertEquals(List.of(600001), discovery.failures);

        // Scanning for type 4 while both devices advertise: only the AW70-named one is reported,
        // and the other is dropped by its name.
        provider.scanDevice(4, discovery);
        assertTrue(other.advertise(-60));
        assertTrue(aw70.advertise(-50));
        // the scan's stop watch starts just after the scan itself
        Thread.sleep(100);
        provider.cancelBTDeviceDiscovery();
        assertEquals(List.of(aw70.getDevice()), discovery.found);
        assertTrue(discovery.canceled);
    }

    @Test
    public void connectReportsConnectingConnectedThenDisconnected() throws Exception {
        AW70Device aw70 = new AW70Device("A0:00:00:00:00:03", "AW70-0003");
        SensorProDeviceInfo info = connect(aw70);
        assertEquals(List.of(1, 2), states);
        assertEquals("AW70-0003", info.getDeviceName());
        // The name is the advertised one, and the item type matches the type 4 used when scanning
        // for AW70 devices.
        assertEquals(4, info.getDeviceItemType());

        provider.removeBTDevice(info, (code, message) -> {
        });
        // Removal completes asynchronously: state 3 comes through the monitor, and by then the
        // device is gone from getDeviceList.
        await(() -> states.contains(3));
        assertFalse(provider.getDeviceList().contains(info));
    }

    @Test
    public void collectorStreamsRawFramesSamplesAndAlgorithmResults() throws Exception {
        AW70Device aw70 = new AW70Device("A0:00:00:00:00:04", "AW70-0004");
        // Four samples at times 1000, 1020, 1040 and 1060. Sample i holds i, -i, 980, 10i, -10i
        // and 5, so the last reads 1060,3,-3,980,30,-30,5.
        for (int i = 0; i < 4; i++) {
            aw70.addSample(1000 + i * 20, i, -i, 980, 10 * i, -10 * i, 5);
        }
        aw70.addAlgResult(12, 0.75f, 1.5f);
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        List<OriginalData> data = new CopyOnWriteArrayList<>();
        List<AlgData> results = new CopyOnWriteArrayList<>();
        provider.registerDataCallback((info, frame) -> frames.add(frame));
        provider.registerAW70Callback(new SensorProAW70DataCallback() {
            @Override
            public void onReceived(SensorProDeviceInfo deviceInfo, OriginalData originalData) {
                data.add(originalData);
            }

            @Override
            public void onAlgDataReceived(SensorProDeviceInfo deviceInfo, AlgData algData) {
                results.add(algData);
            }
        });
        SensorProDeviceInfo info = connect(aw70);

        provider.startCollect(info);
        // Waiting only for the single algorithm result is enough, because the checks below show
        // that both sample frames have already been delivered by then.
        await(() -> results.size() == 1);
        assertTrue(aw70.isCollecting());
        // The four samples come in two packages, three and then one. The second package is
        // numbered 1, which puts the 1060 sample first in it.
        assertEquals(2, data.size());
        assertEquals(List.of(3, 1), List.of(data.get(0).getSampleNum(), data.get(1).getSampleNum()));
        assertEquals(1, data.get(1).getPackageNumber());
        assertEquals("1060,3,-3,980,30,-30,5", data.get(1).getSampleList().get(0).toString());
        // The result's count 12 shows up both as peak count and as stride count, and its 1.5 comes
        // back as speed; 0.75 is not checked.
        assertEquals(12, results.get(0).getPeak_cnt());
        assertEquals(12, results.get(0).getCntStride());
        assertEquals(1.5f, results.get(0).getSpeed(), 0f);
        assertEquals(60, results.get(0).getTime());
        // every whole frame (acknowledgement, 2 sample frames, 1 result frame) reaches the raw callback
        assertEquals(4, frames.size());
        assertEquals(0x5A, frames.get(3)[0] & 0xFF);

        // The stop command has to reach the device, which shows it by leaving collecting mode; the
        // wait fails the test if it never does.
        provider.stopCollect(info);
        await(() -> !aw70.isCollecting());
    }

    @Test
    public void timeSampleRateAndChipIdAreSetAndRead() throws Exception {
        AW70Device aw70 = new AW70Device("A0:00:00:00:00:05", "AW70-0005");
        aw70.setChipId(0x2B);
        SensorProDeviceInfo info = connect(aw70);
        Replies replies = new Replies();

        // Each command waits for its reply before the next is sent, so replies line up with the
        // calls and index 2 belongs to getChipId.
        provider.setSystemTime(1_700_000_000, replies, info);
        replies.await(1);
        provider.configSampleRate(100, replies, info);
        replies.await(2);
        provider.getChipId(replies, info);
        replies.await(3);

        assertEquals(1_700_000_000L, aw70.getTime());
        assertEquals(100, aw70.getSampleRate());
        assertEquals(List.of(0, 0, 0), replies.codes);
        // The chip id given to the device, 0x2B, comes back as the data of the third reply.
        assertEquals(0x2B, replies.data.get(2));
    }

    @Test
    public void operateCollectDeliversOnlinePackages() throws Exception {
        AW70Device aw70 = new AW70Device("A0:00:00:00:00:06", "AW70-0006");
        // Twenty samples: sample i has time i and the six values i, 2i, 3i, 4i, 5i and 6i.
        for (int i = 0; i < 20; i++) {
            aw70.addSample(i, i, 2 * i, 3 * i, 4 * i, 5 * i, 6 * i);
        }
        SensorProDeviceInfo info = connect(aw70);
        Replies replies = new Replies();

        // The first run yields three replies, all with code 0. The third carries the package, and
        // its sample at index 9 is the device's last one, i = 19.
        provider.operateCollect(new OperateCollectParam(1, 0, 3, info), replies);
        replies.await(3);
        assertEquals(List.of(0, 0, 0), replies.codes);
        OriginalSample last = ((OriginalData) replies.data.get(2)).getSampleList().get(9);
        // short packages carry acceleration only
        assertEquals("19,19,38,57,0,0,0", last.toString());

        // In mode 2 the device sends long packages. This run adds two more replies, and the
        // package at index 4 holds all 20 samples with all six values filled.
        aw70.setMode(2);
        provider.operateCollect(new OperateCollectParam(1, 0, 3, info), replies);
        replies.await(5);
        OriginalData longPackage = (OriginalData) replies.data.get(4);
        assertEquals(20, longPackage.getSampleNum());
        assertEquals("19,19,38,57,76,95,114", longPackage.getSampleList().get(19).toString());
    }

    @Test
    public void offlineRecordsAreReadAddressByAddressUntilNoneAreLeft() throws Exception {
        AW70Device aw70 = new AW70Device("A0:00:00:00:00:07", "AW70-0007");
        // Four records of 16 values, where value v of record r is r*100 - v. So arg1 is r*100 and
        // arg16 is r*100 - 15.
        short[][] records = new short[4][16];
        for (int r = 0; r < 4; r++) {
            for (int v = 0; v < 16; v++) {
                records[r][v] = (short) (r * 100 - v);
            }
        }
        // One segment of type 3 starting at 1_600_000_000 with 60 s between records, so record r
        // is stamped 1_600_000_000 + 60r.
        aw70.addOfflineSegment(3, 60, 1_600_000_000L, records);
        SensorProDeviceInfo info = connect(aw70);
        Replies replies = new Replies();

        provider.getOfflineResult(replies, info);
        // The records arrive in two results, and their arguments are joined in order before
        // checking.
        replies.await(2);
        assertEquals(List.of(0, 0), replies.codes);
        List<OfflineArgument> read = new ArrayList<>();
        for (Object result : replies.data) {
            assertEquals(3, ((OfflineCollectResult) result).getType());
            read.addAll(((OfflineCollectResult) result).getArguments());
        }
        assertEquals(4, read.size());
        for (int r = 0; r < 4; r++) {
            assertEquals(1_600_000_000L + 60L * r, read.get(r).getTimestamp());
            assertEquals(records[r][0], read.get(r).getArg1());
            assertEquals(records[r][15], read.get(r).getArg16());
        }
        // the third address reply reports nothing left, so no further data is asked for
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Thread.sleep(200);
        assertEquals(2, replies.codes.size());
    }

    /**
     * Clears the state list first so only this connection's states can end the wait. The info is
     * then matched by address among all listed devices.
     */
    private SensorProDeviceInfo connect(AW70Device aw70) throws InterruptedException {
        states.clear();
        BluetoothDevice device = aw70.getDevice();
        provider.connectBTDevice(device, (code, message) -> {
        });
        await(() -> states.contains(2));
        for (SensorProDeviceInfo info : provider.getDeviceList()) {
            if (device.getAddress().equals(info.getDeviceIdentify())) {
                return info;
            }
        }
        throw new AssertionError("no device info");
    }

    /**
     * Waits up to 60 s, moving the clock of the SDK's handler threads on meanwhile.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall time. Each round moves the shadow clock by 100 ms so delayed handler
        // messages fall due, and the short real sleep gives the handler threads time to run them.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private static class Replies implements AW70Callback<Object> {
        final List<Integer> codes = new CopyOnWriteArrayList<>();

        final List<Object> data = new CopyOnWriteArrayList<>();

        @Override
        public void onResponse(SensorProDeviceInfo deviceInfo, int code, String message, Object value) {
            // A reply without a value stores its message, so data and codes always keep the same
            // length. Data is added before the code, so a caller that sees count codes can already
            // read the data at each index.
            data.add(value == null ? message : value);
            codes.add(code);
        }

        void await(int count) throws InterruptedException {
            SensorProAW70ProviderTest.await(() -> codes.size() >= count);
        }
    }

    private static class Discovery implements SensorProDeviceDiscoverCallback {
        final List<BluetoothDevice> found = new CopyOnWriteArrayList<>();

        final List<Integer> failures = new CopyOnWriteArrayList<>();

        /**
         * Volatile because the cancel callback may run on a thread other than the one that asserts
         * on it.
         */
        volatile boolean canceled;

        @Override
        public void onDeviceDiscovered(BluetoothDevice device) {
            found.add(device);
        }

        @Override
        public void onDeviceDiscoveryFinished() {
        }

        @Override
        public void onDeviceDiscoveryCanceled() {
            canceled = true;
        }

        @Override
        public void onFailure(int errCode) {
            failures.add(errCode);
        }
    }
}
