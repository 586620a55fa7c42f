/*
 * Reads a named file from the app's assets as UTF-8 text and returns it as one string, or null
 * when opening or reading it throws an IOException.
 */
package com.huawei.hiresearch.common.utli.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetsUtls {
    public Context context;

    public AssetsUtls(Context context) {
        this.context = context;
    }

    public String read(String name) {
        StringBuffer str = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            AssetManager assets = context.getResources().getAssets();
            InputStream inputStream = assets.open(name);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            // readLine strips line terminators and the lines are joined with nothing between them,
            // so an asset holding "a" and "b" on two lines reads as "ab".
            String data = bufferedReader.readLine();
            while (data != null) {
                str.append(data);
                data = bufferedReader.readLine();
            }
            return str.toString();

        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Closing the BufferedReader also closes the asset stream beneath it; if opening
            // failed the reader is still null and nothing is closed.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
