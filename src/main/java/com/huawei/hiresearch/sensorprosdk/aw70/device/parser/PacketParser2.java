/*
 * Turns raw device packets into AlgData and OriginalData objects by reading fields at fixed byte
 * offsets with ByteUtils. A packet shorter than its required length gives null instead of an
 * exception; a null packet throws NullPointerException on the length check. Floats and four-byte
 * ints are read little-endian, while shorts, sample times and the package number are read
 * big-endian.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.device.parser;

import com.huawei.hiresearch.sensorprosdk.datatype.aw70.AlgData;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OriginalData;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OriginalSample;

import java.util.ArrayList;
import java.util.List;

public class PacketParser2 {

    public static AlgData parseAlgData(byte[] packetData) {
        // Every field read below lies between bytes 10 and 65, inside the 91 bytes this check
        // requires.
        if (packetData.length < 91) return null;
        AlgData algData = new AlgData();
        // Bytes 0 to 9 are skipped here; offsets run end to end: four bytes at 10, one flag byte
        // at 14, five floats from 15 to 34, and so on up to the two-byte fields at 58 to 65.
        algData.setTotal_cnt(ByteUtils.readLong(10, packetData));
        algData.setStat_flg(ByteUtils.toUnsigned(packetData[14]));
        algData.setPeriod_walk(ByteUtils.readFloat(15, packetData));
        algData.setPeriod_run(ByteUtils.readFloat(19, packetData));
        algData.setStep_sum(ByteUtils.readFloat(23, packetData));
        algData.setFlat_rat(ByteUtils.readFloat(27, packetData));
        algData.setFlat_num(ByteUtils.toUnsigned(packetData[31]));
        algData.setPeak_cnt(ByteUtils.toUnsigned(packetData[32]));
        algData.setTime(ByteUtils.readInt(33, packetData));
        algData.setStrideLen(ByteUtils.readFloat(37, packetData));
        algData.setSpeed(ByteUtils.readFloat(41, packetData));
        algData.setSwing(ByteUtils.readFloat(45, packetData));
        algData.setPronation(ByteUtils.readFloat(49, packetData));
        algData.setStrike(ByteUtils.readFloat(53, packetData));
        algData.setImpact(ByteUtils.toUnsigned(packetData[57]));
        // These four fields are signed big-endian shorts, unlike the little-endian floats and ints
        // above.
        algData.setSwingT(ByteUtils.readShort(58, packetData));
        algData.setStanctT(ByteUtils.readShort(60, packetData));
        algData.setCntStride(ByteUtils.readShort(62, packetData));
        algData.setLenBuf(ByteUtils.readShort(64, packetData));
        return algData;
    }

    public static OriginalData parseOriginalData(byte[] packetData) {
        if (packetData.length < 11) {
            return null;
        }
        // Byte 10 holds the sample count as an unsigned value, 0 to 255.
        int sampleNum = ByteUtils.toUnsigned(packetData[10]);
        // Header of 11 bytes, 16 bytes per sample, then three 2-byte fields; for example 2 samples
        // need 11 + 32 + 6 = 49 bytes.
        int dataLen = 10 + 1 + sampleNum * 16 + 2 + 2 + 2;
        if (packetData.length < dataLen) return null;
        byte[] tail = new byte[2];
        // The package number is the two bytes at length-4 and length-3, read big-endian; it is
        // measured from the end, so extra bytes after the samples move it.
        System.arraycopy(packetData, (packetData.length - 4), tail, 0, 2);
        int packageNumber = ByteUtils.hexToInt(tail);
        List<OriginalSample> originalSampleList = new ArrayList<>();
        for (int i = 0; i < sampleNum; i++) {
            OriginalSample originalSample = new OriginalSample();
            // Each 16-byte sample starts at 11 + 16i: a 4-byte big-endian time, then six signed
            // big-endian shorts for the accelerometer and gyroscope X, Y and Z. For i = 1 the time
            // is at bytes 27 to 30 and accX at 31.
            originalSample.setTime(ByteUtils.hexToInt(11 + i * 16, 4, packetData));
            originalSample.setAccX(ByteUtils.readShort(15 + i * 16, packetData));
            originalSample.setAccY(ByteUtils.readShort(17 + i * 16, packetData));
            originalSample.setAccZ(ByteUtils.readShort(19 + i * 16, packetData));
            originalSample.setGyroX(ByteUtils.readShort(21 + i * 16, packetData));
            originalSample.setGyroY(ByteUtils.readShort(23 + i * 16, packetData));
            originalSample.setGyroZ(ByteUtils.readShort(25 + i * 16, packetData));
            originalSampleList.add(originalSample);
        }
        OriginalData originData = new OriginalData();
        originData.setSampleNum(sampleNum);
        originData.setPackageNumber(packageNumber);
        originData.setSampleList(originalSampleList);
        return originData;
    }
}
