/*
 * Fetches the band's health history files through the shared DeviceProvider and turns them into
 * SDK data types. Each history method passes a history type and a one-record parser to
 * readRecords, which calls the parser until the file is used up. Sleep instead reads the raw file
 * and passes it to sleepDetail, which splits minute records into sessions and scores each one with
 * Session. The scientific sleep switch is a single band command whose reply byte is handed back.
 */
package com.huawei.hiresearch.sensorprosdk.provider;

import com.huawei.hiresearch.sensorprosdk.SensorProManager;
import com.huawei.hiresearch.sensorprosdk.datatype.bloodpressure.BloodPressureInfo;
import com.huawei.hiresearch.sensorprosdk.datatype.hr.HrData;
import com.huawei.hiresearch.sensorprosdk.datatype.osa.Spo2FilterAvgData;
import com.huawei.hiresearch.sensorprosdk.datatype.rri.RriData;
import com.huawei.hiresearch.sensorprosdk.datatype.rri.RriDataArray;
import com.huawei.hiresearch.sensorprosdk.datatype.wearable.WearStatus;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProTransFileCallback;
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SensorProSleepDetailCallback;
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SleepAlgDetailData;
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SleepAlgSampleData;
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SleepAlgStatisticData;
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.UserProfile;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Health histories of the band (RRI, SpO2, heart rate, blood pressure, wear state), its sleep
 * details and the scientific sleep switch. Times are epoch seconds; a history holds the records
 * with startTime <= time <= endTime.
 *
 * The record layouts of the health history files are defined here only (DeviceProvider has the
 * commands); numbers are unsigned big-endian.
 */
public class HealthProvider {

    /**
     * A gap longer than this (seconds) between sleep records starts a new sleep session.
     */
    private static final int SESSION_GAP = 30 * 60;

