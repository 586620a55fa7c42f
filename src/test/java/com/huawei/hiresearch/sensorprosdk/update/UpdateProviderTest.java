/*
 * Drives one firmware update through UpdateProvider's singleton against an OtaPeer listening on a
 * Bluetooth address, then checks what the peer received and what the provider reported back. Each
 * test builds a package in memory with firmware() and writes it into the app cache with dir(). It
 * then starts the peer on the address that info() puts in the device record and calls update,
 * which returns at once. After that, await polls until the peer or the Recorder shows an outcome.
 * The Recorder collects states, errors and progress from the provider's threads, and tearDown
 * stops the provider and closes the peer.
 */
package com.huawei.hiresearch.sensorprosdk.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.update.callback.OtaCallback;
import com.huawei.hiresearch.sensorprosdk.update.model.FwUpdateInfo;
import com.huawei.hiresearch.sensorprosdk.update.task.StatusEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.ota.OtaPeer;

/**
 * Firmware update over RFCOMM against the update peer stand-in. The preset authentication keys
 * cannot be opened, so a peer that asks for authentication refuses the update; the transfer is
 * tested with a peer that asks for none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateProviderTest {
    /**
     * Robolectric's application context; update receives it and dir() takes its cache directory
     * from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private final Recorder recorder = new Recorder();

    private OtaPeer peer;

    @After
    public void tearDown() throws Exception {
        // The provider is a process-wide singleton, so it is stopped here lest a running update
        // carry into the next test.
        UpdateProvider.getInstance().stop();
        peer.close();
    }

    @Test
    public void firmwareIsTransferredAndALostPacketIsSentAgain() throws Exception {
        // Values i * 7 wrap modulo 256 (i = 40 gives 280, stored as 24), so the body is not
        // uniform and a packet written at the wrong offset would change the image.
        byte[] body = new byte[300];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        // With infoLength 230 and a 256-byte signature block, this package is 230 + 256 + 300 =
        // 786 bytes.
        byte[] firmware = firmware("2.0.1", body);
        // false makes the peer ask for no authentication; WATCH-7 is the name it reports, which
        // later reaches onAllowUpgradeAsync.
        peer = new OtaPeer(false, "WATCH-7");
        // Makes the peer lose one data packet once, so the provider has to send it again.
        peer.dropOnce(2);
        peer.start("B0:00:00:00:00:01");
        // The same address under another device name is refused at once, so the name in the record
        // decides whether an update starts.
        assertFalse(UpdateProvider.getInstance().update(context, info("AW70-0001", "B0:00:00:00:00:01"),
                dir(firmware), "update.bin", recorder));

        // true only means the update started; the transfer runs on the provider's threads, so the
        // outcome is awaited.
        assertTrue(UpdateProvider.getInstance().update(context, info("HUAWEI WATCH GT", "B0:00:00:00:00:01"),
                dir(firmware), "update.bin", recorder));
        // Also stops on the first error, so a failure shows in the asserts below instead of as a
        // 60 s timeout.
        await(() -> peer.isUpgraded() || !recorder.errors.isEmpty());

        assertEquals(List.of(), recorder.errors);
        // The name asked about comes from the peer, not from the device record passed to update.
        assertEquals("WATCH-7", recorder.allowedDevice);
        assertEquals("2.0.1", peer.getOfferedVersion());
        // Byte for byte, so the resent packet landed where the lost one belonged.
        assertArrayEquals(firmware, peer.getImage());
        // header 9 packets, the lost one again, body 6 packets
        assertEquals(16, peer.getDataPackets());
        // the last progress report, after the package was checked, counts the whole package
        await(() -> recorder.lastInfo != null && recorder.lastInfo.getReceivedFileSize() == firmware.length);
        // containsAll checks only that these four states came, not their order or that no others
        // came.
        assertTrue(recorder.states.containsAll(List.of(StatusEnum.QUERY_PROTOCOL_ENABLE,
                StatusEnum.QUERY_UPDATE_ENABLE, StatusEnum.UPGRADING, StatusEnum.UPGRADE_DONE)));
    }

    @Test
    public void authenticationFailsBecauseThePresetKeysCannotBeOpened() throws Exception {
        // The peer asks for authentication, so this update must end in an error instead of a
        // transfer.
        peer = new OtaPeer(true, "WATCH-8");
        peer.start("B0:00:00:00:00:02");

        // update still returns true; the failure arrives later through onOtaError.
        assertTrue(UpdateProvider.getInstance().update(context, info("HUAWEI WATCH GT", "B0:00:00:00:00:02"),
                dir(firmware("2.0.1", new byte[10])), "update.bin", recorder));
        await(() -> !recorder.errors.isEmpty());

        // The single error, in the channel/status/action form the Recorder builds.
        assertEquals(List.of("255/0/150006"), recorder.errors);
        assertTrue(recorder.states.contains(StatusEnum.APP_VERIFY));
        assertFalse(recorder.states.contains(StatusEnum.APP_VERIFIED));
        // no proof could be made, so nothing but the protocol query reached the peer
        Thread.sleep(200);
        // The pause gives any command sent after the error time to reach the peer, so a stray one
        // would show up in this list.
        assertEquals(List.of("01/01"), peer.getCommands());
    }

    /**
     * The address must be the one the peer was started on; the name is what the provider accepts
     * or refuses before starting.
     */
    private SensorProDeviceInfo info(String name, String address) {
        SensorProDeviceInfo info = new SensorProDeviceInfo();
        info.setDeviceName(name);
        info.setDeviceIdentify(address);
        return info;
    }

    /**
     * Both tests write the same path, cache/fw/update.bin, overwriting any earlier package; update
     * receives the directory and the file name separately.
     */
    private String dir(byte[] firmware) throws Exception {
        File dir = new File(context.getCacheDir(), "fw");
        dir.mkdirs();
        Files.write(new File(dir, "update.bin").toPath(), firmware);
        return dir.getAbsolutePath();
    }

    /**
     * A package as FwParser reads it: basic info, time info, one component with its SHA-256, a
     * signature block, then the component.
     */
    private static byte[] firmware(String version, byte[] component) throws Exception {
        // 230 bytes: basic info 4 + 136, time info 4 + 32, component entry 4 + 48, and the 2-byte
        // tag that opens the signature block.
        int infoLength = 140 + 36 + 4 + 48 + 2;
        // Sized to exactly the bytes written below, so array() returns the whole package with no
        // trailing zeros; all fields are little-endian.
        ByteBuffer buffer = ByteBuffer.allocate(infoLength + 256 + component.length).order(ByteOrder.LITTLE_ENDIAN);
        // Tag 1, length 136 (4 + 4 + 64 + 64): infoLength, the int 1, then two 64-byte text
        // fields.
        buffer.putShort((short) 1).putShort((short) 136).putInt(infoLength).putInt(1)
                .put(text("WATCH", 64)).put(text(version, 64));
        // Tag 2, length 32: two 16-byte text fields.
        buffer.putShort((short) 2).putShort((short) 32).put(text("2024-01-01", 16)).put(text("12:00:00", 16));
        // Tag 5, length 48 (2 + 10 + 4 + 32): the short 1, the version in 10 bytes, the component
        // length and its 32-byte SHA-256.
        buffer.putShort((short) 5).putShort((short) 48)
                .putShort((short) 1).put(text(version, 10)).putInt(component.length)
                .put(MessageDigest.getInstance("SHA-256").digest(component));
        // The 0xFF00 tag, 256 zero bytes for the signature, then the component itself.
        buffer.putShort((short) 0xFF00).put(new byte[256]).put(component);
        return buffer.array();
    }

    /**
     * Pads with zero bytes or truncates to length: "2.0.1" in a 10-byte field is its 5 bytes
     * followed by 5 zeros.
     */
    private static byte[] text(String value, int length) {
        return Arrays.copyOf(value.getBytes(StandardCharsets.UTF_8), length);
    }

    /**
     * Polls every 10 ms and fails with "timed out" once 60 s pass without the condition holding.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * Callbacks run on the provider's threads while the test thread reads, hence the copy-on-write
     * lists and volatile fields.
     */
    private static class Recorder implements OtaCallback {
        final List<StatusEnum> states = new CopyOnWriteArrayList<>();

        final List<String> errors = new CopyOnWriteArrayList<>();

        volatile String allowedDevice;

        volatile FwUpdateInfo lastInfo;

        @Override
        public void onStateChanged(StatusEnum newState) {
            states.add(newState);
        }

        @Override
        public void onFwUpdateInfo(FwUpdateInfo info) {
            lastInfo = info;
        }

        @Override
        public boolean onAllowUpgradeAsync(String deviceName, String appId, String hostDeviceName) {
            allowedDevice = deviceName;
            return true;
        }

        @Override
        public void onOtaError(int channel, int statusCode, int recommendedAction) {
            errors.add(channel + "/" + statusCode + "/" + recommendedAction);
        }
    }
}
