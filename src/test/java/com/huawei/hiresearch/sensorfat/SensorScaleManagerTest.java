/*
 * Drives the scale SDK end to end through SensorScaleManager's base, info and measure providers
 * and the sensorfat services, against ScaleDevice objects that advertise on the shadow Bluetooth
 * adapter. Each device test follows one path: setUp turns Bluetooth on and registers a state
 * monitor, startConnect scans for the type and connects to the advertised device, and connect
 * waits for state 2. The test then issues commands and waits on Result or Discovery callbacks
 * through waitFor. Callbacks arrive on SDK threads, so shared results sit in volatile fields and
 * copy-on-write lists. tearDown disconnects and drains pending commands before the next test.
 */
package com.huawei.hiresearch.sensorfat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hiresearch.sensorfat.devicemgr.btcommon.BLEBTDeviceMgrUtil;
import com.huawei.hiresearch.sensorfat.devicemgr.btsdkapi.FatBTSDKApi;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEAuthenticManager;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBluetoothGattManager;
import com.huawei.hiresearch.sensorfat.model.composition.BodyComposition;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceUserId;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainPhaseImpedance;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.model.scale.UserProfileInfo;
import com.huawei.hiresearch.sensorfat.provider.ScaleBaseProvider;
import com.huawei.hiresearch.sensorfat.provider.ScaleInfoProvider;
import com.huawei.hiresearch.sensorfat.provider.ScaleMeasureProvider;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorfat.service.main.CompositionCalService2;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceBondService;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceInfoService;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceMeasureService;
import com.huawei.hiresearch.sensorprosdk.common.utils.AssetsFileUtils;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SupportVersion;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorprosdk.utils.AuthValidUtils;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.security.Security;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.scale.ScaleDevice;
import com.huawei.hiresearch.sensorfat.measure.ScaleMeasureExecutor;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;

