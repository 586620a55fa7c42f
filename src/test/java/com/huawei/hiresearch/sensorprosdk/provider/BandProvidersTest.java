/*
 * Runs the band-side calls of the SDK through SensorProManager's providers against a simulated
 * band device: scan, connect, disconnect, history reads, sleep scoring, motion totals, settings
 * and the licence gate. Each test fills the band's store and calls connect(), which registers a
 * state monitor and waits for state 2. It then issues one provider call with an Answer. Answer
 * implements every callback kind in use and opens a latch on the first response, so await() blocks
 * until the call finishes. History reads also record file progress, which read() checks ended
 * complete; expected values are worked out from the samples the test put into the band.
 */
package com.huawei.hiresearch.sensorprosdk.provider;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hiresearch.sensorprosdk.SensorProCommonManager;
import com.huawei.hiresearch.sensorprosdk.SensorProManager;
import com.huawei.hiresearch.sensorprosdk.datatype.bloodpressure.BloodPressureInfo;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.datatype.fitness.DataTotalMotion;
import com.huawei.hiresearch.sensorprosdk.datatype.fitness.TodayMotionDataArray;
import com.huawei.hiresearch.sensorprosdk.datatype.hr.HrData;
import com.huawei.hiresearch.sensorprosdk.datatype.osa.Spo2FilterAvgData;
import com.huawei.hiresearch.sensorprosdk.datatype.rri.RriData;
import com.huawei.hiresearch.sensorprosdk.datatype.rri.RriDataArray;
import com.huawei.hiresearch.sensorprosdk.datatype.wearable.WearStatus;
import com.huawei.hiresearch.sensorprosdk.datatype.workout.Intensity;
import com.huawei.hiresearch.sensorprosdk.datatype.custom.SensorProUniteCollectTypeConfigure;
import com.huawei.hiresearch.sensorprosdk.datatype.custom.SensorProUnitePPGConfigure;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProTransFileCallback;
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SensorProSleepDetailCallback;
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SleepAlgDetailData;
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SleepAlgSampleData;
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SleepAlgStatisticData;
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;
import java.util.stream.Collectors;

import stubs.band.BandDevice;

