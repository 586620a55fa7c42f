/*
 * Static helpers turn a boxed Integer, Long, Float, Double, BigDecimal or numeric String into a
 * Long, Integer, Double or Float. Each returns null for null, for any other type, or for a string
 * that fails to parse. Numeric-to-numeric cases use Java's narrowing conversions, which truncate
 * toward zero.
 */
package com.huawei.hiresearch.common.convertor;

import java.math.BigDecimal;

public class Convert {

    /**
     * "12" gives 12, but "1.5" fails Long.parseLong and gives null. Double 2.9 gives 2, and Double
     * NaN gives 0.
     */
    public static Long toLong(Object oj) {
        Long re = null;
        try {
            if (oj instanceof Integer) {
                re = ((Integer) oj).longValue();
            } else if (oj instanceof String) {
                String temp = String.valueOf(oj);
                re = Long.parseLong(temp);
            } else if (oj instanceof Double) {
                re = ((Double) oj).longValue();
            } else if (oj instanceof Float) {
                re = ((Float) oj).longValue();
            } else if (oj instanceof BigDecimal) {
                re = ((BigDecimal) oj).longValue();
            } else if (oj instanceof Long) {
                re = (Long) oj;
            }
        } catch (NumberFormatException ne) {}
        return re;
    }

    /**
     * Long 4294967297 wraps to 1 through intValue, while Double 1e10 clamps to Integer.MAX_VALUE.
     * Strings with surrounding spaces fail Integer.parseInt and give null.
     */
    public static Integer
    toInt(Object oj) {
        Integer re = null;
        if (oj == null){
            return null;
        }
        try {
            if (oj instanceof Integer) {
                re = (Integer) oj;
            } else if (oj instanceof String) {
                re = Integer.parseInt((String)oj);
            } else if (oj instanceof Double) {
                re = ((Double) oj).intValue();
            } else if (oj instanceof Float) {
                re = ((Float) oj).intValue();
            } else if (oj instanceof BigDecimal) {
                re = ((BigDecimal) oj).intValue();
            } else if (oj instanceof Long) {
                re = ((Long) oj).intValue();
            }
        } catch (NumberFormatException ne) {}
        return re;
    }

    /**
     * Double.parseDouble trims whitespace and accepts exponents, so " 1e3" gives 1000.0. Long
     * values above 2^53 can lose precision.
     */
    public static Double toDouble(Object oj) {
        Double re = null;
        try {
            if (oj instanceof Integer) {
                re = ((Integer) oj).doubleValue();
            } else if (oj instanceof String) {
                String temp = String.valueOf(oj);
                re = Double.parseDouble(temp);
            } else if (oj instanceof Double) {
                re = (Double) oj;
            } else if (oj instanceof Float) {
                re = ((Float) oj).doubleValue();
            } else if (oj instanceof BigDecimal) {
                re = ((BigDecimal) oj).doubleValue();
            } else if (oj instanceof Long) {
                re = ((Long) oj).doubleValue();
            }
        } catch (NumberFormatException ne) {}
        return re;
    }

    /**
     * Float.parseFloat accepts the same forms as parseDouble. Double values beyond the float range
     * become infinity.
     */
    public static Float toFloat(Object oj) {
        Float re = null;
        try {
            if (oj instanceof Integer) {
                re = ((Integer) oj).floatValue();
            } else if (oj instanceof String) {
                String temp = String.valueOf(oj);
                re = Float.parseFloat(temp);
            } else if (oj instanceof Double) {
                re = ((Double) oj).floatValue();
            } else if (oj instanceof Float) {
                re = (Float) oj;
            } else if (oj instanceof BigDecimal) {
                re = ((BigDecimal) oj).floatValue();
            } else if (oj instanceof Long) {
                re = ((Long) oj).floatValue();
            }
        } catch (NumberFormatException ne) {}
        return re;
    }
}
