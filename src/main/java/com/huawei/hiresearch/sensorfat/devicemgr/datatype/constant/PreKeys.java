/*
 * Preset key byte arrays and their hex-string forms, converted once through HEXUtils.byteToHex
 * when the class initializes.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant;

import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;

/**
 * 密钥预置
 *
 */
public class PreKeys {

    public static final byte[] Appfactor={0, 0, 0, 0};
    public static final byte[] C1={0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] C2={0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] Cak={0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Static fields initialize in textual order, so these stay below the arrays; later writes into
     * the arrays do not change these strings.
     */
    public static final String AUTHENTIC_CAK = HEXUtils.byteToHex(Cak);
    public static final String WEIGHTING_FACTOR = HEXUtils.byteToHex(Appfactor);
    public static final String PRE_C1 = HEXUtils.byteToHex(C1);
    public static final String PRE_C2 = HEXUtils.byteToHex(C1);
    byte[] C3 = new byte[16] ;
}
