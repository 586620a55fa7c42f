/*
 * Mutable value object for one firmware transfer progress report. It carries the payload bytes per
 * packet, the bytes the remote side has received, a retransmit flag, the starting offset and
 * length of this transfer, and the link rate. Constructor arguments follow field order, and no
 * setter checks ranges; the sizes are ints, so lengths above 2147483647 bytes cannot be held.
 */
package com.huawei.hiresearch.sensorprosdk.update.model;

public class FwUpdateInfo {
    private int packageValidSize;    // 单包有效字节数
    private int receivedFileSize;    // 远端已收到的文件字节数
    private boolean retransmit;     // 远端丢包重传指示
    private int fileOffset;         // 此次传输开始时的文件偏移
    private int fileLength;         // 本次传输的文件字节数
    private float txRate;           // 隧道速率 Kbyte/s

    public FwUpdateInfo(int packageValidSize, int receivedFileSize, boolean retransmit,
                        int fileOffset, int fileLength, float txRate) {
        this.packageValidSize = packageValidSize;
        this.receivedFileSize = receivedFileSize;
        this.retransmit = retransmit;
        this.fileOffset = fileOffset;
        this.fileLength = fileLength;
        this.txRate = txRate;
    }

    public int getPackageValidSize() {
        return packageValidSize;
    }

    public void setPackageValidSize(int packageValidSize) {
        this.packageValidSize = packageValidSize;
    }

    public int getReceivedFileSize() {
        return receivedFileSize;
    }

    public void setReceivedFileSize(int receivedFileSize) {
        this.receivedFileSize = receivedFileSize;
    }

    public boolean isRetransmit() {
        return retransmit;
    }

    public void setRetransmit(boolean retransmit) {
        this.retransmit = retransmit;
    }

    public int getFileOffset() {
        return fileOffset;
    }

    public void setFileOffset(int fileOffset) {
        this.fileOffset = fileOffset;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public float getTxRate() {
        return txRate;
    }

    public void setTxRate(float txRate) {
        this.txRate = txRate;
    }

    /**
     * Builds one comma-separated key=value line with no spaces for logging, for example
     * packageValidSize=244,receivedFileSize=4880,retransmit=false,fileOffset=0,fileLength=10000,txRate=12.5.
     */
    @Override
    public String toString() {
        return "packageValidSize=" + packageValidSize +
                ",receivedFileSize=" + receivedFileSize +
                ",retransmit=" + retransmit +
                ",fileOffset=" + fileOffset +
                ",fileLength=" + fileLength +
                ",txRate=" + txRate;
    }
}