/**
 * The band jobs through SensorProManager as the app's WatchManager calls them, against the band
 * stand-in (in a plain Application: the SDK is what is under test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BandProvidersTest {
    /**
     * Address of the band every test connects to; the scan test gives its second device a
     * different address.
     */
    private static final String MAC = "12:34:56:78:9A:BC";
    /**
     * Base time in seconds; every sample and every query window is placed relative to it.
     */
    private static final int T0 = 1_700_000_000;

    private Context context;
    private BandDevice band;
    /**
     * Copies of each info handed to the state monitor, kept in arrival order for the state checks.
     */
    private final List<SensorProDeviceInfo> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The LE feature is marked present before init, so scans and connects find it available.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        SensorProManager.init(context, "");
        // The name is built from the first filter name for type 6, so this band matches type 6
        // scans.
        band = new BandDevice(name(6), MAC);
    }

    @Test
    public void scanReportsOnlyDevicesOfTheAskedType() throws Exception {
        BandDevice aw70 = new BandDevice(name(4), "12:34:56:78:9A:BD");
        Answer<BluetoothDevice> scan = new Answer<>();
        // Scans for type 6 while a device named for type 4 also advertises. found is checked
        // straight after the adverts with no wait, and it holds only the band.
        devices().scanDevice(6, scan);
        assertTrue(aw70.advertise(-50));
        assertTrue(band.advertise(-50));
        assertEquals(Arrays.asList(band.getDevice()), scan.found);

        Answer<BluetoothDevice> unknown = new Answer<>();
        // An unknown type fails through onFailure, which Answer turns into a response with code
        // 600001.
        devices().scanDevice(99, unknown);
        assertEquals(600001, unknown.await().code);
    }

    @Test
    public void connectReportsConnectingThenConnectedWithTheBandsInfo() throws Exception {
        connect();
        // The monitor reports 1 and then 2, and the second entry carries the band's name, address
        // and item type 6.
        assertEquals(Arrays.asList(1, 2), states.stream().map(SensorProDeviceInfo::getDeviceConnectState).collect(Collectors.toList()));
        SensorProDeviceInfo info = states.get(1);
        assertEquals(name(6), info.getDeviceName());
        assertEquals(MAC, info.getDeviceIdentify());
        assertEquals(6, info.getDeviceItemType());
    }

    @Test
    public void disconnectReportsDisconnected() throws Exception {
        connect();
        devices().disConnectCurrent();
        awaitState(3);
    }

    @Test
    public void rriHistoryComesInPartsWithProgressToTheWholeFile() throws Exception {
        // Six blocks a minute apart, for k from -1 to 4. The window T0 to T0 + 180 takes the four
        // blocks with k from 0 to 3, and its end is inclusive.
        for (int k = -1; k <= 4; k++) {
            List<RriData> rri = new ArrayList<>();
            for (int i = 0; i < 40; i++) {
                // Block k holds 40 values 700 + 10k + i with quality i % 4. So block 1 (k = 1)
                // starts 710, 711, 712 with quality 0, 1, 2.
                rri.add(new RriData(700 + 10 * k + i, i % 4));
            }
            // Motion state is [1, k + 1], which gives [1, 2] for block 1; the PPG state is [3] in
            // every block.
            band.add(new RriDataArray(T0 + 60 * k, rri, Arrays.asList(1, k + 1), Arrays.asList(3)));
        }
        connect();
        Answer<List<RriDataArray>> read = new Answer<>();
        SensorProManager.getInstance().getHealthProvider().getRriDataHistory(T0, T0 + 180, read);
        read.await();

        assertEquals(0, read.code);
        assertEquals(Arrays.asList((long) T0, T0 + 60L, T0 + 120L, T0 + 180L), map(read.data, RriDataArray::getTimeStamp));
        RriDataArray block = read.data.get(1);
        assertEquals(40, block.getLength());
        assertEquals(Arrays.asList(710, 711, 712), map(block.getRriData().subList(0, 3), RriData::getRriValue));
        assertEquals(Arrays.asList(0, 1, 2), map(block.getRriData().subList(0, 3), RriData::getSqiValue));
        assertEquals(Arrays.asList(1, 2), block.getMotionState());
        assertEquals(Arrays.asList(3), block.getPpgState());
        // The file comes in more than one step. The last progress expects 4 blocks of 8 + 3*40 + 3
        // = 131 bytes, 524 in all, with all of it received.
        assertTrue(read.progress.size() > 1);
        SensorProTransFileCallback.Progress last = read.progress.get(read.progress.size() - 1);
        assertEquals(4 * (8 + 3 * 40 + 3), last.getFileTotalSize());
        assertEquals(last.getFileTotalSize(), last.getDoneTotalSize());
    }

    @Test
    public void eachOtherHistoryReturnsExactlyTheSamplesOfTheWindow() throws Exception {
        // Five times placed around the window [T0, T0 + 60]. Only T0, T0 + 30 and T0 + 60 lie
        // inside, so each kind yields three records and both window ends count.
        for (int t : new int[] {T0 - 1, T0, T0 + 30, T0 + 60, T0 + 61}) {
            // v is 10, 40 and 70 inside the window and 9 and 71 just outside, so a stray edge
            // record would show at once in the strings.
            int v = t - T0 + 10;
            band.add(new Spo2FilterAvgData(t, 60, v));
            band.add(new HrData(t, v));
            // Blood pressure is 100 + v, v, 60 + v, so v = 10 gives 110/10/70.
            band.add(new BloodPressureInfo(t, 100 + v, v, 60 + v));
            // Wear state is v / 10 % 2, which gives 1, 0, 1 for v = 10, 40, 70.
            band.add(new WearStatus(t, v / 10 % 2));
            band.add(new Intensity(t, Arrays.asList(v, v + 1)));
        }
        connect();
        HealthProvider health = SensorProManager.getInstance().getHealthProvider();
        int from = T0;
        int to = T0 + 60;

        Answer<List<Spo2FilterAvgData>> spo2 = new Answer<>();
        health.getSpo2DataHistory(from, to, spo2);
        assertEquals("[1700000000/60/10, 1700000030/60/40, 1700000060/60/70]",
            read(spo2, d -> d.getStartTimeStamp() + "/" + d.getSpo2DataLen() + "/" + d.getSpo2AVGViewData()));
        Answer<List<HrData>> hr = new Answer<>();
        health.getHrDataHistory(from, to, hr);
        assertEquals("[1700000000/10, 1700000030/40, 1700000060/70]", read(hr, d -> d.getDataStamp() + "/" + d.getHrValue()));
        Answer<List<BloodPressureInfo>> bp = new Answer<>();
        health.getBloodPressureData(from, to, bp);
        assertEquals("[1700000000/110/10/70, 1700000030/140/40/100, 1700000060/170/70/130]",
            read(bp, d -> d.getTimeStamp() + "/" + d.getSystolicBP() + "/" + d.getDiastolicBP() + "/" + d.getBpm()));
        Answer<List<WearStatus>> wear = new Answer<>();
        health.getWearableState(from, to, wear);
        assertEquals("[1700000000/1, 1700000030/0, 1700000060/1]", read(wear, d -> d.getTimeStamp() + "/" + d.getState()));
        Answer<List<Intensity>> intensity = new Answer<>();
        SensorProManager.getInstance().getMotionProvider().getSportIntensity(from, to, intensity);
        assertEquals("[1700000000/[10, 11], 1700000030/[40, 41], 1700000060/[70, 71]]",
            read(intensity, d -> d.getStartTimeStamp() + "/" + d.getIntensity()));
    }

    @Test
    public void sleepDetailsScoreTheBandsSleepMinutes() throws Exception {
        // one night: 5 min out of bed, 15 awake in bed, light 60, deep 30 (one snore a minute),
        // light 30, REM 20, deep 20, awake 10
        int[][] night = {{0, 5}, {1, 15}, {2, 60}, {3, 30}, {2, 30}, {4, 20}, {3, 20}, {1, 10}};
        // base is 20 s before T0. Minute m of the night is stamped base + 60m.
        long base = 1_699_999_980L;
        int minute = 0;
        for (int[] part : night) {
            for (int i = 0; i < part[1]; i++, minute++) {
                // Minutes 80 to 109 form the first deep part and get one snore each. The second
                // deep part starts at minute 160, past 110, so it has none: 30 snores in all.
                band.addSleepMinute(base + 60 * minute, part[0], part[0] == 3 && minute < 110 ? 1 : 0);
            }
        }
        connect();
        UserProfile user = new UserProfile();
        user.setAge(18);
        Answer<SleepAlgDetailData> sleep = new Answer<>();
        // The query spans a full day from base, wider than the 190-minute night.
        SensorProManager.getInstance().getHealthProvider().getSleepDetails(user, (int) base, (int) base + 86400, sleep);
        sleep.await();

        assertEquals(0, sleep.code);
        // Sleep detail progress comes as percents, and the last one reported must be 100.
        assertEquals(100, (int) sleep.percents.get(sleep.percents.size() - 1));
        SleepAlgStatisticData night1 = sleep.data.getSleepAlgStatisticDataArray().get(0);
        assertEquals(1, sleep.data.getSleepAlgStatisticDataArray().size());
        // Start is minute 0 and going to bed is minute 5, after the part out of bed. Falling
        // asleep is minute 20, and waking is minute 180, where the final awake part starts.
        assertEquals(Arrays.asList(base, base + 300, base + 1200, base + 10800),
            Arrays.asList(night1.getStartTime(), night1.getGoBedTime(), night1.getFallAsleepTime(), night1.getWakeUpTime()));
        // 160 min asleep of 185 in bed, 15 min latency, 50 deep in 2 parts, 30 snores
        assertEquals(Arrays.asList(15, 86, 2, 11, 62, 61), Arrays.asList(night1.getSleepLatency(), night1.getSleepEfficiency(),
            night1.getDeepSleepPartCnt(), night1.getSnoreFreq(), night1.getSleepScoreOrign(), night1.getSleepScore()));
        // Valid data is the 160 asleep minutes expressed in hours, 160 / 60.
        assertEquals(160 / 60.0, night1.getValidData(), 1e-9);
        // Segments start at minutes 5, 20, 80, 110, 140, 160 and 180. The first 5 minutes out of
        // bed form no segment, and the last segment ends at minute 190.
        assertEquals("[1/5, 2/20, 3/80, 2/110, 4/140, 3/160, 1/180]", map(sleep.data.getSleepAlgSampleDataArray(),
            s -> s.getStatus() + "/" + (s.getStartTime() - base) / 60).toString());
        SleepAlgSampleData lastSegment = sleep.data.getSleepAlgSampleDataArray().get(6);
        assertEquals(base + 190 * 60, lastSegment.getEndTime());
    }

    @Test
    public void todayMotionTotalsComeFromTheBand() throws Exception {
        // Two motion types, each with step, calorie and distance totals; they come back in the
        // order they were added.
        band.add(new DataTotalMotion(1, 4200, 180, 3100));
        band.add(new DataTotalMotion(2, 900, 95, 1200));
        connect();
        Answer<TodayMotionDataArray> today = new Answer<>();
        SensorProManager.getInstance().getMotionProvider().getTodayTotalMotion(today);
        today.await();
        assertEquals(0, today.code);
        assertEquals("[1/4200/180/3100, 2/900/95/1200]", map(today.data.getDataTotalMotions(),
            m -> m.getMotion_type() + "/" + m.getStep() + "/" + m.getCalorie() + "/" + m.getDistance()).toString());
    }

    @Test
    public void settingsCommandsChangeTheBand() throws Exception {
        connect();
        Answer<byte[]> sleepSwitch = new Answer<>();
        // The reply data is the single byte the band stores for the switch, 1.
        SensorProManager.getInstance().getHealthProvider().openScientificSleepSwitch(sleepSwitch);
        assertEquals("[1]", Arrays.toString(sleepSwitch.await().data));
        assertEquals(1, band.scientificSleep);

        SensorProUniteCollectTypeConfigure active = new SensorProUniteCollectTypeConfigure();
        active.setCollectRRI(true);
        active.setCollectSpo2(true);
        SensorProUniteCollectTypeConfigure offline = new SensorProUniteCollectTypeConfigure();
        offline.setCollectHr(true);
        offline.setCollectWear(true);
        Answer<byte[]> collect = new Answer<>();
        SensorProManager.getInstance().getCustomProvider()
            .startActiveAndOfflineCustomData(active, offline, new SensorProUnitePPGConfigure(), collect);
        // The active choice of RRI and SpO2 gives mask 3, and the offline choice of heart rate and
        // wear gives 12. The reply bytes equal the masks the band recorded.
        assertEquals("[3, 12]", Arrays.toString(collect.await().data));
        assertEquals(Arrays.asList(3, 12), Arrays.asList(band.activeMask, band.offlineMask));
    }

    @Test
    public void readsFailWhileNoBandIsConnected() throws Exception {
        Answer<List<HrData>> never = new Answer<>();
        // With no connection at all, the read fails with 600003 and carries no data.
        SensorProManager.getInstance().getHealthProvider().getHrDataHistory(T0, T0 + 60, never);
        assertEquals(600003, never.await().code);
        assertNull(never.data);

        connect();
        // After a disconnect the read fails with 600003 again, the same as before any connection.
        devices().disConnectCurrent();
        awaitState(3);
        Answer<TodayMotionDataArray> after = new Answer<>();
        SensorProManager.getInstance().getMotionProvider().getTodayTotalMotion(after);
        assertEquals(600003, after.await().code);
    }

    @Test
    public void callsAreRefusedWhenTheLicenceHasEnded() throws Exception {
        // Re-initialising with an ended date closes the gate for scan, connect and reads alike,
        // and each answers 4001.
        SensorProManager.init(context, "2000-01-01");
        Answer<BluetoothDevice> scan = new Answer<>();
        devices().scanDevice(6, scan);
        assertEquals(4001, scan.await().code);
        Answer<String> connect = new Answer<>();
        devices().connectBTDevice(band.getDevice(), connect);
        assertEquals(4001, connect.await().code);
        Answer<List<WearStatus>> read = new Answer<>();
        SensorProManager.getInstance().getHealthProvider().getWearableState(T0, T0 + 60, read);
        assertEquals(4001, read.await().code);
    }

    private void connect() throws Exception {
        // The monitor is registered on every connect. Copies are stored so each entry keeps the
        // state it was reported with, even if the same info object changes later.
        devices().registerStateMonitor("project", (code, info) -> states.add(copy(info)));
        Answer<String> connected = new Answer<>();
        devices().connectBTDevice(band.getDevice(), connected);
        // A 0 answer alone is not taken as connected; state 2 is also awaited before any call is
        // made.
        assertEquals(0, connected.await().code);
        awaitState(2);
    }

    /** Lets the link's timed steps run (it discovers services 1 s after the link is up). */
    private void awaitState(int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        // Moves the shadow clock 100 ms per round so delayed steps, such as the service discovery
        // a second after the link is up, fall due. The limit is wall time.
        while (System.currentTimeMillis() < end && states.stream().noneMatch(s -> s.getDeviceConnectState() == state)) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The awaited state must be the latest one reported, not merely seen at some earlier
        // point.
        assertEquals(state, states.get(states.size() - 1).getDeviceConnectState());
    }

    private static SensorProDeviceInfo copy(SensorProDeviceInfo info) {
        SensorProDeviceInfo copy = new SensorProDeviceInfo();
        copy.setDeviceName(info.getDeviceName());
        copy.setDeviceIdentify(info.getDeviceIdentify());
        copy.setDeviceConnectState(info.getDeviceConnectState());
        copy.setDeviceItemType(info.getDeviceItemType());
        return copy;
    }

    private String name(int type) {
        // Takes the first filter name the SDK lists for the type and adds a fixed suffix; the scan
        // test shows such a name is matched to that type.
        return SensorProCommonManager.getInstance().getSupportType(context, type).getFilterNames()[0] + "-1A2B";
    }

    private static DeviceProvider devices() {
        return SensorProManager.getInstance().getDeviceProvider();
    }

    private static <T, R> List<R> map(List<T> list, Function<T, R> field) {
        return list.stream().map(field).collect(Collectors.toList());
    }

    /** The records of a history read, checked to have ended with the whole file received. */
    private static <R> String read(Answer<List<R>> answer, Function<R, String> record) throws InterruptedException {
        answer.await();
        assertEquals(0, answer.code);
        SensorProTransFileCallback.Progress last = answer.progress.get(answer.progress.size() - 1);
        assertEquals(last.getFileTotalSize(), last.getDoneTotalSize());
        return map(answer.data, record).toString();
    }

    /** Collects what a callback of the providers receives. */
    private static class Answer<T> implements SensorProTransFileCallback<T>, SensorProCallback<T>,
            SensorProSleepDetailCallback<T>, SensorProDeviceDiscoverCallback {
        /**
         * All fields are copy-on-write lists or volatile because the callbacks run on SDK threads
         * while the test thread reads them.
         */
        final List<SensorProTransFileCallback.Progress> progress = new CopyOnWriteArrayList<>();
        final List<Integer> percents = new CopyOnWriteArrayList<>();
        final List<BluetoothDevice> found = new CopyOnWriteArrayList<>();
        /**
         * Only the first response releases the latch. Later responses still overwrite code and
         * data, but await has already returned by then.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile int code;
        volatile T data;

        @Override
        public void onProgress(SensorProTransFileCallback.Progress progress) {
            this.progress.add(progress);
        }

        @Override
        public void onProgress(int doneTotalSize, int percent) {
            percents.add(percent);
        }

        @Override
        public void onResponse(int code, T data) {
            this.code = code;
            this.data = data;
            done.countDown();
        }

        @Override
        public void onDeviceDiscovered(BluetoothDevice device) {
            found.add(device);
        }

        @Override
        public void onDeviceDiscoveryFinished() {
        }

        @Override
        public void onDeviceDiscoveryCanceled() {
        }

        @Override
        public void onFailure(int errCode) {
            // Scan failures go through onResponse, so code holds the error, data stays null and
            // await returns.
            onResponse(errCode, null);
        }

        Answer<T> await() throws InterruptedException {
            // Fails the test if no response arrives within 60 s of real time.
            assertTrue("no answer", done.await(60, SECONDS));
            return this;
        }
    }
}