/**
 * The scale jobs through SensorScaleManager and its providers against the scale stand-in. The SDK
 * times its steps on background loopers, so waiting advances Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorScaleManagerTest {
    /**
     * Device item types matched against getDeviceItemType in the support catalogue, which nameOf
     * turns into advertised names; HAG_MULTI results report 8 electrodes and OLD_SCALE results
     * report 4.
     */
    private static final int HAG_MULTI = 101;
    private static final int OLD_SCALE = 104;
    /** Legs, hands, LH-LL, LH-RL, RH-LL, RH-RL of arms 305/315, legs 238/244 and trunk 27 ohm. */
    private static final float[] IMPEDANCES = {482.0f, 620.0f, 586.0f, 580.0f, 576.0f, 570.0f};

    /**
     * Connection states in arrival order. SDK threads write them while the test thread polls them,
     * hence the copy-on-write list.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private Context context;
    private BluetoothAdapter adapter;

    @BeforeClass
    public static void platformProvider() {
        // Android ships a provider for AES/CTR/PKCS7Padding; the plain JVM needs BouncyCastle for it.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        SensorScaleManager.init(context);
        // Robolectric gives each test a new adapter while the SDK keeps the first one it looked up.
        ReflectionHelpers.setField(BLEBTDeviceMgrUtil.getBTDeviceMgrUtilInstance(), "mAdapter", adapter);
        // Every callback appends info.getDeviceConnectState(), so tests can read states in order;
        // states.get(0) is the first one reported.
        SensorScaleManager.getInstance().getScaleBaseProvider()
                .registerStateMonitor("test", (code, info) -> states.add(info.getDeviceConnectState()));
    }

    @After
    public void tearDown() throws InterruptedException {
        // Stops any scan a test left running, including tests that only scanned.
        FatBTSDKApi.getInstance().cancelBTDeviceDiscoveryTwo();
        // Only a test that opened GATT disconnects, and waiting until getBleGatt() returns null
        // lets the next test start with no GATT connection open.
        if (FatBluetoothGattManager.getBleGatt() != null) {
            SensorScaleManager.getInstance().getScaleBaseProvider().disconnect();
            waitFor(() -> FatBluetoothGattManager.getBleGatt() == null);
        }
        // Commands still being queued (acknowledgements) drain before Robolectric clears the loopers.
        long end = System.currentTimeMillis() + 400;
        // This wait also moves the SDK clock 50 ms per 20 ms poll, so roughly a second of SDK time
        // passes during the 400 ms.
        waitFor(() -> System.currentTimeMillis() > end);
        // Unregistered last so that state changes caused by the disconnect still land in this
        // test's list; setUp registers the same key again for the next test.
        SensorScaleManager.getInstance().getScaleBaseProvider().removeStateMonitor("test");
    }

    @Test
    public void scanReportsOnlyScalesOfTheRequestedType() throws Exception {
        ScaleDevice wanted = new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:01", false);
        ScaleDevice other = new ScaleDevice(nameOf(OLD_SCALE), "C8:14:51:0A:3B:02", true);
        Discovery discovery = new Discovery();
        base().scanDevice(HAG_MULTI, discovery);
        assertTrue(wanted.advertise(adapter));
        other.advertise(adapter);
        // Exactly one device is reported: the OLD_SCALE advertisement must be filtered out.
        assertEquals(List.of(wanted.getDevice()), discovery.devices);

        Discovery unknown = new Discovery();
        // A type absent from the catalogue fails the scan through onFailure with 120009 instead of
        // reporting devices.
        base().scanDevice(999, unknown);
        assertEquals(Integer.valueOf(120009), unknown.failure);
    }

    @Test
    public void connectAuthenticatesBondsAndSyncsTheClock() throws Exception {
        ScaleDevice scale = connect(new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:11", false), HAG_MULTI);
        // The first state the monitor sees is 1, ahead of the 2 that connect() waited for, and
        // state 4 never appears.
        assertEquals(Integer.valueOf(1), states.get(0));
        assertFalse(states.contains(4));
        // Connecting bonds the scale to the fixed FatBLEAuthenticManager.HUID account.
        assertTrue(scale.getBondedAccounts().contains(FatBLEAuthenticManager.HUID));
        // The clock is written after state 2, so the test polls for it instead of reading it at
        // once.
        waitFor(() -> scale.getClock() != null);
        assertClockIsNow(scale.getClock());
    }

    @Test
    public void refusedHandshakeEndsInConnectFailed() throws Exception {
        // With withForeignKey the connection must end in state 4 without ever reaching 2.
        // startConnect is therefore used instead of connect, whose wait for 2 would time out.
        ScaleDevice scale = new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:12", false).withForeignKey();
        startConnect(scale, HAG_MULTI);
        waitFor(() -> states.contains(4));
        assertFalse(states.contains(2));
        // A failed handshake leaves no bonded account behind.
        assertTrue(scale.getBondedAccounts().isEmpty());
    }

    @Test
    public void deviceInfoComesFromTheScale() throws Exception {
        ScaleDevice scale = connect(new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:13", false), HAG_MULTI);
        ScaleInfoProvider info = SensorScaleManager.getInstance().getScaleInfoProvider();
        // Version, serial and name arrive after state 2, so the test waits for a non-empty version
        // before checking all of them.
        waitFor(() -> !info.queryDeviceVersion().isEmpty());
        // The HAG_MULTI scale reports a four-part version, unlike the three-part one OLD_SCALE
        // gives below.
        assertEquals("1.0.2.15", info.queryDeviceVersion());
        assertEquals(scale.serialNumber, info.queryDeviceSN());
        assertEquals(scale.getDevice().getName(), info.queryDeviceName());
        // querySupportType returns the type that was given to scanDevice, 101 here.
        assertEquals(HAG_MULTI, info.querySupportType());

        Result<Integer> battery = new Result<>();
        // Battery goes through the base provider and unit through a fresh FatDeviceInfoService;
        // both must equal the ScaleDevice's own fields.
        base().getBattery(battery);
        assertEquals(Integer.valueOf(scale.battery), battery.await());
        Result<Integer> unit = new Result<>();
        new FatDeviceInfoService().queryDeviceUnit(unit);
        assertEquals(Integer.valueOf(scale.unit), unit.await());
    }

    @Test
    public void syncTimeSetsTheScaleClock() throws Exception {
        ScaleDevice scale = connect(new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:14", false), HAG_MULTI);
        // Waiting for the clock first lets the sync done at connect finish. The explicit syncTime
        // is then checked on its own: code 0 and a clock within 5 s of now.
        waitFor(() -> scale.getClock() != null);
        Result<Integer> sync = new Result<>();
        new FatDeviceInfoService().syncTime(sync);
        sync.await();
        assertEquals(Integer.valueOf(0), sync.code);
        assertClockIsNow(scale.getClock());
    }

    @Test
    public void changeUserBondsTheAccountAndSendsTheUserInfo() throws Exception {
        ScaleDevice scale = connect(new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:15", false), HAG_MULTI);
        Result<Integer> changed = new Result<>();
        // The arguments are huid, height, gender and age. changeUser must bind the account and
        // send its profile, which the scale stores under the huid.
        measure().changeUser(user("hw-account-01", 172, 1, 35), changed);
        changed.await();
        assertEquals(Integer.valueOf(0), changed.code);
        ScaleDevice.User stored = scale.getUsers().get("hw-account-01");
        assertNotNull(stored);
        assertEquals(172, stored.height);
        assertEquals(1, stored.gender);
        assertEquals(35, stored.age);
    }

    @Test
    public void deleteAndResetRemoveUsersFromTheScale() throws Exception {
        ScaleDevice scale = connect(new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:16", false), HAG_MULTI);
        Result<Integer> bound = new Result<>();
        measure().changeUser(user("hw-account-02", 165, 0, 41), bound);
        bound.await();
        // huid and uid are both the account id the user was bound with.
        FatDeviceUserId id = new FatDeviceUserId();
        id.setHuid("hw-account-02");
        id.setUid("hw-account-02");
        Result<Integer> deleted = new Result<>();
        FatDeviceBondService.getInstance().deleteUserInfo(id, deleted);
        deleted.await();
        assertEquals(Integer.valueOf(0), deleted.code);
        assertNull(scale.getUsers().get("hw-account-02"));
        Result<Integer> deletedAgain = new Result<>();
        FatDeviceBondService.getInstance().deleteUserInfo(id, deletedAgain);
        deletedAgain.await();
        // Deleting a user that is already gone answers code 1 instead of 0.
        assertEquals(Integer.valueOf(1), deletedAgain.code);

        Result<Integer> boundOther = new Result<>();
        measure().changeUser(user("hw-account-03", 180, 1, 29), boundOther);
        boundOther.await();
        // One user remains, because hw-account-02 was deleted before hw-account-03 was bound.
        assertEquals(1, scale.getUsers().size());
        Result<Integer> reset = new Result<>();
        FatDeviceBondService.getInstance().reset(reset);
        reset.await();
        assertEquals(Integer.valueOf(0), reset.code);
        assertTrue(scale.getUsers().isEmpty());
        // Reset also clears the bond made during connect, not only the users added by changeUser.
        assertTrue(scale.getBondedAccounts().isEmpty());
    }

    @Test
    public void realtimeMeasurementCarriesWeightImpedancesAndComposition() throws Exception {
        ScaleDevice scale = connect(new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:17", false), HAG_MULTI);
        Result<BodyCompositionDetailData> result = new Result<>();
        // The request goes out first, and then stepOn plays the reading: 72.5 kg, the six
        // IMPEDANCES and heart rate 71.
        measure().measureSingleRealtime(user("hw-account-04", 172, 1, 35), result);
        scale.stepOn(new ScaleDevice.Reading(72.5f, 24.1f, IMPEDANCES, 71, Calendar.getInstance()));
        BodyCompositionDetailData detail = result.await();
        assertEquals(Integer.valueOf(0), result.code);
        FatMeasureData data = detail.getMeasureData();
        assertEquals(72.5f, data.getWeight(), 0.001f);
        // getLeftToRightLegs maps to the first impedance, 482, and getRightHandToRightLeg to the
        // last, 570.
        assertEquals(482.0f, data.getImpedance().getLeftToRightLegs(), 0.01f);
        assertEquals(570.0f, data.getImpedance().getRightHandToRightLeg(), 0.01f);
        assertEquals(71, data.getHeartRate());
        assertEquals(8, detail.getElectrodeNumber());
        BodyComposition body = detail.getBodyComposition();
        // BMI uses the profile height: 72.5 / (1.72 × 1.72) = 72.5 / 2.9584 ≈ 24.51.
        assertEquals(72.5f / (1.72f * 1.72f), body.getBMI(), 0.01f);
        assertTrue(body.getFatRate() > 0.1f && body.getFatRate() < 0.35f);
        // Fat mass is the fat rate as a fraction times the weight; for example, a rate of 0.2
        // gives 14.5 kg.
        assertEquals(body.getFatRate() * 72.5f, data.getFat(), 0.01f);
        assertTrue(detail.getMuscleDetail().getRightArmMuscle() > 0);
    }

    @Test
    public void realtimeRequestLostToABrokenCrcTimesOut() throws Exception {
        ScaleDevice scale = connect(new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:18", false), HAG_MULTI);
        // After corruptNextWrite(3002) the measure request must go unanswered, even though the
        // scale is stepped on below.
        scale.corruptNextWrite(3002);
        Result<BodyCompositionDetailData> result = new Result<>();
        measure().measureSingleRealtime(user("hw-account-04", 172, 1, 35), result);
        scale.stepOn(new ScaleDevice.Reading(72.5f, 24.1f, IMPEDANCES, 71, Calendar.getInstance()));
        // A 1 s step per poll runs the SDK's timeout out quickly, and the request ends with code
        // 120011.
        waitFor(() -> result.code != null, Duration.ofSeconds(1));
        assertEquals(Integer.valueOf(120011), result.code);
    }

    @Test
    public void offlineRecordsAreReadOneByOne() throws Exception {
        ScaleDevice scale = new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:19", false);
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MINUTE, -20);
        // The records are added before connect, so they are already stored on the scale; this one
        // is 20 minutes old.
        scale.addRecord(new ScaleDevice.Reading(70.2f, 23.0f, IMPEDANCES, 66, earlier));
        scale.addRecord(new ScaleDevice.Reading(70.6f, 23.2f, IMPEDANCES, 68, Calendar.getInstance()));
        connect(scale, HAG_MULTI);
        Result<List<FatMeasureData>> records = new Result<>();
        FatDeviceMeasureService.getInstance().getOfflineRecord(records);
        List<FatMeasureData> list = records.await();
        // Both records come back in the order they were added, oldest first, and each keeps its
        // heart rate and the minute of its reading.
        assertEquals(2, list.size());
        assertEquals(70.2f, list.get(0).getWeight(), 0.001f);
        assertEquals(70.6f, list.get(1).getWeight(), 0.001f);
        assertEquals(68, list.get(1).getHeartRate());
        assertEquals(earlier.get(Calendar.MINUTE), list.get(0).getTime().getMinute());
    }

    @Test
    public void oldScaleBondsAndMeasuresWithTheFourElectrodeAlgorithm() throws Exception {
        ScaleDevice scale = connect(new ScaleDevice(nameOf(OLD_SCALE), "C8:14:51:0A:3B:20", true), OLD_SCALE);
        ScaleInfoProvider info = SensorScaleManager.getInstance().getScaleInfoProvider();
        // The old scale's 1 s heartbeat and its commands fill one shared writer from two threads,
        // so the SDK's clock stands still from here and no heartbeat runs in between.
        waitFor(() -> !info.queryDeviceVersion().isEmpty(), Duration.ZERO);
        assertEquals("1.0.2", info.queryDeviceVersion());

        Result<BodyCompositionDetailData> result = new Result<>();
        measure().measureSingleRealtime(user("hw-account-05", 168, 0, 44), result);
        scale.stepOn(new ScaleDevice.Reading(61.3f, 29.5f, IMPEDANCES, 0, Calendar.getInstance()));
        // Duration.ZERO is used here too, and result.data is read directly, because await() would
        // poll with the 50 ms step and move the clock again.
        waitFor(() -> result.code != null, Duration.ZERO);
        BodyCompositionDetailData detail = result.data;
        assertEquals(Integer.valueOf(0), result.code);
        assertEquals(61.3f, detail.getMeasureData().getWeight(), 0.001f);
        assertEquals(482.0f, detail.getMeasureData().getImpedance().getLeftToRightLegs(), 0.01f);
        // OLD_SCALE results use 4 electrodes, yet the leg-to-leg impedance is still the first
        // value, 482.
        assertEquals(4, detail.getElectrodeNumber());
        float waterRate = detail.getBodyComposition().getWaterRate();
        assertTrue(waterRate > 0.3f && waterRate < 0.7f);
        // The measured user is bound along the way, leaving exactly one user on the scale.
        assertEquals(1, scale.getUsers().size());
    }

    @Test
    public void doubleFrequencyPhaseAngleIsInDegrees() {
        FatMaintainPhaseImpedance data = new FatMaintainPhaseImpedance();
        data.setZ34qImpedance(500f);
        data.setZ32MixImpedance(250f);
        // The last argument is null and the phase is read back from data, so the method writes its
        // result into the object passed in.
        CompositionCalService2.getInstance().calMultiDoubleComposition(user("hw-account-06", 168, 0, 44), data, null);
        // 0.09 + 0.1 degrees of correction, less acos(0.5) = 60 degrees
        assertEquals(-59.81, data.getPhase(), 0.01);
    }

    @Test
    public void deviceCallsAreRefusedOnceTheLicenceHasEnded() throws Exception {
        // verify receives a licence end that has already passed. Each call below is then answered
        // with 120002 at once, before any waiting.
        AuthValidUtils.verify(context, "2000-01-31");
        ScaleDevice scale = new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:21", false);
        Discovery discovery = new Discovery();
        base().scanDevice(HAG_MULTI, discovery);
        assertEquals(Integer.valueOf(120002), discovery.failure);
        Result<String> connect = new Result<>();
        base().connectBTDevice(scale.getDevice(), connect);
        assertEquals(Integer.valueOf(120002), connect.code);
        Result<Integer> monitor = new Result<>();
        base().registerStateMonitor("refused", (code, info) -> monitor.onResponse(code, 0));
        // Even the state monitor is refused: its callback gets 120002 immediately, and Result
        // records it as the code.
        assertEquals(Integer.valueOf(120002), monitor.code);
        // No GATT connection is opened.
        assertNull(FatBluetoothGattManager.getBleGatt());
    }

    private ScaleDevice connect(ScaleDevice scale, int type) throws InterruptedException {
        startConnect(scale, type);
        // State 2 counts as connected, and every test that sends commands starts only after it.
        waitFor(() -> states.contains(2));
        return scale;
    }

    private void startConnect(ScaleDevice scale, int type) throws InterruptedException {
        Discovery discovery = new Discovery();
        base().scanDevice(type, discovery);
        // The scan starts before the scale advertises, and exactly this device must be reported
        // before connecting.
        assertTrue(scale.advertise(adapter));
        assertEquals(List.of(scale.getDevice()), discovery.devices);
        Result<String> refused = new Result<>();
        base().connectBTDevice(scale.getDevice(), refused);
        // The code is still null right after connectBTDevice, so the call was not refused on the
        // spot. The outcome arrives through the state monitor instead.
        assertNull(refused.code);
    }

    /** A device name the support catalogue gives to the type. */
    private String nameOf(int type) {
        // The catalogue is read from the app's assets. The first filter name of the matching type
        // plus "-3B" gives a name that the scan for that type reports.
        for (SupportVersion version : AssetsFileUtils.getAssetSupportType(context)) {
            if (version.getDeviceItemType() == type) {
                return version.getFilterNames()[0] + "-3B";
            }
        }
        // A type missing from the catalogue fails the test at once.
        throw new AssertionError("type " + type + " not in the support catalogue");
    }

    private static UserProfileInfo user(String huid, int height, int gender, int age) {
        UserProfileInfo user = new UserProfileInfo(height, gender, age);
        user.setHuid(huid);
        return user;
    }

    private static void assertClockIsNow(int[] clock) {
        Calendar scale = Calendar.getInstance();
        // The clock holds year, month, day, hour, minute and second with a 1-based month, hence
        // the -1: a scale month of 3 becomes Calendar month 2.
        scale.set(clock[0], clock[1] - 1, clock[2], clock[3], clock[4], clock[5]);
        // The 5 s tolerance covers the gap between the scale setting its clock and this check.
        assertEquals(System.currentTimeMillis(), scale.getTimeInMillis(), 5000);
    }

    private static ScaleBaseProvider base() {
        return SensorScaleManager.getInstance().getScaleBaseProvider();
    }

    private static ScaleMeasureProvider measure() {
        return SensorScaleManager.getInstance().getScaleMeasureProvider();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The default step moves the SDK clock 50 ms per 20 ms sleep, about 2.5 times real speed,
        // so SDK timers and delays fire sooner.
        waitFor(done, Duration.ofMillis(50));
    }

    /** Polls for up to 60 s of real time, moving the SDK's clock by the step every 20 ms. */
    private static void waitFor(BooleanSupplier done, Duration step) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        // The condition is checked before each sleep, so a condition that is already met returns
        // without moving the clock.
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            Thread.sleep(20);
            ShadowSystemClock.advanceBy(step);
        }
        // The condition is checked once more, so one met on the final poll still passes; otherwise
        // the test fails with "timed out" after 60 s.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * One class serves as the callback for both the sensorprosdk providers and the sensorfat
     * services, and it keeps the last response.
     */
    private static class Result<T> implements SensorProCallback<T>, IBaseResponseCallback<T> {
        volatile Integer code;
        volatile T data;

        @Override
        public void onResponse(int code, T data) {
            // data is written before code, and both are volatile, so once a poller sees a code the
            // matching data is visible too.
            this.data = data;
            this.code = code;
        }

        T await() throws InterruptedException {
            // Returns as soon as any response has arrived, whatever its code; tests check the code
            // separately.
            waitFor(() -> code != null);
            return data;
        }
    }

    /**
     * Collects scan hits and a failure code, and ignores the finish and cancel notices.
     */
    private static class Discovery implements SensorProDeviceDiscoverCallback {
        final List<BluetoothDevice> devices = new CopyOnWriteArrayList<>();
        volatile Integer failure;

        @Override
        public void onDeviceDiscovered(BluetoothDevice device) {
            devices.add(device);
        }

        @Override
        public void onDeviceDiscoveryFinished() {
        }

        @Override
        public void onDeviceDiscoveryCanceled() {
        }

        @Override
        public void onFailure(int errCode) {
            failure = errCode;
        }
    }

    @Test
    public void memberMeasurementBondsAndMeasuresTheMember() throws Exception {
        ScaleDevice scale = connect(new ScaleDevice(nameOf(HAG_MULTI), "C8:14:51:0A:3B:22", false), HAG_MULTI);
        Result<BodyCompositionDetailData> result = new Result<>();
        // Both the owner's profile (180 cm) and the member's (160 cm) are passed, and the
        // composition must come from the member.
        ScaleMeasureExecutor.getInstance().measureWithBondMember(new UserProfile("hw-account-06", 180, 1, 40),
                new UserProfile("hw-member-06", 160, 0, 30), result);
        scale.stepOn(new ScaleDevice.Reading(60.0f, 28.0f, IMPEDANCES, 70, Calendar.getInstance()));
        BodyCompositionDetailData detail = result.await();
        assertEquals(Integer.valueOf(0), result.code);
        // 60 / (1.6 × 1.6) = 60 / 2.56 ≈ 23.44, the member's BMI; the owner's 180 cm would give
        // about 18.52.
        assertEquals(60.0f / (1.6f * 1.6f), detail.getBodyComposition().getBMI(), 0.01f);
        // The scale keeps the member under the owner's account id, with uid and height taken from
        // the member profile.
        ScaleDevice.User stored = scale.getUsers().get("hw-account-06");
        assertEquals("hw-member-06", stored.uid);
        assertEquals(160, stored.height);
    }
}
