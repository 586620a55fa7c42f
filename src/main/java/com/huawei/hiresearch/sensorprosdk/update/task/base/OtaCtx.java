/*
 * Holds the mutable state of one device upgrade session behind plain getters and setters. That
 * state covers the Android context, the device MAC and MTU, progress counters and flags, two
 * random byte arrays, package details and the fields of the packet being assembled. The
 * constructor stores the context, MAC and MTU, zeroes pktIdx and txRate, and calls reset().
 * reset() clears only len, pos, val, ctrl and crc16, so it can run between packets while session
 * counters and flags keep their values. Every other field keeps its Java default (0, false or
 * null) until a setter is called.
 */
package com.huawei.hiresearch.sensorprosdk.update.task.base;

import android.content.Context;

public class OtaCtx {
    private Context mContext;
    private String mac;
    private int mtu;
    /**
     * Like the other flags below, this starts false and reset() leaves it alone, so once set it
     * stays set for the session.
     */
    private boolean otaMtuDone;
    private int authenticVersion;
    private boolean ready;
    private boolean otaFirmware;
    private boolean otaRetransmit;
    private int otaFileOffset;
    private int otaSentSize;
    private int otaUnitSize;
    private int otaPackageValidSize;
    private int otaReceivedFileSize;
    private boolean otaDone;
    private byte[] randomA;
    private byte[] randomB;

    /* package related field */
    private String packageVersion;
    /**
     * Kept as a plain int that this class only stores and returns.
     */
    private int fd;
    private int fwInfoLength;

    /* packet related field */
    private int len;
    private int pos;
    private byte[] val;
    private int ctrl;
    private int crc16;
    private int pktIdx;
    private float txRate;

    public OtaCtx(Context c, String mac, int mtu) {
        this.mContext = c;
        this.mac = mac;
        this.mtu = mtu;
        // pktIdx and txRate are set here rather than in reset(), so a reset between packets keeps
        // the packet counter and the rate.
        this.pktIdx  = 0;
        this.txRate = 0;
        reset();
    }

    /**
     * Zeroes the length, position, control and CRC of the packet being assembled and drops its
     * buffer, so the next packet does not start from leftover bytes or a stale CRC.
     */
    public void reset() {
        len = 0;
        pos = 0;
        val = null;
        ctrl = 0;
        crc16 = 0;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public boolean isOtaMtuDone() {
        return otaMtuDone;
    }

    public void setOtaMtuDone(boolean otaMtuDone) {
        this.otaMtuDone = otaMtuDone;
    }

    public int getOtaUnitSize() {
        return otaUnitSize;
    }

    public void setOtaUnitSize(int otaUnitSize) {
        this.otaUnitSize = otaUnitSize;
    }

    public int getOtaPackageValidSize() {
        return otaPackageValidSize;
    }

    public void setOtaPackageValidSize(int otaPackageValidSize) {
        this.otaPackageValidSize = otaPackageValidSize;
    }

    public int getOtaReceivedFileSize() {
        return otaReceivedFileSize;
    }

    public void setOtaReceivedFileSize(int otaReceivedFileSize) {
        this.otaReceivedFileSize = otaReceivedFileSize;
    }

    public int getAuthenticVersion() {
        return authenticVersion;
    }

    public void setAuthenticVersion(int authenticVersion) {
        this.authenticVersion = authenticVersion;
    }

    public byte[] getRandomA() {
        return randomA;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through
     * getRandomA(); setRandomB and setVal do the same.
     */
    public void setRandomA(byte[] randomA) {
        this.randomA = randomA;
    }

    public byte[] getRandomB() {
        return randomB;
    }

    public void setRandomB(byte[] randomB) {
        this.randomB = randomB;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isOtaFirmware() {
        return otaFirmware;
    }

    public void setOtaFirmware(boolean otaFirmware) {
        this.otaFirmware = otaFirmware;
    }

    public boolean isOtaRetransmit() {
        return otaRetransmit;
    }

    public void setOtaRetransmit(boolean otaRetransmit) {
        this.otaRetransmit = otaRetransmit;
    }

    public int getOtaSentSize() {
        return otaSentSize;
    }

    public void setOtaSentSize(int otaSentSize) {
        this.otaSentSize = otaSentSize;
    }

    public int getOtaFileOffset() {
        return otaFileOffset;
    }

    public void setOtaFileOffset(int otaFileOffset) {
        this.otaFileOffset = otaFileOffset;
    }

    public boolean isOtaDone() {
        return otaDone;
    }

    public void setOtaDone(boolean otaDone) {
        this.otaDone = otaDone;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Returns the stored array itself; it is null after reset() or before any setVal().
     */
    public byte[] getVal() {
        return val;
    }

    public void setVal(byte[] val) {
        this.val = val;
    }

    public int getCtrl() {
        return ctrl;
    }

    public void setCtrl(int ctrl) {
        this.ctrl = ctrl;
    }

    public int getCrc16() {
        return crc16;
    }

    public void setCrc16(int crc16) {
        this.crc16 = crc16;
    }

    public int getPktIdx() {
        return pktIdx;
    }

    public void setPktIdx(int pktIdx) {
        this.pktIdx = pktIdx;
    }

    public float getTxRate() {
        return txRate;
    }

    public void setTxRate(float txRate) {
        this.txRate = txRate;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public int getFwInfoLength() {
        return fwInfoLength;
    }

    public void setFwInfoLength(int fwInfoLength) {
        this.fwInfoLength = fwInfoLength;
    }

    public int getFd() {
        return fd;
    }

    public void setFd(int fd) {
        this.fd = fd;
    }
}
