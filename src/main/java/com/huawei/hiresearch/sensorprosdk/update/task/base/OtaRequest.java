/*
 * Abstract base for one request in the upgrade exchange. It records the service and command IDs,
 * whether an acknowledgement is expected, a position/length pair with its payload, and progress
 * values, and it holds the shared OtaCtx. A subclass supplies init(), which makeReady() runs after
 * setting the init flag.
 */
package com.huawei.hiresearch.sensorprosdk.update.task.base;

import java.util.Locale;

public abstract class OtaRequest {
    private int sid, cid, pos, len;
    private boolean init, ack;
    private byte[] val;
    private boolean isFirmware;
    private boolean isRetransmit;
    private int sentSize;
    private int fileOffset;

    private OtaCtx ctx;

    public OtaRequest(OtaCtx ctx, int sid, int cid, boolean ack,
                      int pos, int len, byte[] val) {
        this.ctx = ctx;
        this.sid = sid;
        this.cid = cid;
        this.ack = ack;
        this.pos = pos;
        this.len = len;
        this.val = val;
        this.isFirmware = false;
        this.isRetransmit = false;
    }

    public OtaRequest(OtaCtx ctx, int sid, int cid, boolean ack) {
        // With pos and len both 0, a request built this way counts as sent for its own IDs as soon
        // as it is made ready, until len changes.
        this(ctx, sid, cid, ack, 0, 0, null);
    }

    public boolean alreadySent(int sid, int cid) {
        // True only after the init flag is set, when pos equals len and both IDs match. With sid
        // 0x09, cid 0x04 and pos = len = 100, alreadySent(0x09, 0x04) is true and
        // alreadySent(0x09, 0x05) is false.
        return init && pos == len &&
                sid == this.sid && cid == this.cid;
    }

    public boolean isInit() {
        return init;
    }

    public void makeReady() {
        // The flag is set before init() runs, so init() already sees isInit() as true.
        init = true;
        init();
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the digits ASCII; sid 9 prints as 0x09, and ack prints as 1 or 0.
        return String.format(Locale.ENGLISH,
                "sid: 0x%02x, cid: 0x%02x, ack: %d, pos: %d, len: %d",
                sid, cid, ack ? 1 : 0, pos, len);
    }

    public abstract void init();

    public OtaCtx getCtx() {
        return ctx;
    }

    public void setCtx(OtaCtx ctx) {
        this.ctx = ctx;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public boolean isAck() {
        return ack;
    }

    public void setAck(boolean ack) {
        this.ack = ack;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public byte[] getVal() {
        return val;
    }

    public void setVal(byte[] val) {
        this.val = val;
    }


    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isFirmware() {
        return isFirmware;
    }

    public void setFirmware(boolean firmware) {
        isFirmware = firmware;
    }

    public boolean isRetransmit() {
        return isRetransmit;
    }

    public void setRetransmit(boolean retransmit) {
        isRetransmit = retransmit;
    }

    public int getSentSize() {
        return sentSize;
    }

    public void setSentSize(int sentSize) {
        this.sentSize = sentSize;
    }

    public int getFileOffset() {
        return fileOffset;
    }

    public void setFileOffset(int fileOffset) {
        this.fileOffset = fileOffset;
    }
}
