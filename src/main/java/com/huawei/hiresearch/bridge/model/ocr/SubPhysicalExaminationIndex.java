/*
 * Represents one examination item as three strings: its name, its abbreviation and its value.
 * These are kept as text, with no parsing or unit handling. Instances come from either the empty
 * constructor followed by setters or the three-argument constructor.
 */
package com.huawei.hiresearch.bridge.model.ocr;

/**
 * 单个体检指标
 */
public class SubPhysicalExaminationIndex {

    /**
     * 检查项
     */
    public String checkItem;

    /**
     * 缩写
     */
    public String abbreviation;

    /**
     * 值
     */
    public String value;

    public SubPhysicalExaminationIndex() {
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public String getValue() {
        return value;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Wraps each string in single quotes, so a null field prints as 'null' inside quotes.
        return "SubPhysicalExaminationIndex{" +
                "checkItem='" + checkItem + '\'' +
                ", abbreviation='" + abbreviation + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public SubPhysicalExaminationIndex(String checkItem, String abbreviation, String value) {
        this.checkItem = checkItem;
        this.abbreviation = abbreviation;
        this.value = value;
    }
}
