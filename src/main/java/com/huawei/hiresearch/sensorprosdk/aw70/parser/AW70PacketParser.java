/*
 * Decodes AW70 byte packets into sensor samples and offline argument records. parseOriginalData
 * picks the short or long layout from the mode byte at index 9, then reads fixed-size sample
 * blocks starting at byte 10. Offline data needs two calls. parseOfflineTimes reads type, interval
 * and start time from a packet whose 5B5B5B5B marker sits right after the header. parseOfflineData
 * then uses those values to timestamp 32-byte slices. splitOfflineFrames splits a hex string
 * holding a marker into two parts so that the second part keeps the header. All multi-byte fields
 * are big-endian, and the header is 8 or 9 bytes depending on the top bit of byte 7.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.parser;

import com.huawei.hiresearch.sensorprosdk.aw70.constant.AlgCommandEnum;
import com.huawei.hiresearch.sensorprosdk.aw70.device.parser.ByteUtils;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineArgument;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineCollectResult;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OfflineTimes;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OriginalData;
import com.huawei.hiresearch.sensorprosdk.datatype.aw70.OriginalSample;
import com.huawei.hiresearch.sensorprosdk.utils.HEXUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AW70 数据包解析器
 */
public class AW70PacketParser {

    /**
     * 解析原始数据
     *
     * @param data AW70解析后的数据
     * @return 原始数据
     */
    public static OriginalData parseOriginalData(byte[] data) {
        // 若数据不符合长度，则过滤
        if (data.length < 10) {
            // Rejecting anything shorter than 10 bytes guarantees that index 9 exists for the mode
            // read below.
            return null;
        }

        // 从字节数组获取模式的字节
        byte mode = data[9];

        // 协议有两种包格式，一为短包，二为长包，若判定为足部日常模式或正常模式，则按照短包解析，否则按照长包解析
        if (mode == AlgCommandEnum.ALG_FOOT_DAILY_MODE.getValue()
                || mode == AlgCommandEnum.ALG_NORMAL_MODE.getValue()) {
            // Only these two modes use the short layout; every other mode value, including unknown
            // ones, falls through to the long layout.
            return parseShortPackage(data);
        } else {
            return parseLongPackage(data);
        }
    }

    /**
     * 解析离线数据的包
     *
     * @param data        AW70解析后的数据
     * @param offlineTime 离线的时间信息
     * @return 离线分片后的数据
     */
    public static OfflineCollectResult parseOfflineData(byte[] data, OfflineTimes offlineTime) {
        // 若数据不符合长度，则过滤
        if (data.length < 41) {
            return null;
        }
        // 获取头部长度 （与包序相关）
        int startOff = getHeaderLength(data);
        // 获取数据类型
        int type = offlineTime.getType();
        // 获取offline偏移量
        int offset = offlineTime.getTimeOffset();
        // 获取开始时间
        long baseTime = offlineTime.getStartTime();
        // j counts every 32-byte slice, including skipped header slices, so a record's timestamp
        // reflects its slice position rather than its position in the result list.
        int j = 0;
        // 准备该离线包数据的参数列表
        List<OfflineArgument> offlineArguments = new ArrayList<>();
        // A slice is read only while its end lies before the last byte. For example, with 41 bytes
        // and a 9-byte header, 32 + 9 < 41 fails and no slice is read; with an 8-byte header,
        // slice 0 at offset 8 is read.
        while ((j + 1) * 32 + startOff < data.length) {
            int off = j * 32 + startOff;
            // 跳过离线包头所在的分片
            if (!isOfflineHeadAt(data, off)) {
                OfflineArgument offlineArgument = new OfflineArgument();
                // With a start time of 1000, an interval of 20 and j = 3, the timestamp is 1000 +
                // 3 * 20 = 1060.
                offlineArgument.setTimestamp(baseTime + j * offset);
                // Sixteen big-endian shorts, two bytes each, fill exactly one 32-byte slice.
                offlineArgument.setArg1(readShort(off, data));
                off += 2;
                offlineArgument.setArg2(readShort(off, data));
                off += 2;
                offlineArgument.setArg3(readShort(off, data));
                off += 2;
                offlineArgument.setArg4(readShort(off, data));
                off += 2;
                offlineArgument.setArg5(readShort(off, data));
                off += 2;
                offlineArgument.setArg6(readShort(off, data));
                off += 2;
                offlineArgument.setArg7(readShort(off, data));
                off += 2;
                offlineArgument.setArg8(readShort(off, data));
                off += 2;
                offlineArgument.setArg9(readShort(off, data));
                off += 2;
                offlineArgument.setArg10(readShort(off, data));
                off += 2;
                offlineArgument.setArg11(readShort(off, data));
                off += 2;
                offlineArgument.setArg12(readShort(off, data));
                off += 2;
                offlineArgument.setArg13(readShort(off, data));
                off += 2;
                offlineArgument.setArg14(readShort(off, data));
                off += 2;
                offlineArgument.setArg15(readShort(off, data));
                off += 2;
                offlineArgument.setArg16(readShort(off, data));

                offlineArguments.add(offlineArgument);
            }
            ++j;
        }

        // Start time, interval and type are copied from offlineTime so the argument list can be
        // read without it.
        OfflineCollectResult dataTotal = new OfflineCollectResult();
        dataTotal.setStartTime(baseTime);
        dataTotal.setTimeOffset(offset);
        dataTotal.setArguments(offlineArguments);
        dataTotal.setType(type);

        return dataTotal;
    }

