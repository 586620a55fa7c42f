/*
 * Holds one numbered package of six-axis samples together with a declared sample count. Samples
 * are collected in a list and printed as one comma-separated line. The count is a separate field
 * and is never synced with the list.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 原始数据
 *
 */
public class OriginalData {

    /**
     * 表示编号
     */
    private int packageNumber;

    /**
     * 6D采样点数量
     */
    private int sampleNum;

    /**
     * 6D采样点列表
     */
    private List<OriginalSample> sampleList;

    /**
     * Starts with an empty list so add can be called at once.
     */
    public OriginalData() {
        this.sampleList = new ArrayList<OriginalSample>();
    }

    public OriginalData(int packageNumber, int sampleNum) {
        this();
        this.packageNumber = packageNumber;
        this.sampleNum = sampleNum;
    }

    /**
     * Replaces the empty list with the caller's list, which is stored by reference and may be
     * null.
     */
    public OriginalData(int packageNumber, int sampleNum, List<OriginalSample> sampleList) {
        this(packageNumber, sampleNum);
        this.sampleList = sampleList;
    }

    /**
     * Each sample is followed by a comma, so the line always ends in one. With package 3, count 2
     * and samples a and b it gives "3,2,a,b,". With no samples, or a null list, it gives "3,2,".
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(packageNumber);
        buf.append(",");
        buf.append(sampleNum);
        buf.append(",");
        if (sampleList != null) {
            for (OriginalSample o : sampleList) {
                buf.append(o.toString());
                buf.append(",");
            }
        }

        return buf.toString();
    }

    /**
     * Recreates the list if a setter or constructor left it null. sampleNum is not updated, so it
     * can differ from the list size.
     */
    public void add(OriginalSample o) {
        if (sampleList == null) {
            sampleList = new ArrayList<OriginalSample>();
        }
        sampleList.add(o);
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    public int getSampleNum() {
        return sampleNum;
    }

    public void setSampleNum(int sampleNum) {
        this.sampleNum = sampleNum;
    }

    /**
     * Returns the live list, so callers' changes alter this object.
     */
    public List<OriginalSample> getSampleList() {
        return sampleList;
    }

    public void setSampleList(List<OriginalSample> list) {
        this.sampleList = list;
    }
}
