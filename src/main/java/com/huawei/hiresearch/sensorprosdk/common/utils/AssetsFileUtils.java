/*
 * Reads files bundled as assets. getAssetsString returns an asset's whole text, and
 * getAssetSupportType parses the support catalogue from that text with Gson. Read and parse
 * failures are logged and turned into null or an empty list, never thrown to the caller.
 */
package com.huawei.hiresearch.sensorprosdk.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SupportVersion;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Files the SDK ships as assets.
 */
public class AssetsFileUtils {
    private static final String TAG = "AssetsFileUtils";

    /**
     * Support-type catalogue: a JSON array of {"deviceItemType": int, "filterNames": [String...]}.
     */
    public static final String SUPPORT_TYPES_ASSET = "sensorpro_support.json";

    /**
     * Text of the asset (UTF-8); null when it cannot be read.
     */
    public static String getAssetsString(Context context, String fileName) {
        // try-with-resources closes the asset stream on both the success and failure paths.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4 KB chunks until read returns -1, so an asset of any size is read whole.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decodes only after the last chunk, so a multi-byte UTF-8 character split across two
            // chunks stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.error(TAG, "read asset ", fileName, " failed: ", e.getMessage());
            return null;
        }
    }

    /**
     * The support-type catalogue in file order; empty when it is missing or unreadable.
     */
    public static List<SupportVersion> getAssetSupportType(Context context) {
        String json = getAssetsString(context, SUPPORT_TYPES_ASSET);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            SupportVersion[] types = new Gson().fromJson(json, SupportVersion[].class);
            // Gson returns null for an empty document, which becomes an empty list. The copy into
            // an ArrayList gives callers a list they may modify.
            return types == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(types));
        } catch (JsonParseException e) {
            LogUtils.error(TAG, "bad support catalogue: ", e.getMessage());
            return new ArrayList<>();
        }
    }
}
