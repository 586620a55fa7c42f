/*
 * Reads the header of a firmware package file and keeps its fields for the getters. The
 * constructor opens the file, records its size and runs parse once. parse reads two little-endian
 * blocks in order. The first is a fixed 140-byte basic-info record. The second holds the rest of
 * the header: a time record, a list of component records and a signature record. isOkay reports
 * whether every type and length check passed. After a failed check or an IOException, fields set
 * before the failure keep their values and the others stay null or zero.
 */
package com.huawei.hiresearch.sensorprosdk.update.utils;

import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FwParser {
    private static final String TAG = "FwParser";

    /**
     * One component payload. mOffset is the absolute byte position in the package where its data
     * starts, and mLength is its byte count. The version is decoded as UTF-8 from the fixed
     * 10-byte field, up to the first zero byte.
     */
    public class ComponentInfo {
        public int mId;
        public String mVersion;
        public int mOffset;
        public int mLength;
        public byte[] mDigest;

        public ComponentInfo(int id, byte[] verBuf, int offset, int len, byte[] hash) {
            mId = id;
            mVersion = new String(verBuf, 0, stringLen(verBuf), StandardCharsets.UTF_8);
            mOffset = offset;
            mLength = len;
            mDigest = hash;
        }
    }

    private static final int VERSION_LEN = 10;
    private static final int TIME_DATA_LEN = 16;
    private static final int SIGN_DATA_LEN = 256;

    private static final int SIGN_DIGEST_SHA256_LEN = 32;
    /**
     * 140 bytes = type (2) + length (2) + info length (4) + package version (4) + two 64-byte
     * strings.
     */
    private static final int BASIC_INFO_LENGTH = 140;
    private static final int SIGNATURE_INFO_LENGTH = 258;
    /**
     * 48 bytes = id (2) + version (10) + length (4) + SHA-256 digest (32).
     */
    private static final int COMPONENT_ITEM_LENGTH = 48;
    private String mDate;
    private String mTime;
    /**
     * Total header size: the info length read from the file plus the 256-byte signature. Component
     * data begins at this offset.
     */
    private int mFwInfoLength;
    private byte[] mSignature;
    private List<ComponentInfo> mComponents;
    private boolean mOkay;
    private long mFileSize;
    private int mPackageVersion;
    private static final int TYPE_BASIC_INFO = 0x0001;
    private static final int TYPE_TIME_INFO = 0x0002;
    private static final int TYPE_COMPONENT_INFO_HEAD = 0x0005;
    private static final int TYPE_SIGNATURE_INFO = 0xff00;
    private String mProductName;
    private String mFirmwareVersion;
    private static final int PRODUCT_ID_DEC_LEN = 64;

    public FwParser(String file) {
        mComponents = new ArrayList();
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            mFileSize = in.getChannel().size();
            mOkay = parse(in);
        } catch (IOException e) {
            LogUtils.error(TAG, "parse close " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, "parse close " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the count of bytes before the first zero, or the whole length if there is none, so
     * fixed-width fields decode without trailing zero bytes; e.g. {'1','.','0',0,0} gives 3.
     */
    private static int stringLen(byte[] buff) {
        for (int i = 0; i < buff.length; i++) {
            if (buff[i] == 0) {
                return i;
            }
        }
        return buff.length;
    }

    private boolean parse(InputStream in) throws IOException {
        //  0: for basic info
        byte[] tmp = new byte[BASIC_INFO_LENGTH];
        in.read(tmp);
        ByteBuffer bb = ByteBuffer.wrap(tmp);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // getShort sign-extends, so a type with its top bit set comes out negative; the signature
        // check depends on this.
        int type = bb.getShort();
        int len = bb.getShort();
        int infoLen = bb.getInt();
        int packageVersion = bb.getInt();
        byte[] productIdBuff = new byte[PRODUCT_ID_DEC_LEN];
        bb.get(productIdBuff, 0, productIdBuff.length);
        byte[] firmwareVersionBuff = new byte[PRODUCT_ID_DEC_LEN];
        bb.get(firmwareVersionBuff, 0, firmwareVersionBuff.length);
        if (type != TYPE_BASIC_INFO) {
            LogUtils.error(TAG, "Error: basic info type mismatch: 0x" + Integer.toHexString(type)
                + " (expect 0x0001)");
            return false;
        }
        // The length field counts only the bytes after the 4-byte type/length head, hence 136.
        if (len != BASIC_INFO_LENGTH - 4) {
            LogUtils.error(TAG, "Failed to get basic info");
            return false;
        }
        mFwInfoLength = infoLen + SIGN_DATA_LEN;
        mPackageVersion = packageVersion;
        mProductName = new String(productIdBuff, 0, stringLen(productIdBuff), StandardCharsets.UTF_8);
        mFirmwareVersion = new String(firmwareVersionBuff, 0, stringLen(firmwareVersionBuff),
                                      StandardCharsets.UTF_8);

        // time info
        tmp = new byte[mFwInfoLength - BASIC_INFO_LENGTH];
        // Reads the rest of the header in one block. All positions used below are relative to this
        // block, which starts at the time record.
        in.read(tmp);
        bb = ByteBuffer.wrap(tmp);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        type = bb.getShort();
        len = bb.getShort();
        if (type != TYPE_TIME_INFO) {
            LogUtils.error(TAG, "Error: time info type mismatch: 0x" + Integer.toHexString(type)
                + " (expect 0x0002)");
            return false;
        }
        // The time record body is a 16-byte date string followed by a 16-byte time string.
        if (len != TIME_DATA_LEN + TIME_DATA_LEN) {
            LogUtils.error(TAG, "Failed to get time info");
            return false;
        }
        byte[] buff = new byte[TIME_DATA_LEN];
        bb.get(buff, 0, buff.length);
        byte[] timeBuff = new byte[TIME_DATA_LEN];
        bb.get(timeBuff, 0, timeBuff.length);
        mDate = new String(buff, 0, stringLen(buff), StandardCharsets.UTF_8);
        mTime = new String(timeBuff, 0, stringLen(timeBuff), StandardCharsets.UTF_8);

        // component info head
        ((Buffer) bb).position(4 + TIME_DATA_LEN + TIME_DATA_LEN);
        // The component head sits at offset 36 of the block, right after the 4-byte time head and
        // the two 16-byte strings.
        type = bb.getShort();
        len = bb.getShort();
        if (type != TYPE_COMPONENT_INFO_HEAD) {
            LogUtils.error(TAG, "Error: component info head type mismatch 0x"
                + Integer.toHexString(type) + " (expect 0x0005)");
            return false;
        }
        // Rejects a component list longer than the bytes left in the block after the two strings.
        if (len > tmp.length - TIME_DATA_LEN - TIME_DATA_LEN) {
            LogUtils.error(TAG, "Failed to get component info");
            return false;
        }
        // Component payloads follow the header back to back, so each offset is the previous one
        // plus its length; e.g. with mFwInfoLength 1256 and lengths 5000 then 3000, the offsets
        // are 1256 and 6256.
        int curr = mFwInfoLength;
        // Reads one 48-byte record per step, each placed 4 bytes after the component head; e.g.
        // len 96 yields two records.
        for (int i = 0; i < len; i += COMPONENT_ITEM_LENGTH) {
            ((Buffer) bb).position(4 + TIME_DATA_LEN + TIME_DATA_LEN + 4 + i);
            int id = bb.getShort();
            byte[] verBuf = new byte[VERSION_LEN];
            bb.get(verBuf, 0, VERSION_LEN);
            int infLen = bb.getInt();
            byte[] hash = new byte[SIGN_DIGEST_SHA256_LEN];
            bb.get(hash, 0, SIGN_DIGEST_SHA256_LEN);
            mComponents.add(new ComponentInfo(id, verBuf, curr, infLen, hash));
            curr += infLen;
        }

        // Signature Info Head
        ((Buffer) bb).position(4 + TIME_DATA_LEN + TIME_DATA_LEN + 4 + len);
        // The signature record follows the component list at offset 40 + len: a 2-byte type, then
        // the 256-byte signature directly after it.
        type = bb.getShort();
        mSignature = new byte[SIGN_DATA_LEN];
        bb.get(mSignature, 0, mSignature.length);
        // The constant is cast to short because getShort turns 0xff00 into -256; compared against
        // the int 65280, the check would never match.
        if (type != (short) TYPE_SIGNATURE_INFO) {
            LogUtils.error(TAG, "Error: signature info type mismatch 0x" + Integer.toHexString(type)
                + " (expect 0xff00)");
            return false;
        }
        return true;
    }

    public boolean isOkay() {
        return mOkay;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public int getFwInfoLength() {
        return mFwInfoLength;
    }

    public int getPackageVersion() {
        return mPackageVersion;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getDate() {
        return mDate;
    }

    public String getTime() {
        return mTime;
    }

    public List<ComponentInfo> getComponents() {
        return mComponents;
    }

    public byte[] getSignature() {
        return mSignature;
    }
}
