package com.huawei.hiresearch.common.utli.io;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is an input and output tool class.
 *
 */
public final class IOUtils {
    public static final String TAG = "IOUtils";

    public static final int BUFF_SIZE = 4096;

    /**
     * A byte array needs to be converted to InputStream.
     *
     * @param bytes A byte array needs to be converted.
     * @return return ByteArrayInputStream
     */
    public static InputStream toInputStream(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Close inputStream or OutputStream.
     *
     * @param closeable Close inputStream or OutputStream
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored and close errors are swallowed, so this method never throws.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * the inputstream writes the data stream to the block.
     *
     * @param input input stream
     * @param output output stream
     * @return the total data of input stream
     */
    public static long copy(InputStream input, OutputStream output) {
        byte[] buffer = new byte[BUFF_SIZE];
        return copy(input, output, buffer);
    }

    /**
     * the inputstream writes the data stream to the block.
     *
     * @param input input stream
     * @param output output stream
     * @param buffer the buffer of inputstream
     * @return the total data of input stream
     */
    public static long copy(InputStream input, OutputStream output, byte[] buffer) {
        long count = 0;
        int n;
        try {
            // Loops until read returns -1 at end of stream. Neither stream is closed here, because
            // the caller owns both.
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                // count is a long, so totals past 2 GB do not overflow.
                count += n;
            }
        } catch (IOException e) {
            // The original IOException propagates unchanged even though the method declares no
            // checked exception.
            throw sneakyThrow(e);
        }
        return count;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is thrown as is. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
