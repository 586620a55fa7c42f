// Stand-in for the wrist band (device type 6): advertises, connects and answers DeviceProvider's band protocol under Robolectric's Bluetooth shadows.
package stubs.band;

import static com.huawei.hiresearch.sensorprosdk.provider.DeviceProvider.*;
import static stubs.aw70.Frame5A.build;
import static stubs.aw70.Frame5A.concat;
import static stubs.aw70.Frame5A.tlv;
import static stubs.aw70.Frame5A.u32;

import com.huawei.hiresearch.sensorprosdk.datatype.bloodpressure.BloodPressureInfo;
import com.huawei.hiresearch.sensorprosdk.datatype.fitness.DataTotalMotion;
import com.huawei.hiresearch.sensorprosdk.datatype.hr.HrData;
import com.huawei.hiresearch.sensorprosdk.datatype.osa.Spo2FilterAvgData;
import com.huawei.hiresearch.sensorprosdk.datatype.rri.RriData;
import com.huawei.hiresearch.sensorprosdk.datatype.rri.RriDataArray;
import com.huawei.hiresearch.sensorprosdk.datatype.wearable.WearStatus;
import com.huawei.hiresearch.sensorprosdk.datatype.workout.Intensity;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import stubs.aw70.Frame5A;
import stubs.aw70.GattPeripheral;

/**
 * The band holds the samples it is given as history records and builds each history file from
 * them when asked (commands and layouts of DeviceProvider, HealthProvider and MotionProvider).
 */
public class BandDevice extends GattPeripheral {
    /** History records by type, then by time. */
    private final Map<Integer, TreeMap<Long, ByteArrayOutputStream>> history = new HashMap<>();
    private final ByteArrayOutputStream todayMotion = new ByteArrayOutputStream();
    private final Map<Integer, byte[]> files = new HashMap<>();
    public volatile int scientificSleep;
    public volatile int activeMask;
    public volatile int offlineMask;

    public BandDevice(String name, String address) {
        super(address, name);
    }

    public void add(RriDataArray block) {
        ByteBuffer record = ByteBuffer.allocate(8 + 3 * block.getLength() + block.getMotionStateNumber() + block.getPpgStateNumber())
            .putInt((int) block.getTimeStamp()).putShort((short) block.getLength())
            .put((byte) block.getMotionStateNumber()).put((byte) block.getPpgStateNumber());
        for (RriData rri : block.getRriData()) {
            record.putShort((short) rri.getRriValue()).put((byte) rri.getSqiValue());
        }
        block.getMotionState().forEach(state -> record.put(state.byteValue()));
        block.getPpgState().forEach(state -> record.put(state.byteValue()));
        store(TYPE_RRI, block.getTimeStamp(), record);
    }

    public void add(Spo2FilterAvgData spo2) {
        store(TYPE_SPO2, spo2.getStartTimeStamp(), ByteBuffer.allocate(7).putInt((int) spo2.getStartTimeStamp())
            .putShort((short) spo2.getSpo2DataLen()).put((byte) spo2.getSpo2AVGViewData()));
    }

    public void add(HrData hr) {
        store(TYPE_HR, hr.getDataStamp(), ByteBuffer.allocate(5).putInt((int) hr.getDataStamp()).put((byte) hr.getHrValue()));
    }

    public void add(BloodPressureInfo bp) {
        store(TYPE_BLOOD_PRESSURE, bp.getTimeStamp(), ByteBuffer.allocate(7).putInt((int) bp.getTimeStamp())
            .put((byte) bp.getSystolicBP()).put((byte) bp.getDiastolicBP()).put((byte) bp.getBpm()));
    }

    public void add(WearStatus wear) {
        store(TYPE_WEAR, wear.getTimeStamp(), ByteBuffer.allocate(5).putInt((int) wear.getTimeStamp()).put((byte) wear.getState()));
    }

    public void add(Intensity intensity) {
        ByteBuffer record = ByteBuffer.allocate(5 + intensity.getIntensity().size())
            .putInt((int) intensity.getStartTimeStamp()).put((byte) intensity.getIntensity().size());
        intensity.getIntensity().forEach(minute -> record.put(minute.byteValue()));
        store(TYPE_INTENSITY, intensity.getStartTimeStamp(), record);
    }

    /** One tracked minute of sleep: stage 0 out of bed, 1 awake in bed, 2 light, 3 deep, 4 REM. */
    public void addSleepMinute(long time, int stage, int snores) {
        store(TYPE_SLEEP, time, ByteBuffer.allocate(6).putInt((int) time).put((byte) stage).put((byte) snores));
    }

    public synchronized void add(DataTotalMotion total) {
        todayMotion.writeBytes(ByteBuffer.allocate(13).put((byte) total.getMotion_type()).putInt(total.getStep())
            .putInt(total.getCalorie()).putInt(total.getDistance()).array());
    }

    private synchronized void store(int type, long time, ByteBuffer record) {
        history.computeIfAbsent(type, t -> new TreeMap<>()).computeIfAbsent(time, t -> new ByteArrayOutputStream())
            .writeBytes(record.array());
    }

    /** The phone's requests (frames with a wrong CRC never get here: the reader drops them). */
    @Override
    protected synchronized void onFrame(Frame5A.Frame frame) {
        Map<Integer, byte[]> request = frame.tlvs();
        int type = request.containsKey(1) && request.get(1).length > 0 ? request.get(1)[0] : 0;
        int cid = frame.cid;
        if (frame.sid != BAND_SID) {
            reply(cid, tlv(TAG_ERROR, u32(100002))); // service not supported
            return;
        }
        switch (cid) {
            case CID_HISTORY_QUERY: {
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                history.getOrDefault(type, new TreeMap<>()).subMap(number(request.get(2)), true, number(request.get(3)), true)
                    .values().forEach(records -> file.writeBytes(records.toByteArray()));
                files.put(type, file.toByteArray());
                reply(cid, tlv(1, (byte) type), tlv(2, u32(file.size())));
                break;
            }
            case CID_HISTORY_READ: {
                byte[] file = files.get(type);
                int offset = (int) number(request.get(2));
                if (file == null || offset > file.length) {
                    reply(cid, tlv(TAG_ERROR, u32(100007))); // parameter error
                    break;
                }
                byte[] part = Arrays.copyOfRange(file, offset, Math.min(file.length, offset + (request.get(3)[0] & 0xFF)));
                reply(cid, tlv(1, (byte) type), tlv(2, u32(offset)), tlv(3, part));
                break;
            }
            case CID_TODAY_MOTION:
                reply(cid, tlv(1, todayMotion.toByteArray()));
                break;
            case CID_SCIENTIFIC_SLEEP:
                scientificSleep = type;
                reply(cid, tlv(1, (byte) scientificSleep));
                break;
            case CID_UNITE_COLLECT:
                activeMask = type;
                offlineMask = request.get(2)[0];
                reply(cid, tlv(1, (byte) activeMask), tlv(2, (byte) offlineMask));
                break;
            default:
                reply(cid, tlv(TAG_ERROR, u32(100003))); // command not supported
        }
    }

    private void reply(int cid, byte[]... tlvs) {
        notifyFrame(build(BAND_SID, cid, concat(tlvs)));
    }

    private static long number(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
