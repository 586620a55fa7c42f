/*
 * Reads and writes whole objects as JSON files through the shared GsonUtils.GSON instance,
 * rethrowing any IOException unchecked so callers need no throws clause.
 */
package com.huawei.hiresearch.common.storage.file;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class JsonPersist {
    public <T> T read(String filePath, Class<T> clazz) {
        // A missing file surfaces as FileNotFoundException, rethrown unchecked by sneakyThrow.
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            return GsonUtils.GSON.fromJson(reader, clazz);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public void write(Object obj, String filePath) {
        String json = GsonUtils.GSON.toJson(obj);
        // FileWriter truncates an existing file, so each write replaces the previous content; it
        // and FileReader both use the platform default charset.
        try (FileWriter fileWriter = new FileWriter(filePath)) {
            fileWriter.write(json);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception propagates unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