    /**
     * 对多个离线包进行分割
     *
     * @param data AW70解析后的数据
     * @return 分离后的数据
     */
    public static String[] splitOfflineFrames(String data) {
        // 获取多包的分界线
        int offlineTagIdx = data.indexOf("5B5B5B5B");

        // 如果offlineTagIdx为-1，则不是离线多包的数据，直接返回即可
        if (offlineTagIdx == -1) {
            // Null means no marker was found, which callers can tell apart from a one-element
            // result.
            return null;
        }

        // 如果分界位置小于32，则不做处理直接返回
        if (offlineTagIdx < 32) {
            // A marker inside the first 32 characters (16 bytes) leaves the string unsplit.
            return new String[]{data};
        }

        // 获取包头的长度
        int startOff = getHeaderLength(HEXUtils.hexToBytes(data)) * 2; // hex字符串是字节的2倍
        // 获取包头字符串
        String startStr = data.substring(0, startOff);
        String subStr = data.substring(0, offlineTagIdx);
        String nextStr = data.substring(offlineTagIdx);
        // Prefixing the header to the second part makes it read like a standalone packet, with the
        // marker directly after the header, as hasOfflineHead expects; a 9-byte header adds 18
        // characters.
        return new String[]{subStr, startStr + nextStr};
    }

    /**
     * 解析离线数据的开始标识
     *
     * @param data AW70解析后的数据
     * @return 离线的时间信息
     */
    public static OfflineTimes parseOfflineTimes(byte[] data) {
        // 若数据不符合长度，则过滤
        if (data.length < 41) {
            return null;
        }

        // 解析之前先判断是不是离线包
        if (!hasOfflineHead(data)) {
            return null;
        }
        // 获取标记
        int mark = getHeaderLength(data) + 4;
        // 获取数据的类型
        short dataType = readShort(mark, data);
        mark += 2;
        // 获取offline的偏移量
        short offset = readShort(mark, data);
        mark += 2;
        // 获取开始时间
        int time = readInt(mark, data);
        // The constructor takes time first, then offset, then type.
        return new OfflineTimes(time, offset, dataType);
    }

    /**
     * 离线包的tag
     *
     * @param data AW70解析后的数据
     * @return 是否为离线包解析
     */
    private static boolean hasOfflineHead(byte[] data) {
        // 获取包头长度标记
        int startOff = getHeaderLength(data);
        // 读取离线包头 5B5B5B5B
        String header = ByteUtils.bytesToHex(startOff, 4, data);
        // The check compares the hex text of the 4 bytes at the header length, so the marker
        // counts only when it directly follows the header.
        return "5B5B5B5B".equals(header);
    }

    /**
     * 解析长包数据
     *
     * @param data AW70解析后的数据
     * @return 长包数据
     */
    private static OriginalData parseLongPackage(byte[] data) {
        // 若数据不符合长度，则过滤
        if (data.length < 376) {
            // Twenty samples of 16 bytes each occupy bytes 10 through 329.
            return null;
        }
        // 拿取包序
        short packageNumbers = readShort(1, data);
        // 数据数
        int dataNuber = 20;
        // 6轴长包指令，一次性带回20组acc和gyro数据；每组数据：time（4）、acc_x（2）、 acc_y（2）、 acc_z（2）、 gyro_x（2）、 gyro_y（2）、 gyro_z（2）；
        int mark = 10;
        List<OriginalSample> list = new ArrayList<>();
        // 解析数据
        for (int i = 0; i < dataNuber; i++) {
            OriginalSample item = new OriginalSample();
            // 采集的原始数据带时间戳
            item.setTime(readInt(mark, data));
            mark += 4;
            item.setAccX(readShort(mark, data));
            mark += 2;
            item.setAccY(readShort(mark, data));
            mark += 2;
            item.setAccZ(readShort(mark, data));
            mark += 2;
            item.setGyroX(readShort(mark, data));
            mark += 2;
            item.setGyroY(readShort(mark, data));
            mark += 2;
            item.setGyroZ(readShort(mark, data));
            mark += 2;
            list.add(item);
        }

        // 填入结构体
        OriginalData originalData = new OriginalData();
        originalData.setSampleNum(list.size());
        originalData.setPackageNumber(packageNumbers);
        originalData.setSampleList(list);

        return originalData;
    }

