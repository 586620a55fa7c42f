/*
 * Reads the band's motion data through the DeviceProvider, which is looked up again on every call.
 * getSportIntensity hands DeviceProvider.readRecords a time window and a lambda that parses one
 * intensity record at a time into an Intensity. getTodayTotalMotion sends one command and splits
 * the value the reply holds under 1 into fixed 13-byte records (1 + 4 + 4 + 4). Both methods
 * report only through their callbacks. On a nonzero code, getTodayTotalMotion passes that code on
 * with null data.
 */
package com.huawei.hiresearch.sensorprosdk.provider;

import com.huawei.hiresearch.sensorprosdk.SensorProManager;
import com.huawei.hiresearch.sensorprosdk.datatype.fitness.DataTotalMotion;
import com.huawei.hiresearch.sensorprosdk.datatype.fitness.TodayMotionDataArray;
import com.huawei.hiresearch.sensorprosdk.datatype.workout.Intensity;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProTransFileCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Motion data of the band: sport intensity history and today's totals. The record layouts of
 * these are defined here only (DeviceProvider has the commands); numbers are unsigned big-endian.
 */
public class MotionProvider {

    /**
     * Intensity record: start time u32 (epoch s) | minute count n u8 | n x intensity u8.
     */
    public void getSportIntensity(int startTime, int endTime, SensorProTransFileCallback<List<Intensity>> callback) {
        device().readRecords(DeviceProvider.TYPE_INTENSITY, startTime, endTime, callback, file -> {
            // Masking widens the u32 without sign extension, so bytes 80 00 00 00 give 2147483648
            // instead of a negative time.
            long time = file.getInt() & 0xFFFFFFFFL;
            List<Integer> minutes = new ArrayList<>();
            // The count is read once, when the loop starts, and 0 gives an empty list. The lambda
            // consumes exactly 1 + n bytes, which leaves the buffer at the first byte after this
            // record.
            for (int i = file.get() & 0xFF; i > 0; i--) {
                minutes.add(file.get() & 0xFF);
            }
            return new Intensity(time, minutes);
        });
    }

    /**
     * Today-motion record: motion type u8 | steps u32 | calories kcal u32 | distance m u32.
     */
    public void getTodayTotalMotion(final SensorProCallback<TodayMotionDataArray> callback) {
        device().command(DeviceProvider.CID_TODAY_MOTION, (code, reply) -> {
            if (code != 0) {
                callback.onResponse(code, null);
                return;
            }
            List<DataTotalMotion> totals = new ArrayList<>();
            // Wrapping starts at position 0, so the loop below consumes the whole value as a run
            // of back-to-back records.
            ByteBuffer records = ByteBuffer.wrap(reply.get(1));
            while (records.hasRemaining()) {
                // Java evaluates arguments left to right, so the four reads take type, steps,
                // calories and distance in their wire order.
                totals.add(new DataTotalMotion(records.get() & 0xFF, records.getInt(), records.getInt(), records.getInt()));
            }
            callback.onResponse(0, new TodayMotionDataArray(totals));
        }, DeviceProvider.tlv(1, 0, 0));
    }

    /**
     * The provider is looked up each time rather than kept in a field, so these calls always use
     * what SensorProManager returns at that moment.
     */
    private static DeviceProvider device() {
        return SensorProManager.getInstance().getDeviceProvider();
    }
}
