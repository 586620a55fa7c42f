/*
 * Reassembles raw frames that may arrive split across several packets. A packet starting with 0x5A
 * opens a frame whose full size is the length value read at offset 1 plus 5. If that packet
 * already holds the full size it is returned whole; otherwise it is stored, and later packets are
 * appended until the size is reached, when drainBuffer joins them. State is kept between calls, so
 * packets must be fed in arrival order.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.frame;

import com.huawei.hiresearch.sensorprosdk.utils.ParaserUtil;

import java.util.ArrayList;
import java.util.List;

public class AW70RawDecoder {
    private List<byte[]> chunks = new ArrayList();
    private boolean assembling = false;
    private int receivedLength = 0;
    private int expectedLength = 0;

    public byte[] processPacket(byte[] bytes) {
        // Null input and packets of 4 bytes or fewer are returned unchanged and never touch the
        // assembly state.
        if (bytes != null && bytes.length > 4) {
            if (bytes[0] == 0x5A) {
                //start a raw packet
                expectedLength = ParaserUtil.byteArrayToInt2(1, bytes, false);
                if (expectedLength + 1 + 2 + 2 <= bytes.length) {
                    //return a complete raw packet
                    assembling = false;
                    expectedLength = 0;
                    chunks.clear();
                    return bytes;
                } else {
                    //start assemble raw packet
                    assembling = true;
                    // Any packet starting with 0x5A begins a new frame and discards chunks
                    // gathered so far.
                    chunks.clear();
                    receivedLength = bytes.length;
                    chunks.add((bytes));
                    return null;
                }
            } else {
                //continue a raw packet
                if (assembling) {
                    receivedLength = receivedLength + bytes.length;
                    chunks.add(bytes);
                    // Example: a length value of 20 needs 25 bytes; a 20-byte start followed by a
                    // 20-byte packet gives 40, and drainBuffer returns the first 25.
                    if (expectedLength + 1 + 2 + 2 > receivedLength) {
                        return null;
                    } else {
                        //return a complete raw packet
                        return drainBuffer(expectedLength + 1 + 2 + 2);
                    }
                }
                // A packet not starting with 0x5A while no frame is open is discarded.
                return null;
            }
        }
        return bytes;
    }

    private byte[] drainBuffer(int drainLength) {
        byte[] returnData = new byte[drainLength];
        int dataIndex = 0;
        for (byte[] chunk : chunks) {
            for (int i = 0; i < chunk.length; i++) {
                // Bytes past drainLength in the last chunk are dropped along with the frame.
                if (dataIndex >= drainLength) {
                    break;
                }
                returnData[dataIndex] = chunk[i];
                dataIndex = dataIndex + 1;
            }
        }
        assembling = false;
        receivedLength = 0;
        expectedLength = 0;
        chunks.clear();
        return returnData;
    }
}
