/*
 * Runs Compression2ZipHelper.persistWithEncrypte end to end. It zips an Archive with info.json
 * first and each added file after it, in the order they were added. It then encrypts the whole zip
 * with AES/CBC under the archive's base64 key and IV, writes the result to the given path, and
 * returns upload metadata that describes the encrypted file. Progress, then the final ArchiveInfo
 * or a failure, goes to the OnProgressChangeListener, whose calls are recorded in events. A second
 * test checks that a write into a missing directory both reaches onFail and is thrown as a
 * StorageException.
 */
package com.huawei.hiresearch.common.storage.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.exceptions.StorageException;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Packaging an archive into an encrypted zip for upload.
 */
@RunWith(RobolectricTestRunner.class)
public class Compression2ZipHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds the listener callbacks in arrival order: progress as "current/max" strings, the
     * ArchiveInfo on success, and the Throwable on failure. Each test instance starts with an
     * empty list.
     */
    private final List<Object> events = new ArrayList<>();

    private final OnProgressChangeListener<ArchiveInfo> listener = new OnProgressChangeListener<ArchiveInfo>() {
        @Override
        public void onSuccess(ArchiveInfo result) {
            events.add(result);
        }

        @Override
        public void onProgress(int currentValue, int maxValue) {
            events.add(currentValue + "/" + maxValue);
        }

        @Override
        public void onFail(Throwable e) {
            events.add(e);
        }
    };

    @Test
    public void writesEncryptedZipWithInfoFirstAndSignsIt() throws Exception {
        // A 32-byte AES key whose bytes follow i * 7, truncated to a byte. It is base64-encoded
        // into the archive below and used unchanged for decryption.
        byte[] key = new byte[32];
        byte[] iv = new byte[16];
        for (int i = 0; i < 32; i++) {
            key[i] = (byte) (i * 7);
        }
        File raw = tmp.newFile("ecg.bin");
        Files.write(raw.toPath(), new byte[] {1, 2, 3, 4, 5});
        Archive archive = new Archive("proj").setUploadId("u1");
        archive.setPublicKey(BaseEncoding.base64().encode(key));
        archive.setIvParameter(BaseEncoding.base64().encode(iv));
        archive.add(new JsonArchiveFile("answers.json", "QuestionnaireAnswer", "1", DateTime.now(), "{\"q\":1}", "questionnaire"));
        // The bytes are read from raw's path, and the zip entry takes that file's own name,
        // ecg.bin, not the first argument given here.
        archive.add(new ByteSourceArchiveFile("Ecg", "2", raw.getPath()));
        String zipPath = new File(tmp.getRoot(), "1-u1.zip").getPath();

        // The returned metadata describes the file as written: its name is the last part of
        // zipPath, and its length and SHA-256 signature are taken over the encrypted bytes, not
        // the plain zip.
        LocalUploadFileMetadata meta = Compression2ZipHelper.persistWithEncrypte("u1", zipPath, archive, listener);

        byte[] zip = Files.readAllBytes(new File(zipPath).toPath());
        assertEquals("u1", meta.getUploadId());
        assertEquals("1-u1.zip", meta.getFileName());
        assertEquals(zip.length, meta.getContentLength());
        assertEquals(BaseEncoding.base64().encode(Hashing.sha256().hashBytes(zip).asBytes()), meta.getContentSignature());
        assertEquals("application/zip", meta.getContentType());
        // onSuccess comes after every progress report and passes the archive's own ArchiveInfo
        // instance.
        assertSame(archive.getArchiveInfo(), events.get(events.size() - 1));
        assertTrue(events.contains("1000/2000"));

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        Map<String, byte[]> entries = new HashMap<>();
        List<String> order = new ArrayList<>();
        // The file is a single cipher text, so one doFinal over all of it yields the plain zip.
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(cipher.doFinal(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                order.add(e.getName());
                entries.put(e.getName(), in.readAllBytes());
            }
        }
        // info.json comes first, then the files in the order they were added to the archive.
        assertEquals(List.of("info.json", "answers.json", "ecg.bin"), order);
        assertEquals("{\"q\":1}", new String(entries.get("answers.json"), StandardCharsets.UTF_8));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, entries.get("ecg.bin"));
        JsonObject info = JsonParser.parseString(new String(entries.get("info.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("u1", info.get("uploadid").getAsString());
        JsonArray files = info.getAsJsonArray("files");
        // Only FileInfo members go into info.json, not the archive files' contents.
        assertEquals("QuestionnaireAnswer", files.get(0).getAsJsonObject().get("metadataname").getAsString());
        assertFalse(files.get(0).getAsJsonObject().has("json"));
        // The second file entry in info.json describes the raw byte file added from ecg.bin.
        assertEquals("bin", files.get(1).getAsJsonObject().get("contentype").getAsString());
    }

    @Test
    public void failedWriteIsReportedAndThrown() {
        Archive archive = new Archive("proj");
        archive.add(new JsonArchiveFile("a.json", "A", "1", DateTime.now(), "{}", ""));
        try {
            // The parent directories do not exist, so writing the zip fails.
            Compression2ZipHelper.persistWithEncrypte("u2", new File(tmp.getRoot(), "no/such/dir.zip").getPath(), archive, listener);
            fail();
        } catch (StorageException expected) {
            // Exactly one event: onFail received the exception, and no progress report or success
            // came before it.
            assertEquals(1, events.size());
            assertTrue(events.get(0) instanceof Exception);
        }
    }
}
