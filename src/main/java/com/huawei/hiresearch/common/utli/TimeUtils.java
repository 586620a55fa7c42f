/*
 * Converts a formatted time text to epoch milliseconds through DateUtil.parseDate, returning 0
 * whenever that call yields null.
 */
package com.huawei.hiresearch.common.utli;

import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {
    /**
     * 按 pattern 解析时间文本，例如 ("20240131", "yyyyMMdd") 得到当天 0 点（默认时区）的毫秒数；
     * 空文本或无法解析时返回 0
     *
     * @param time    时间文本
     * @param pattern 格式
     * @return 毫秒时间戳
     */
    public static long parseTime(String time, String pattern) {
        Date date = DateUtil.parseDate(time, pattern);
        return date == null ? 0 : date.getTime();
    }
}