    /**
     * RRI record: time u32 | interval count n u16 | motion state count m u8 | PPG state count p u8 |
     * n x (interval ms u16, quality u8) | m x motion state u8 | p x PPG state u8.
     */
    public void getRriDataHistory(int startTime, int endTime, SensorProTransFileCallback<List<RriDataArray>> callback) {
        // Each record takes 8 + 3n + m + p bytes; for example, n 2, m 1 and p 1 take 16 bytes.
        // Times and counts are masked so they are read as unsigned, as the file stores them.
        device().readRecords(DeviceProvider.TYPE_RRI, startTime, endTime, callback, file -> {
            long time = file.getInt() & 0xFFFFFFFFL;
            int count = file.getShort() & 0xFFFF;
            int motionCount = file.get() & 0xFF;
            int ppgCount = file.get() & 0xFF;
            List<RriData> rri = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                rri.add(new RriData(file.getShort() & 0xFFFF, file.get() & 0xFF));
            }
            return new RriDataArray(time, rri, bytes(file, motionCount), bytes(file, ppgCount));
        });
    }

    /**
     * SpO2 record: start time u32 | duration s u16 | average % u8.
     */
    public void getSpo2DataHistory(int startTime, int endTime, SensorProTransFileCallback<List<Spo2FilterAvgData>> callback) {
        // Each SpO2 record takes 7 bytes, and each heart-rate or wear record below takes 5.
        device().readRecords(DeviceProvider.TYPE_SPO2, startTime, endTime, callback,
            file -> new Spo2FilterAvgData(file.getInt() & 0xFFFFFFFFL, file.getShort() & 0xFFFF, file.get() & 0xFF));
    }

    /**
     * Heart-rate record: time u32 | bpm u8.
     */
    public void getHrDataHistory(int startTime, int endTime, SensorProTransFileCallback<List<HrData>> callback) {
        device().readRecords(DeviceProvider.TYPE_HR, startTime, endTime, callback,
            file -> new HrData(file.getInt() & 0xFFFFFFFFL, file.get() & 0xFF));
    }

    /**
     * Blood-pressure record: time u32 | systolic mmHg u8 | diastolic mmHg u8 | bpm u8.
     */
    public void getBloodPressureData(int startTime, int endTime, SensorProTransFileCallback<List<BloodPressureInfo>> callback) {
        device().readRecords(DeviceProvider.TYPE_BLOOD_PRESSURE, startTime, endTime, callback,
            file -> new BloodPressureInfo(file.getInt() & 0xFFFFFFFFL, file.get() & 0xFF, file.get() & 0xFF, file.get() & 0xFF));
    }

    /**
     * Wear record: time u32 | state u8 (1 worn, 0 taken off).
     */
    public void getWearableState(int startTime, int endTime, SensorProTransFileCallback<List<WearStatus>> callback) {
        device().readRecords(DeviceProvider.TYPE_WEAR, startTime, endTime, callback,
            file -> new WearStatus(file.getInt() & 0xFFFFFFFFL, file.get() & 0xFF));
    }

    /**
     * Reads the band's sleep records and runs the sleep algorithm on them for the user's age.
     * Sleep record, one per minute the band tracked: minute start u32 | stage u8 (0 out of bed,
     * 1 awake in bed, 2 light, 3 deep, 4 REM) | snore events u8.
     */
    public void getSleepDetails(final UserProfile userProfile, int startTime, int endTime,
            final SensorProSleepDetailCallback<SleepAlgDetailData> callback) {
        // The whole sleep file is read first and parsed only once every part has arrived. A failed
        // read passes its code on with null.
        device().readHistory(DeviceProvider.TYPE_SLEEP, startTime, endTime, new SensorProTransFileCallback<byte[]>() {
            @Override
            public void onProgress(Progress progress) {
                // The second value is the integer percentage of the file received; for example,
                // 240 of 600 bytes gives 40.
                callback.onProgress(progress.getDoneTotalSize(), progress.getDoneTotalSize() * 100 / progress.getFileTotalSize());
            }

            @Override
            public void onResponse(int code, byte[] file) {
                callback.onResponse(code, code == 0 ? sleepDetail(userProfile.getAge(), ByteBuffer.wrap(file)) : null);
            }
        });
    }

    public void openScientificSleepSwitch(SensorProCallback<byte[]> callback) {
        scientificSleepSwitch(1, callback);
    }

    public void closeScientificSleepSwitch(SensorProCallback<byte[]> callback) {
        scientificSleepSwitch(0, callback);
    }

    /**
     * The callback gets the switch state the band answers (1 byte, 1 on).
     */
    private void scientificSleepSwitch(int on, final SensorProCallback<byte[]> callback) {
        // The reply's tag 1 is passed on as is; on a nonzero code the callback gets null.
        device().command(DeviceProvider.CID_SCIENTIFIC_SLEEP,
            (code, reply) -> callback.onResponse(code, code == 0 ? reply.get(1) : null), DeviceProvider.tlv(1, on, 1));
    }

    /**
     * Splits the minute records into sessions and scores each session that has sleep in it.
     */
    private static SleepAlgDetailData sleepDetail(int age, ByteBuffer file) {
        List<SleepAlgStatisticData> statistics = new ArrayList<>();
        List<SleepAlgSampleData> samples = new ArrayList<>();
        // session stays null until the first record, so an empty file gives empty statistics and
        // samples.
        Session session = null;
        while (file.hasRemaining()) {
            long time = file.getInt() & 0xFFFFFFFFL;
            int stage = file.get() & 0xFF;
            int snore = file.get() & 0xFF;
            // A gap of more than SESSION_GAP since the previous record closes the open session and
            // starts a new one at this record. Example: minutes at 1000 and 2800 stay together
            // (gap 1800), while 1000 and 2801 split.
            if (session == null || time - session.last > SESSION_GAP) {
                if (session != null) {
                    session.close(age, statistics, samples);
                }
                session = new Session(time);
            }
            session.add(time, stage, snore);
        }
        // The last session is closed here, because no later gap would close it.
        if (session != null) {
            session.close(age, statistics, samples);
        }
        return new SleepAlgDetailData(statistics, samples);
    }

    /**
     * One sleep session being summed up minute by minute.
     */
    private static class Session {
        final SleepAlgStatisticData statistic = new SleepAlgStatisticData();

        /**
         * In-bed segments, moved into the result only if the session is kept.
         */
        final List<SleepAlgSampleData> segments = new ArrayList<>();

        /**
         * Start of the latest minute added. The gap checks and endSegment read it before add moves
         * it on.
         */
        long last;

        /**
         * End (start + 60) of the latest minute with stage 1 or above.
         */
        long lastInBed;

        /**
         * Minutes with stage 2 or above; deep counts those with stage 3, and snore sums their
         * snore events.
         */
        int asleep;

        int deep;

        int snore;

        /**
         * Stage of the open segment; -1 means none yet, so the first minute always opens one.
         */
        int stage = -1;

        long stageStart;

        Session(long start) {
            statistic.setStartTime(start);
            last = start;
        }

        void add(long time, int minuteStage, int minuteSnore) {
            // A stage change, or a missing minute (more than 60 s since the previous one), closes
            // the open segment, so each segment covers contiguous minutes of one stage. Each new
            // deep segment adds one to the deep part count.
            if (minuteStage != stage || time - last > 60) {
                endSegment();
                stage = minuteStage;
                stageStart = time;
                if (minuteStage == 3) {
                    statistic.setDeepSleepPartCnt(statistic.getDeepSleepPartCnt() + 1);
                }
            }
            last = time;
            // Stages 1 and up count as in bed: the first one sets the go-to-bed time, and each one
            // moves the in-bed end.
            if (minuteStage >= 1) {
                if (statistic.getGoBedTime() == 0) {
                    statistic.setGoBedTime(time);
                }
                lastInBed = time + 60;
            }
            // The first minute of stage 2 or above sets the fall-asleep time; wake-up is the end
            // of the latest such minute.
            if (minuteStage >= 2) {
                if (statistic.getFallAsleepTime() == 0) {
                    statistic.setFallAsleepTime(time);
                }
                statistic.setWakeUpTime(time + 60);
                asleep++;
                deep += minuteStage == 3 ? 1 : 0;
                snore += minuteSnore;
            }
        }

        void endSegment() {
            // Stage 0 and the initial -1 produce no sample. A segment ends at the end of its last
            // minute, which last still holds at this point.
            if (stage >= 1) {
                segments.add(new SleepAlgSampleData(stageStart, last + 60, stage));
            }
        }

        /**
         * Score: up to 50 for the time asleep against the sleep an age needs, 30 for the
         * efficiency, 20 for a deep-sleep share of 20 %; then 1 off per 10 minutes of latency past
         * 30 and per 10 snores an hour.
         */
        void close(int age, List<SleepAlgStatisticData> statistics, List<SleepAlgSampleData> samples) {
            endSegment();
            // A session with no asleep minute is dropped together with its statistic and segments.
            if (asleep == 0) {
                return;
            }
            // Minutes of sleep needed: 600 under 13, 540 under 18, 480 under 65, otherwise 450.
            int needed = age < 13 ? 600 : age < 18 ? 540 : age < 65 ? 480 : 450;
            // inBed is at least 1 here, because any asleep minute is also an in-bed minute.
            int inBed = (int) (lastInBed - statistic.getGoBedTime()) / 60;
            int latency = (int) (statistic.getFallAsleepTime() - statistic.getGoBedTime()) / 60;
            statistic.setSleepLatency(latency);
            statistic.setSleepEfficiency(asleep * 100 / inBed);
            statistic.setSnoreFreq(snore * 60 / asleep);
            statistic.setValidData(asleep / 60.0);
            // Example at age 30: 420 asleep minutes of 480 in bed, 84 deep, 70 snores and latency
            // 40. This gives efficiency 87 and snore rate 10, and a score of 43.75 + 26.1 + 20,
            // rounded to 90. After the penalties it becomes 90 - 1 - 1 = 88.
            int score = (int) Math.round(50.0 * Math.min(1.0, asleep / (double) needed)
                + 0.3 * statistic.getSleepEfficiency() + 20.0 * Math.min(1.0, deep / (asleep * 0.2)));
            statistic.setSleepScoreOrign(score);
            // Neither penalty goes below 0, and the final score is clamped at 0.
            statistic.setSleepScore(Math.max(0, score - Math.max(0, latency - 30) / 10 - statistic.getSnoreFreq() / 10));
            statistics.add(statistic);
            samples.addAll(segments);
        }
    }

    /**
     * Reads count unsigned bytes in order, advancing the buffer.
     */
    private static List<Integer> bytes(ByteBuffer file, int count) {
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            values.add(file.get() & 0xFF);
        }
        return values;
    }

    /**
     * Looked up on every call rather than stored, so it always follows the DeviceProvider that
     * SensorProManager currently returns.
     */
    private static DeviceProvider device() {
        return SensorProManager.getInstance().getDeviceProvider();
    }
}
