/*
 * Computes a 16-bit CRC over a byte range with a 256-entry table built once from polynomial
 * 0x1021. The register starts at 0xFFFF, with no reflection and no final XOR, and callers share
 * one instance through getInstance.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.utils;

public class CRC16 {
    private static CRC16 Default=new CRC16();
    private short crcTable[]=new short[256];
    private int gPloy=0x1021;

    private CRC16 (){
        computeCrcTable();
    }

    private void computeCrcTable(){
        for (int i=0;i<256;i++){
            crcTable[i]=getCrcOfByte(i);
        }
    }
    /**
     * Shifts the byte through the top of a 16-bit register eight times. For i = 1 the bit reaches
     * 0x8000 after seven shifts, so the eighth shift yields 0x1021.
     */
    private short getCrcOfByte(int i) {
        int srcData = i << 8;
        for (int k = 7; k >= 0; k--) {
        if ((srcData & 0x8000) != 0){
        srcData = (srcData << 1) ^ gPloy;
        } else {
            srcData = srcData << 1;
        }
    }
    return (short) (srcData & 0xFFFF);

    }

    public static CRC16 getInstance(){
        if ( Default==null){
            synchronized (CRC16.class){
                if (Default==null){
                    Default=new CRC16();
                }
            }

        }
        return  Default;
    }


    public  int getCrc(byte[] bytes, int offset, int length) {
        //初始化变量
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF turns a negative signed byte into 0..255, and the final mask drops
            // the sign bits of negative short table entries. offset + length must not exceed the
            // array.
            int index = (((crc & 0xFF00) >> 8) ^ bytes[offset + i]) & 0xFF;//取int值最右边的8位值
            crc = ((crc & 0xFF) << 8) ^ crcTable[index];
        }
        return crc & 0xffff;

    }
}
