package com.huawei.hiresearch.common.utli;

import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 * 获取和格式化日期
 */
public class DateUtil {
    /* 格式化日期样式 */
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /* 一天小时数 */
    public static final int TIME_HOURSES = 24;

    /* 一分钟秒数 */
    public static final int TIME_NUMBERS = 60;

    /* 一秒毫秒数 */
    public static final int TIME_MILLISECONDS = 1000;

    /**
     * 两个时区时间转换
     *
     * @param date 原时间
     * @param tz1  原时区
     * @param tz2  目标时区
     * @return 转换后时间
     */
    public static Date changeTimeZone(Date date, TimeZone tz1, TimeZone tz2) {
        // Any null argument yields null rather than an exception.
        if (date == null || tz1 == null || tz2 == null) {
            return null;
        } else {
            // Uses raw offsets only, so daylight saving is ignored. Example: tz1 at +8h and tz2 at
            // 0h give a diff of 8h, and the result is 8h earlier than date.
            int diff = tz1.getRawOffset() - tz2.getRawOffset();
            return new Date(date.getTime() - diff);
        }
    }

    /**
     * 判断相隔时间
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return 相隔小时数
     */
    public static int daysBetween(long start, long end) {
        // Divides by 3,600,000 ms, so the result is whole hours, truncated, and the order of start
        // and end does not matter. Example: 5,400,000 ms apart gives 1.
        return (int) (Math.abs(end - start) / (TIME_NUMBERS * TIME_NUMBERS * TIME_MILLISECONDS));
    }

    /**
     * 使用默认格式格式化日期
     *
     * @param date 时间
     * @return 时间字符串
     */
    public static String formatDate(Date date) {
        // The null check means the two-argument overload is never handed a null date from here.
        if (date == null) {
            return null;
        }
        return formatDate(date, FORMAT);
    }

    /**
     * 格式化GMT时间
     *
     * @param time 时间戳
     * @return 时间字符串
     */
    public static String formatGMTUnixTime(long time) {
        return formatGMTUnixTime(time, FORMAT);
    }

    /**
     * 格式化显示时间
     *
     * @param second 时间戳 以秒计
     * @return 格式化时间
     */


    public static String formatTime(long second) {
        // Example: 3725 s gives hour 1, minute 2 and second 5, which formats as "01小时02分05秒". Zero
        // parts are dropped, so 3600 gives "01小时" and 0 gives an empty string.
        long hour = second / TIME_NUMBERS / TIME_NUMBERS;
        long minute = 0;
        if (second - hour * TIME_NUMBERS * TIME_NUMBERS > 0) {
            minute = (second - hour * TIME_NUMBERS * TIME_NUMBERS) / TIME_NUMBERS;
        }
        // Below 60 the value is already the seconds part and is kept as is.
        if (second >= TIME_NUMBERS) {
            second = second % TIME_NUMBERS;
        }
        return (hour == 0 ? "" : (hour < 10 ? "0" + hour : hour) + "小时") + (minute == 0 ? "" : (minute < 10 ? "0" + minute : minute) + "分") + (second == 0 ? "" : (second < 10 ? "0" + second : second) + "秒");
    }

    /**
     * 格式化毫秒数为时间株字符串
     *
     * @param time 时间毫秒数
     * @return 时间字符串
     */
    public static String formatUnixTime(long time) {
        return formatUnixTime(time, FORMAT);
    }

    /**
     * 获取当前日期
     *
     * @return 系统当前日期
     */
    public static String getCurrentDate() {
        // A new SimpleDateFormat is built on each call because instances are not thread-safe.
        // Output is in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        return format.format(new java.util.Date(System.currentTimeMillis()));
    }

    /**
     * 获取本地时区时间
     *
     * @param time 基准GMT时间
     * @return 本地时区时间
     */
    public static long getCurrentTimeZoneUnixTime(long time) {
        // Adds the raw offset only, ignoring daylight saving.
        return time + TimeZone.getDefault().getRawOffset();
    }

    /**
     * 获取日期
     *
     * @param time 时间戳
     * @return 时间
     */
    public static Date getDate(long time) {
        return new Date(time);
    }

    /**
     * 根据时间戳获取日期信息
     *
     * @param timeStamp 时间戳
     * @return 日期字符串
     */
    public static String getDateStr(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        return format.format(new java.util.Date(timeStamp));
    }

