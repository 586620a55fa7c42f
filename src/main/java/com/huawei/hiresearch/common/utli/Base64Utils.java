/*
 * Converts between Base64 text and binary data: decodes a Base64 string into a Bitmap, and encodes
 * a file's bytes as a single unwrapped Base64 string.
 */
package com.huawei.hiresearch.common.utli;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Utils {
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bitmapArray;
        bitmapArray = Base64.decode(base64Data, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not a supported image.
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    public static String encode(File file) {
        if (null == file) {
            return null;
        }
        String strBase64 = "";
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // The buffer is sized from file.length() and filled by one read call; if that read
            // returns no bytes, the result stays the empty string.
            byte[] bytes = new byte[(int) file.length()];
            if (fileInputStream.read(bytes) > 0) {
                strBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            // On a read failure the error is logged and the empty string is returned, not null.
            Log.e("encode", e.getMessage());
        }
        return strBase64;
    }
}
