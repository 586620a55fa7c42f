/*
 * Checks how the SDK starts and how its licence gate works. After init as the app calls it, the
 * auth flags, debug log, file record switch and serial number all take effect, and a log line
 * lands in the record file. After init with an ended or unparseable validity date, every gated
 * AW70 call either answers with code 4001 "no auth!" or does nothing. The debug and record
 * switches are process-wide statics, so tearDown turns them off after each test.
 */
package com.huawei.hiresearch.sensorprosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.huawei.hiresearch.sensorprosdk.aw70.SensorProAW70Provider;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.devicemgr.SnConfigMgr;
import com.huawei.hiresearch.sensorprosdk.utils.AuthValidUtils;
import com.huawei.hiresearch.sensorprosdk.utils.FileRecordUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK start and the licence gate of the device calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorProManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both switches outlive the test, so they are reset here to keep later tests in the same
        // run from logging or writing the record file.
        SensorProManager.setFileRecord(false);
        SensorProManager.setDebugLog(false);
    }

    @Test
    public void initAsTheAppDoesOpensTheGateAndTheSwitchesTakeEffect() throws Exception {
        SensorProManager.init(context, "");
        SensorProCommonManager.init(context);
        SensorProManager.setDebugLog(true);
        SensorProManager.setFileRecord(true);
        SensorProManager.getInstance().setSN("SN-0042");

        assertSame(context, SensorApplication.getContext());
        assertTrue(AuthValidUtils.isAuthValidStatus());
        assertTrue(AuthValidUtils.isJoinHiResearchStatus());
        assertTrue(LogUtils.isOpen());
        assertEquals("SN-0042", SnConfigMgr.getInstance().getSn());
        // The record file sits under the app's files directory in sensorpro. The tag, a colon and
        // the joined parts give the line "Test: recorded 1" that is searched for below.
        LogUtils.info("Test", "recorded ", 1);
        File record = new File(context.getFilesDir(), "sensorpro/sensorpro_log.txt");
        assertTrue(new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8).contains("Test: recorded 1"));
    }

    @Test
    public void anEndedOrUnreadableValidityClosesEveryGatedCall() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("A0:00:00:00:01:01");
        SensorProDeviceInfo info = new SensorProDeviceInfo();
        info.setDeviceIdentify(device.getAddress());
        SensorProAW70Provider provider = SensorProAW70Provider.getInstance(context);
        // A past date and a string that is not a date must both leave the gate closed. Each pass
        // re-runs init and then repeats every check against the same device.
        for (String effTime : new String[]{"2000-01-01", "not a date"}) {
            SensorProManager.init(context, effTime);
            assertFalse(AuthValidUtils.isAuthValidStatus());
            assertFalse(AuthValidUtils.isJoinHiResearchStatus());

            List<String> replies = new ArrayList<>();
            // Calls that take a reply callback answer with code 4001 and "no auth!" before
            // returning, so replies already holds exactly two entries when the silent calls run.
            provider.getChipId((deviceInfo, code, message, data) -> replies.add(code + " " + message), info);
            provider.getOffLineDataByAddress("00100000", (deviceInfo, code, message, data) -> replies.add(code + " " + message), info);
            assertEquals(List.of("4001 no auth!", "4001 no auth!"), replies);
            // the silent ones: no connection is opened and no device list is given
            provider.connectBTDevice(device, (code, message) -> replies.add("connect"));
            assertTrue(shadowOf(device).getBluetoothGatts().isEmpty());
            assertNull(provider.getDeviceList());
            // Still two entries: the connect callback was never invoked, so a refused connect
            // reports nothing at all.
            assertEquals(2, replies.size());
        }
    }
}