    /**
     * 传入传呼时间以返回与当前时间差 易读版 1天前 2周前 很久很久以前 etc
     *
     * @param time 时间戳
     * @return 相差信息
     */
    public static String getDiffTime(long time) {
        // The difference is absolute, so future times get the same labels as past ones.
        long timeDiff = Math.abs(new Date().getTime() - time);
        String str = "很久很久以前";
        // Thresholds are int products. The largest, 21 days, is 1,814,400,000 ms and still fits in
        // an int, so any larger factor would need long arithmetic.
        if (timeDiff < 1 * TIME_NUMBERS * TIME_MILLISECONDS) {
            str = "刚刚";
        } else if (timeDiff < TIME_NUMBERS * TIME_NUMBERS * TIME_MILLISECONDS) {
            int num = (int) (timeDiff / TIME_MILLISECONDS / TIME_NUMBERS);
            // Under an hour the label is coarse: 1–14 minutes reads as a quarter hour, 15–29 as
            // half an hour, and 30–59 as one hour.
            str = num < 15 ? "一刻钟前" : (num < 30 ? "半小时前" : "1小时前");
        } else if (timeDiff < TIME_HOURSES * TIME_NUMBERS * TIME_NUMBERS * TIME_MILLISECONDS) {
            int num = (int) (timeDiff / TIME_MILLISECONDS / TIME_NUMBERS / TIME_NUMBERS);
            str = num + "小时前";
        } else if (timeDiff < TIME_HOURSES * TIME_NUMBERS * TIME_NUMBERS * TIME_MILLISECONDS * 7) {
            int num = (int) (timeDiff / TIME_MILLISECONDS / TIME_NUMBERS / TIME_NUMBERS / TIME_HOURSES);
            str = num + "天前";
        } else if (timeDiff < TIME_HOURSES * TIME_NUMBERS * TIME_NUMBERS * TIME_MILLISECONDS * 7 * 3) {
            // Reached from 7 to under 21 days, so num is 1 or 2. Anything older keeps the default
            // label.
            int num = (int) (timeDiff / TIME_MILLISECONDS / TIME_NUMBERS / TIME_NUMBERS / TIME_HOURSES / 7);
            str = num + "周前";
        }
        return str;
    }

    /**
     * 获取GMT时间方法 获取0时区时间
     *
     * @param time 时间戳
     * @return GMT时间
     */
    public static Date getGMTDate(long time) {
        // Subtracts the raw offset, so a +8h default zone moves the instant 8h earlier.
        return new Date(time - TimeZone.getDefault().getRawOffset());
    }

    /**
     * 获取GMT 0时区时间
     *
     * @param time 毫秒数
     * @return 0时区时间
     */
    public static long getGMTUnixTime(long time) {
        // Subtracts the raw offset, the inverse of getCurrentTimeZoneUnixTime.
        return time - TimeZone.getDefault().getRawOffset();
    }

    /**
     * 通过日历组件获取GMT时间
     *
     * @return 毫秒数
     */
    public static long getGMTUnixTimeByCalendar() {
        return Calendar.getInstance().getTimeInMillis() - TimeZone.getDefault().getRawOffset();
    }

    /**
     * 获取yyyyMMdd 格式日期.
     *
     * @param timeStamp 时间戳
     * @return 整形日期
     */
    public static int getIntDateFromTimeStamp(long timeStamp) {
        // Formatted in the default time zone as eight digits of year, month and day. A parse
        // failure yields 0.
        String timeString = DateUtil.formatUnixTime(timeStamp, "yyyyMMdd");
        int date = 0;
        try {
            date = Integer.parseInt(timeString);
        } catch (NumberFormatException ignored) {
        }
        return date;
    }

    /**
     * 获取指定时间对应的时间戳 格式: HH:mm
     *
     * @param specificTimeStr 指定的时间 字符串格式: HH:mm
     * @return Trigger at UNIX time in milliseconds
     */
    public static long getSpecificTime(String specificTimeStr) {
        // Null or empty input returns 0.
        if (TextUtils.isEmpty(specificTimeStr)) {
            return 0;
        }
        int startHourOfDay = 0;
        int startMinute = 0;
        String[] split = specificTimeStr.trim().split(":");

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // A part that is not a number is logged and left at 0, so "ab:30" gives 00:30.
        try {
            startHourOfDay = Integer.parseInt(split[0]);
            startMinute = Integer.parseInt(split[1]);
        } catch (NumberFormatException e) {
            Log.e("getSpecificTime", e.getMessage());
        }

        // Keeps today's date, so the result may already be in the past.
        calendar.set(year, month, day, startHourOfDay, startMinute);
        return calendar.getTime().getTime();
    }

    /**
     * 获取系统当前时区
     *
     * @return 时区信息
     */
    public static TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    /**
     * 通过日历获取时间戳 表示绝对值而非偏移值
     *
     * @return 毫秒数 @see {@link TimeZone#getOffset(long)}
     */
    public static long getUnixTimeByCalendar() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * 使用默认格式格式化字符串为日期
     *
     * @param date 时间字符串
     * @return 时间
     */
    public static Date parseDate(String date) {
        // Null or empty text returns null before a formatter is built.
        if (Strings.isNullOrEmpty(date)) {
            return null;
        }
        return parseDate(date, FORMAT);
    }

    /**
     * 使用指定方式格式化日期.
     *
     * @param date   指定时间
     * @param format 格式
     * @return 时间字符串
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * 将GMT时间 按照指定格式格式化
     *
     * @param time   毫秒数
     * @param format 格式
     * @return 时间字符串
     */
    public static String formatGMTUnixTime(long time, String format) {
        // The offset is added first, and then the shifted instant is formatted in the default
        // zone.
        return new SimpleDateFormat(format)
                .format(time + TimeZone.getDefault().getRawOffset());
    }

    /**
     * 将毫秒级时间戳 按照指定格式解析
     *
     * @param time   毫秒数
     * @param format 格式
     * @return 格式化后时间字符串
     */
    public static String formatUnixTime(long time, String format) {
        return new SimpleDateFormat(format).format(time);
    }

    /**
     * 使用指定格式解析时间字段
     *
     * @param date   时间字符串
     * @param format 格式
     * @return 时间
     */
    public static Date parseDate(String date, String format) {
        if (Strings.isNullOrEmpty(date)) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date d = null;
        try {
            // A ParseException is printed and null is returned, so callers get null for both empty
            // and malformed text.
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }
}