    /**
     * 解析短包数据
     *
     * @param data AW70解析后的数据
     * @return 短包数据
     */
    private static OriginalData parseShortPackage(byte[] data) {
        // 若数据不符合长度，则过滤
        if (data.length < 152) {
            // Ten samples of 10 bytes each occupy bytes 10 through 109.
            return null;
        }
        // 拿取包序
        short packageNumber = readShort(1, data);
        // 数据数
        int dataNuber = 10;
        // 短包指令，一次性带回10组acc数据；每组数据：time（4）、acc_x（2）、 acc_y（2）、 acc_z（2）；
        int mark = 10;
        List<OriginalSample> list = new ArrayList<>();
        // 解析数据
        for (int i = 0; i < dataNuber; i++) {
            OriginalSample item = new OriginalSample();
            // 采集的原始数据带时间戳
            item.setTime(readInt(mark, data));
            mark += 4;
            item.setAccX(readShort(mark, data));
            mark += 2;
            item.setAccY(readShort(mark, data));
            mark += 2;
            item.setAccZ(readShort(mark, data));
            mark += 2;
            list.add(item);
        }

        OriginalData originalData = new OriginalData();
        originalData.setSampleNum(list.size());
        originalData.setPackageNumber(packageNumber);
        originalData.setSampleList(list);

        return originalData;
    }

    /**
     * 得到对应数据包头部的buf长度
     *
     * @param buf 原始包数据
     * @return 对应数据包头部的buf长度
     */
    private static int getHeaderLength(byte[] buf) {
        // 根据第7个字节的最高位判断头部长度
        if (isLongHeader(buf[7])) {
            // The header is 9 bytes when the top bit of byte 7 is set and 8 otherwise.
            return 9;
        } else {
            return 8;
        }
    }

    /**
     * 从字节数组解析出short
     *
     * @param buf    原始包数据
     * @param offset 偏移量
     * @return 从字节数组解析出的short值
     */
    private static short readShort(int offset, byte[] buf) {
        // 边界检测
        if (offset > buf.length - 1) {
            // An offset past the last byte yields -1 instead of being read.
            return -1;
        }
        // Bytes 0x01 0x02 give 258; bytes 0xFF 0xFE give 0xFFFE, which the short cast turns into
        // -2.
        return (short) ((buf[offset] & 0xff) << 8 | (buf[offset + 1] & 0xff));
    }

    /**
     * 从字节数组解析出Int
     *
     * @param buf    原始包数据
     * @param offset 偏移量
     * @return 从字节数组解析出的int值
     */
    private static int readInt(int offset, byte[] buf) {
        // 边界检测
        if (offset > buf.length - 1) {
            return -1;
        }
        // The four bytes are combined high byte first, so 0x00 0x00 0x01 0x00 gives 256.
        return (buf[offset] & 0xff) << 24 | (buf[offset + 1] & 0xff) << 16 | (buf[offset + 2] & 0xff) << 8 | (buf[offset + 3] & 0xff);
    }

    /**
     * 判断指定偏移处是否为离线包头
     */
    private static boolean isOfflineHeadAt(byte[] data, int off) {
        byte[] sub = new byte[4];
        System.arraycopy(data, off, sub, 0, 4);
        return HEXUtils.byteToHex(sub).startsWith("5B5B5B5B");
    }

    /**
     * 判断字节的最高位是否为1
     *
     * @param by 待判断的字节
     * @return 最高位为1时返回true
     */
    private static boolean isLongHeader(byte by) {
        // The shift is arithmetic on a signed byte, so 0x80 becomes -1, and masking with 1 leaves
        // 1; 0x7F becomes 0.
        return ((byte) ((by >> 7) & 0x01)) == 0x1;
    }
}
