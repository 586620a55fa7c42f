/*
 * Holds a device time as separate fields and turns it into epoch milliseconds or fixed-width text.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

import java.util.Calendar;
import java.util.Locale;

/**
 * 体脂秤上报的设备时间（本地时区的年月日时分秒）
 */
public class FatDeviceTime {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * 设备时间对应的毫秒时间戳，月份为1..12
     */
    public long getTimeStamp() {
        // Calendar.getInstance uses the phone's default time zone, so the same fields give
        // different stamps in different zones.
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time's milliseconds, so the stamp is a whole second instead of
        // picking up the moment of the call.
        calendar.clear();
        // Calendar months are zero-based, hence month - 1; the calendar is lenient, so month 13
        // rolls into January of the next year.
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    @Override
    public String toString() {
        // Locale.US keeps Western digits whatever the default locale is, and the zero padding
        // keeps the text fixed-width.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }
}
