/*
 * Decodes byte packets received from body-fat scales into model objects: header, length, random
 * and token strings, firmware version and serial number, administrator and sub-user records, and
 * measurement frames. The measurement decoders read fixed-width fields at offsets counted from a
 * caller-given start. They hand the shared blocks to parseTime, which reads seven bytes where
 * callers reserve eight, and to parseImpedance, which reads six two-byte values spanning twelve
 * bytes. parseTime also replaces the scale's clock with the phone's when the two differ by more
 * than an hour. The methods keep no state, and the measurement and sub-user decoders read fixed
 * offsets without bounds checks, so callers must pass arrays long enough for every field.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.utils;

import com.huawei.hiresearch.sensorfat.model.scale.AdministratorInfo;
import com.huawei.hiresearch.sensorfat.model.scale.DeviceVersion;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceSubUserInfo;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceTime;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainImpedance;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainPhaseImpedance;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.model.scale.Impedance;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class PackageParserUtils {
    private static final String TAG = "PackageParserUtils";

    private static final int IMPEDANCE_DOWNER = 2000;

    private static final int IMPEDANCE_UPPER = 15000;

    /**
     * 包头解析
     *
     * @param packageBytes 返回一个包的字节码
     * @return 包头
     */
    public static String parseHeader(byte[] packageBytes) {
        // Requires at least two bytes, the same guard as parseLength, and then renders only byte
        // 0; null or one-byte input gives an empty string.
        String header = "";
        if (packageBytes != null && packageBytes.length >= 2) {
            header = HEXUtils.byteToStr(packageBytes[0]);
        }
        return header;
    }

    /**
     * 包长度的解析
     *
     * @return 包长度
     */
    public static int parseLength(byte[] packageBytes) {
        // -1 marks null or input shorter than two bytes. The cast keeps Java's signed byte, so a
        // length byte of 0x90 comes back as -112 rather than 144.
        int length = -1;
        if (packageBytes != null && packageBytes.length >= 2) {
            length = (int)packageBytes[1];
        }
        return length;
    }

    /**
     * 随机数解析
     *
     * @return 16进制的随机数
     */
    public static String parseRandom(byte[] packageBytes) {
        LogUtils.info(TAG, "parseRandom data: " + HEXUtils.byteToHex(packageBytes));
        String random = "";
        // Needs at least 18 bytes. The indices treat the hex string as two characters per byte and
        // cut two bytes from each end: with 18 bytes the hex is 36 characters, and substring(4,
        // 32) keeps the 14 middle bytes. Null or shorter input yields an empty string.
        if (packageBytes != null && packageBytes.length >= 18) {
            String data = HEXUtils.byteToHex(packageBytes);
            int len = packageBytes.length;
            random = data.substring(4, len * 2 - 4);
        }
        return random;
    }

    /**
     * token随机数解析
     */
    public static String parseToken(byte[] packageBytes) {
        String token = "";
        // The array must be non-null because its length is read directly. For 18 or more bytes the
        // first two bytes (four hex characters) are dropped and everything after them, trailing
        // bytes included, is kept; shorter input gives an empty string.
        if (packageBytes.length >= 18) {
            token = HEXUtils.byteToHex(packageBytes).substring(4);
        }
        return token;
    }

    /**
     * 实时称阻抗转换为实时数据
     *
     * @return 实时称返回的体脂数据
     */
    public static FatMeasureData convertRealtimeMeasureData(byte[] data, int position) {
        // Frame layout from position: weight (2 bytes, raw/100), fat (2 bytes, raw/10), time (8
        // bytes), six-value impedance (12 bytes), then heart rate (2 bytes), so 26 bytes must be
        // available. Example: raw weight 6543 becomes 65.43 and raw fat 215 becomes 21.5.
        FatMeasureData fatMeasureData = new FatMeasureData();
        fatMeasureData.setWeight(DataParseUtils.byte2Int2(data, position) / 100.0f);
        position += 2;
        fatMeasureData.setFat(DataParseUtils.byte2Int2(data, position) / 10.0f);
        position += 2;
        fatMeasureData.setTime(parseTime(data, position));
        // parseTime reads seven bytes but the frame reserves eight, so the impedance block starts
        // at position+12 and heart rate at position+24.
        position += 8;
        fatMeasureData.setImpedance(parseImpedance(data, position));

        // 心率
        position += 12;
        fatMeasureData.setHeartRate(DataParseUtils.byte2Int2(data, position));

        return fatMeasureData;
    }

    /**
     * 普通称阻抗转换为实时数据
     *
     * @return 普通称返回的体脂数据
     */
    public static FatMeasureData convertOldMeasureData(byte[] data, int position) {
        // Same first twelve bytes as the realtime frame, except weight is divided by 10 (raw 655
        // gives 65.5). These are followed by a single two-byte leg-to-leg impedance kept unscaled.
        // Heart rate and the other impedance paths stay unset, and no frequency is assigned here.
        FatMeasureData fatMeasureData = new FatMeasureData();
        fatMeasureData.setWeight(DataParseUtils.byte2Int2(data, position) / 10.0f);
        position += 2;
        fatMeasureData.setFat(DataParseUtils.byte2Int2(data, position) / 10.0f);
        position += 2;
        fatMeasureData.setTime(parseTime(data, position));
        position += 8;
        Impedance impedance = new Impedance();
        impedance.setLeftToRightLegs(DataParseUtils.byte2Int2(data, position) / 1.0f);
        fatMeasureData.setImpedance(impedance);
        return fatMeasureData;
    }

    /**
     * 时间的转换
     */
    public static FatDeviceTime parseTime(byte[] data, int start) {
        FatDeviceTime deviceTime = new FatDeviceTime();
        // Year is read with byte2Int2LE, a different reader from the byte2Int2 used for other
        // two-byte fields. Then month, day, hour, minute and second take one byte each, seven
        // bytes from start in all.
        deviceTime.setYear(DataParseUtils.byte2Int2LE(data, start));
        deviceTime.setMonth(DataParseUtils.byte2Int(data, start += 2));
        deviceTime.setDay(DataParseUtils.byte2Int(data, start += 1));
        deviceTime.setHour(DataParseUtils.byte2Int(data, start += 1));
        deviceTime.setMinute(DataParseUtils.byte2Int(data, start += 1));
        deviceTime.setSecond(DataParseUtils.byte2Int(data, start += 1));
        LogUtils.info(TAG, "[Scale]: Device Time: year:" + deviceTime.getYear() + ",month:" + deviceTime.getMonth() + ",day:" + deviceTime.getDay() + ",hour:" + deviceTime.getHour() + ",minute:" + deviceTime.getMinute() + ",second:" + deviceTime.getSecond());

        // 设备时间与系统时间相差超过1小时时，使用系统时间
        long currentTimeMillis = System.currentTimeMillis();
        // getInstance starts at the current moment and only year to minute are overwritten, so
        // second and millisecond keep the present values and the device second does not affect the
        // comparison. Month is turned from 1-based into Calendar's 0-based form, with 0 clamped to
        // January.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, deviceTime.getYear());
        calendar.set(Calendar.MONTH, deviceTime.getMonth() > 0 ? deviceTime.getMonth() - 1 : 0);
        calendar.set(Calendar.DAY_OF_MONTH, deviceTime.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, deviceTime.getHour());
        calendar.set(Calendar.MINUTE, deviceTime.getMinute());
        // The threshold is 3,600,000 ms. Example: a device clock 90 minutes slow exceeds it, so
        // every field, second included, is replaced with system time and month is turned back to
        // 1-based. A clock 30 minutes off is kept as reported.
        if (Math.abs(currentTimeMillis - calendar.getTimeInMillis()) > 1 * 60 * 60 * 1000) {
            calendar.setTimeInMillis(currentTimeMillis);

            deviceTime.setYear(calendar.get(Calendar.YEAR));
            deviceTime.setMonth(calendar.get(Calendar.MONTH) + 1);
            deviceTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            deviceTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            deviceTime.setMinute(calendar.get(Calendar.MINUTE));
            deviceTime.setSecond(calendar.get(Calendar.SECOND));

            LogUtils.info(TAG,
                    "[Scale]:Use System Time: year:" + calendar.get(Calendar.YEAR) + ",month:" + (calendar.get(Calendar.MONTH) + 1) + ",day:" + calendar.get(Calendar.DAY_OF_MONTH) + ",hour:" + calendar.get(Calendar.HOUR_OF_DAY) + ",minute:" + calendar.get(Calendar.MINUTE) + ",second:" + calendar.get(Calendar.SECOND));
        }
        LogUtils.info(TAG, "Device Time:" + deviceTime.toString());
        return deviceTime;
    }

    /**
     * 阻抗转换
     *
     * @param data 数据
     * @param pos 数据所在的起始位置
     */
    public static Impedance parseImpedance(byte[] data, int pos) {
        // Reads six consecutive two-byte values, each divided by 10 (raw 5123 gives 512.3): legs,
        // hands, left hand to left leg, left hand to right leg, right hand to left leg, right hand
        // to right leg. This 12-byte span is what callers step over. Frequency defaults to 50, and
        // the multi-frequency callers overwrite it.
        Impedance impedance = new Impedance();
        impedance.setFrequency(50);
        impedance.setLeftToRightLegs(DataParseUtils.byte2Int2(data, pos) / 10.0f);
        impedance.setLeftToRightHands(DataParseUtils.byte2Int2(data, pos += 2) / 10.0f);
        impedance.setLeftHandToLeftLeg(DataParseUtils.byte2Int2(data, pos += 2) / 10.0f);
        impedance.setLeftHandToRightLeg(DataParseUtils.byte2Int2(data, pos += 2) / 10.0f);
        impedance.setRightHandToLeftLeg(DataParseUtils.byte2Int2(data, pos += 2) / 10.0f);
        impedance.setRightHandToRightLeg(DataParseUtils.byte2Int2(data, pos += 2) / 10.0f);
        return impedance;
    }

    /**
     * 版本转换
     */
    public static DeviceVersion parseVersion(byte[] data, int position) {
        DeviceVersion version = new DeviceVersion();

        int high = (data[position] & 0xf0) >> 4;
        int low = (data[position] & 0x0f);
        int high2 = (data[position + 1] & 0xf0) >> 4;
        int low2 = ((data[position + 1] & 0x0f) << 6) | ((data[position + 2] & 0xfc) >> 2);
        version.setVersion(data[position + 2] & 0x03);
        String mac = high + "." + low + "." + high2 + "." + low2;
        version.setSoftVersion(mac);

        // 获取SN号
        final int SN_LENGTH = 16;
        byte[] snBytes = new byte[SN_LENGTH];
        // The serial is copied from fixed index 4 of the whole array. It is padded with zero bytes
        // when fewer than 16 remain and decoded with the platform default charset, so the padding
        // stays in the string as NUL characters.
        if (data.length - 4 >= SN_LENGTH) {
            System.arraycopy(data, 4, snBytes, 0, SN_LENGTH);
        } else if (data.length > 4) {
            System.arraycopy(data, 4, snBytes, 0, data.length - 4);
        }
        version.setSN(new String(snBytes));
        return version;
    }

    /**
     * 管理员信息解析
     */
    public static AdministratorInfo parseAdministratorInfo(byte[] data) {
        final int HU_ID_LENGTH = 30;
        AdministratorInfo administratorInfo = new AdministratorInfo();

        StringBuilder huidSB = new StringBuilder();
        // Scans at most the first 30 bytes and skips zero bytes. StringBuilder.append(byte) writes
        // each byte's decimal value, so bytes 0x01 0x00 0x07 give "17".
        for (int i = 0; i < HU_ID_LENGTH && i < data.length; i++) {
            if (data[i] == 0) {
                continue;
            }
            huidSB.append(data[i]);
        }
        administratorInfo.setHuId(huidSB.toString());

        // Every byte after index 29 becomes the device id, decoded with the platform default
        // charset; input of 30 bytes or fewer gives an empty id.
        byte[] temp = new byte[Math.max(0, data.length - HU_ID_LENGTH)];
        if (temp.length > 0) {
            System.arraycopy(data, HU_ID_LENGTH, temp, 0, temp.length);
        }
        String deviceId = new String(temp);
        administratorInfo.setDeviceId(deviceId);
        return administratorInfo;
    }

    /**
     * 副用户信息解析
     */
    public static FatDeviceSubUserInfo parseSubUserInfo(byte[] data) {
        // Empty input returns null, and the array itself must be non-null because its length is
        // read first.
        if (data.length > 0) {
            FatDeviceSubUserInfo fatDeviceSubUserInfo = new FatDeviceSubUserInfo();
            int position = 0;
            // position++ reads weight at 0 and leaves position at 1, then ++position moves to 2.
            // So the impedance block occupies 2 to 13 and the UID starts at 14. Raw weight 6000
            // gives 60.0.
            fatDeviceSubUserInfo.setWeight(DataParseUtils.byte2Int2(data, position++) / 100.0f);
            fatDeviceSubUserInfo.setImpedance(parseImpedance(data, ++position));
            byte[] uidBytes = new byte[32];
            // Copies up to 32 UID bytes from offset 14. A shorter array leaves the rest zero, and
            // a zero or negative remainder copies nothing, so the decoded UID keeps trailing NUL
            // characters from the padding.
            int uidLength = Math.min(uidBytes.length, data.length - (position + 12));
            if (uidLength > 0) {
                System.arraycopy(data, position + 12, uidBytes, 0, uidLength);
            }
            fatDeviceSubUserInfo.setUID(new String(uidBytes, StandardCharsets.UTF_8));
            // position += 44 jumps from 2 to 46, just past the 32-byte UID. Age is then at 47, the
            // two-byte height at 48, the host-account flag at 51 and the time block at 52, so a
            // full record needs 59 bytes, and these reads are not bounds-checked.
            fatDeviceSubUserInfo.setGender(DataParseUtils.byte2Int(data, position += 44));
            fatDeviceSubUserInfo.setAge(DataParseUtils.byte2Int(data, ++position));
            fatDeviceSubUserInfo.setHeight(DataParseUtils.byte2Int2(data, ++position));
            fatDeviceSubUserInfo.setHostAccountFlag(DataParseUtils.byte2Int(data, position += 3));
            fatDeviceSubUserInfo.setTime(parseTime(data, ++position));
            return fatDeviceSubUserInfo;
        }
        return null;
    }

    /**
     * 维护阻抗转换
     */
    public static FatMaintainImpedance convertMaintainImpedanceData(byte[] data, int position) {
        // Layout from position: weight (raw/100) and fat (raw/10), then six 12-byte impedance
        // blocks at offsets 4, 16, 28, 40, 52 and 64 for 50, 100, 250, 25, 10 and 5 kHz, so 76
        // bytes are read.
        FatMaintainImpedance fatMaintainImpedance = new FatMaintainImpedance();
        fatMaintainImpedance.setWeight(DataParseUtils.byte2Int2(data, position) / 100.0f);
        position += 2;
        fatMaintainImpedance.setFat(DataParseUtils.byte2Int2(data, position) / 10.0f);

        // 50KHZ
        position += 2;
        Impedance impedance50KHZ = parseImpedance(data, position);
        impedance50KHZ.setFrequency(50);
        fatMaintainImpedance.setImpedance50KHZ(impedance50KHZ);

        // 100KHZ
        position += 12;
        Impedance impedance100KHZ = parseImpedance(data, position);
        impedance100KHZ.setFrequency(100);
        fatMaintainImpedance.setImpedance100KHZ(impedance100KHZ);

        // 250KHZ
        position += 12;
        Impedance impedance250KHZ = parseImpedance(data, position);
        impedance250KHZ.setFrequency(250);
        fatMaintainImpedance.setImpedance250KHZ(impedance250KHZ);

        // 25KHZ
        position += 12;
        Impedance impedance25KHZ = parseImpedance(data, position);
        impedance25KHZ.setFrequency(25);
        fatMaintainImpedance.setImpedance25KHZ(impedance25KHZ);

        // 10KHZ
        position += 12;
        Impedance impedance10KHZ = parseImpedance(data, position);
        impedance10KHZ.setFrequency(10);
        fatMaintainImpedance.setImpedance10KHZ(impedance10KHZ);

        // 5KHZ
        position += 12;
        Impedance impedance5KHZ = parseImpedance(data, position);
        impedance5KHZ.setFrequency(5);
        fatMaintainImpedance.setImpedance5KHZ(impedance5KHZ);

        LogUtils.info(TAG, "[Scale]:measure multi impedance:" + fatMaintainImpedance.toString());
        return fatMaintainImpedance;
    }

    /**
     * 维护相位阻抗转换
     */
    public static FatMaintainPhaseImpedance convertMaintainPhaseImpedanceData(byte[] data, int position) {
        // Same weight and fat prefix, then the 50 kHz and 250 kHz blocks at offsets 4 and 16.
        // These are followed by two single two-byte values divided by 10 at offsets 28 and 30
        // (z34q and z32 mix), 32 bytes in all.
        FatMaintainPhaseImpedance fatMaintainPhaseImpedance = new FatMaintainPhaseImpedance();
        fatMaintainPhaseImpedance.setWeight(DataParseUtils.byte2Int2(data, position) / 100.0f);
        position += 2;
        fatMaintainPhaseImpedance.setFat(DataParseUtils.byte2Int2(data, position) / 10.0f);

        // 50KHZ
        position += 2;
        Impedance impedance50KHZ = parseImpedance(data, position);
        impedance50KHZ.setFrequency(50);
        fatMaintainPhaseImpedance.setImpedance50KHZ(impedance50KHZ);

        // 250KHZ
        position += 12;
        Impedance impedance250KHZ = parseImpedance(data, position);
        impedance250KHZ.setFrequency(250);
        fatMaintainPhaseImpedance.setImpedance250KHZ(impedance250KHZ);

        // z34q阻抗
        position += 12;
        fatMaintainPhaseImpedance.setZ34qImpedance(DataParseUtils.byte2Int2(data, position) / 10.0f);
        position += 2;
        fatMaintainPhaseImpedance.setZ32MixImpedance(DataParseUtils.byte2Int2(data, position) / 10.0f);

        LogUtils.info(TAG, "[Scale]:measure multi impedance:" + fatMaintainPhaseImpedance.toString());
        return fatMaintainPhaseImpedance;
    }

    /**
     * 老称获取版本
     */
    public static DeviceVersion parseOldVersion(byte[] data, int position) {
        DeviceVersion version = new DeviceVersion();
        int versionRaw = 0;
        // Only the top bit of the byte at position is kept as the version, giving 0 or 1.
        versionRaw = versionRaw | ((data[position] & 0x80) >> 7);
        version.setVersion(versionRaw);

        // The string uses bits 4 to 6 and the low nibble of the array's first byte, then the byte
        // after position as a signed number, so 0xF0 there prints as -16.
        String macStr = ((data[0] & 0x70) >> 4) + "." + (data[0] & 0x0F) + "." + (int) data[position + 1];
        version.setSoftVersion(macStr);

        return version;

    }
}
