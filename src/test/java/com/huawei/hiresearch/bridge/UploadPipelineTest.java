/*
 * Drives every upload path of BridgeDataProvider against the research server and the object store:
 * a sport record, binary files, a resumable multipart archive and records with attachment fields.
 * Topics registered with topic() define the schema a record is checked against before packing.
 * After an upload, onlyUpload fetches the server's single upload record. entries then decrypts the
 * stored object with the key issued for it and unzips it, so tests compare the files and JSON that
 * actually arrived. A Recorder shared by all listener kinds appends to events, and last picks the
 * latest event with a prefix.
 */
package com.huawei.hiresearch.bridge;

import static com.huawei.hiresearch.bridge.BridgeTestEnv.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.bridge.UploadDataTypeCheckResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResult;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;
import com.huawei.hiresearch.common.model.metadata.BinaryMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.sensor.SensorOriginalData;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.research.UploadRoutes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UploadPipelineTest {
    private final BridgeTestEnv env;
    private final BridgeDataProvider data;
    /** Progress and completion events the listeners saw, in order. */
    private final List<String> events = new ArrayList<>();

    public UploadPipelineTest() throws Exception {
        env = new BridgeTestEnv();
        // A new provider per test instance, tied to this instance's environment and project.
        data = env.manager.getBridgeDataProvider();
    }

    @After
    public void tearDown() {
        env.close();
    }

    private static JsonObject field(String name, String type) {
        // One schema entry: a field name and its declared type.
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("type", type);
        return f;
    }

    private void topic(String name, String metaType, String... fieldsAndTypes) {
        JsonArray schema = new JsonArray();
        // Arguments come in name and type pairs; an odd count makes the last name read past the
        // end of the array.
        for (int i = 0; i < fieldsAndTypes.length; i += 2) {
            schema.add(field(fieldsAndTypes[i], fieldsAndTypes[i + 1]));
        }
        // The topic is registered for this project with version "1" and the given metadata type.
        env.research.addTopic(env.projectCode, name, "1", metaType, true, schema);
    }

    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding with the size gives the same bytes for the same size on every run, and different
        // content for different sizes.
        new Random(size).nextBytes(bytes);
        File f = new File(env.context.getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** The stored object, decrypted with the key the server issued for the upload, as zip entries. */
    private Map<String, byte[]> entries(UploadRoutes.Upload upload, String objectKey) throws Exception {
        // Objects live in the UploadRoutes bucket; a missing object fails here with its key in the
        // message.
        byte[] object = env.obs.object(UploadRoutes.BUCKET, objectKey);
        assertNotNull("object " + objectKey + " stored", object);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The base64 key is decoded and its first 32 bytes used as an AES-256 key, with the issued
        // IV, in CBC mode with PKCS5 padding.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(upload.archiveKey), 0, 32, "AES"),
            new IvParameterSpec(Base64.getDecoder().decode(upload.archiveIv)));
        Map<String, byte[]> entries = new HashMap<>();
        // The decrypted bytes form a zip; entries are keyed by name, so a repeated name keeps only
        // the last one read.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(cipher.doFinal(object)))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries.put(e.getName(), zip.readAllBytes());
            }
        }
        return entries;
    }

    private UploadRoutes.Upload onlyUpload() {
        // Fails when the server registered no upload or more than one.
        assertEquals(1, env.uploads.uploads().size());
        return env.uploads.uploads().get(0);
    }

    private String last(String prefix) {
        String found = null;
        // Iterates a copy so events appended by listener threads meanwhile cannot disturb the
        // loop; returns the last match, or null when no event starts with the prefix.
        for (String e : new ArrayList<>(events)) {
            if (e.startsWith(prefix)) {
                found = e;
            }
        }
        return found;
    }

    /** Records what each upload reports; one class serves all three listener kinds. */
    private final class Recorder implements OnMetadataUploadProgressChanged, OnBinaryUploadProgressChanged,
        OnAttatchmentUploadProgressChanged {
        @Override
        public void onCompressProgress(BinaryProgressStatus status) {
            // Progress is recorded as current/max, e.g. "upload 1000/2000" after the first of two
            // attachments.
            events.add("compress " + status.getCurrentValue() + "/" + status.getMaxValue());
        }

        @Override
        public void onUploadProgress(BinaryProgressStatus status) {
            events.add("upload " + status.getCurrentValue() + "/" + status.getMaxValue());
        }

        @Override
        public void onUploadComplete(DataUploadResultInfo result) {
            events.add("complete " + result.getObjectKey());
        }

        /**
         * Binary uploads report the finished archive by its upload id, which is matched against
         * the server's upload record.
         */
        @Override
        public void onCompressComplete(BinaryCompressResultInfo result) {
            events.add("compressed " + result.getLocalUploadFileMetadata().getUploadId());
        }

        @Override
        public void onFieldCompressComplete(AttatchmentCompressResult result) {
            events.add("field compressed " + result.getField().getFieldName());
        }

        /**
         * This onCompressComplete overload is the attachment one, reporting how many fields were
         * packed.
         */
        @Override
        public void onCompressComplete(AttatchmentCompressResults results) {
            events.add("all compressed " + results.getItems().size());
        }

        @Override
        public void onFieldUploadComplete(AttatchmentFieldLocalInfo fieldLocalInfo) {
            events.add("field uploaded " + fieldLocalInfo.getFieldName());
        }
    }

    /**
     * One recorder per test, so every listener call lands in the same events list.
     */
    private final Recorder listener = new Recorder();

    @Test
    public void sportRecordIsUploadedEncryptedAndMarkedComplete() throws Exception {
        env.participant("open-1");
        // The schema lists exactly the four fields the sport record fills.
        topic("DailyWorkout", "sport", "physicalActivity", "PhysicalActivity", "recordtime", "Integer",
            "uniqueid", "String", "externalid", "String");
        // The first argument is the record's day, which reappears in the uniqueid checked below.
        SportSumData day = new SportSumData(20240105, 8000, 5600, 300000, 2);
        day.setExternalId("band-1");

        HttpMessageResponse resp = await(data.uploadSportHealth(day, listener));

        assertTrue(resp.getMessage(), resp.getSuccess());
        UploadRoutes.Upload upload = onlyUpload();
        assertEquals("0", upload.resultCode);
        // The completion event must name the same object key the server recorded.
        assertEquals("complete " + upload.objectKey, last("complete"));
        // A single record ends its progress at 1000/1000.
        assertEquals("upload 1000/1000", last("upload"));
        Map<String, byte[]> entries = entries(upload, upload.objectKey);
        assertTrue(entries.containsKey("info.json"));
        JsonObject record = JsonParser.parseString(new String(entries.get("DailyWorkout.json"), StandardCharsets.UTF_8))
            .getAsJsonArray().get(0).getAsJsonObject();
        // uniqueid is the health code followed by the day, e.g. healthCode + "20240105".
        assertEquals(env.manager.getAuthenticationProvider().getHealthCode() + "20240105", record.get("uniqueid").getAsString());
        assertEquals("band-1", record.get("externalid").getAsString());
        assertTrue(record.get("physicalActivity").getAsString().contains("8000"));
        // No packed .zip is left in the data directory after a successful upload.
        assertEquals(0, new File(CompressService.getDataDir(env.context)).list((dir, name) -> name.endsWith(".zip")).length);
    }

    @Test
    public void schemaFieldsTheRecordLacksAreRefusedBeforePacking() {
        env.participant("open-1");
        // heartRate is in the schema but not in the sport record, so packing must stop.
        topic("DailyWorkout", "sport", "physicalActivity", "PhysicalActivity", "heartRate", "HeartRate");

        HttpMessageResponse resp = await(data.uploadSportHealth(new SportSumData(20240105, 1, 1, 1, 1), listener));

        assertFalse(resp.getSuccess());
        // The refusal carries code 5102 and ends its message with the missing field's name, and no
        // upload was started on the server.
        assertEquals("5102", resp.getCode());
        assertTrue(resp.getMessage().endsWith("heartRate"));
        assertTrue(env.uploads.uploads().isEmpty());
    }

    @Test
    public void typeCheckListsSchemaFieldsTheClassLacksAndClassFieldsTheSchemaLacks() {
        // No sign-in: the type check only compares the class with the topic schema.
        topic("SensorOriginalData", "sensor", "deviceType", "String", "sensorData", "Attachment", "heartRate", "HeartRate");

        UploadDataTypeCheckResultInfo check = await(data.checkUpladDataTyeByMetadata("sensor", "SensorOriginalData",
            SensorOriginalData.class)).getData();

        // Missing lists schema fields the class lacks; redundant lists class fields the schema
        // lacks, so sensorData, present in both, is in neither.
        assertEquals(Arrays.asList("heartRate"), check.getMissingFields());
        assertTrue(check.getRedundantFields().contains("sensorType"));
        assertFalse(check.getRedundantFields().contains("sensorData"));
    }

    @Test
    public void binaryFilesAreUploadedAsOneArchive() throws Exception {
        env.participant("open-1");
        // A 300 KiB file and a 100-byte file go into one archive.
        File ecg = file("ecg.bin", 300 * 1024);
        File note = file("note.txt", 100);
        BinaryDataUploadInfo info = new BinaryDataUploadInfo(Arrays.asList(ecg.getPath(), note.getPath()),
            new BinaryMetadata("sleep", "user-1", "2024-01-05 00:00:00", "2024-01-05 08:00:00", "night"));

        DataUploadResultResp resp = await(data.uploadFiles(info, listener));

        assertTrue(resp.getMessage(), resp.getSuccess());
        UploadRoutes.Upload upload = onlyUpload();
        assertEquals("0", upload.resultCode);
        // The compress-complete event carries the upload id the server recorded for this archive.
        assertEquals("compressed " + upload.uploadId, last("compressed"));
        // The trailing space matches progress events "compress n/m" but not "compressed ...".
        assertNotNull(last("compress "));
        assertEquals("complete " + upload.objectKey, last("complete"));
        Map<String, byte[]> entries = entries(upload, upload.objectKey);
        // Entries are named after the source files and hold their bytes unchanged.
        assertArrayEquals(Files.readAllBytes(ecg.toPath()), entries.get("ecg.bin"));
        assertArrayEquals(Files.readAllBytes(note.toPath()), entries.get("note.txt"));
    }

    @Test
    public void storageCredentialsAreRefusedToNonParticipants() throws Exception {
        // Signed in but not joined to the study.
        env.signIn("open-1");
        BinaryDataUploadInfo info = new BinaryDataUploadInfo(Arrays.asList(file("ecg.bin", 1000).getPath()),
            new BinaryMetadata());

        DataUploadResultResp resp = await(data.uploadFiles(info, listener));

        assertFalse(resp.getSuccess());
        // The server answers 403 with code "403"; an upload record exists but never got a result
        // code, and no completion was reported.
        assertEquals(403, resp.getStatusCode());
        assertEquals("403", resp.getCode());
        assertNull(last("complete"));
        assertNull(onlyUpload().resultCode);
    }

    @Test
    public void interruptedMultipartUploadResumesFromTheStoredParts() throws Exception {
        env.participant("open-1");
        // 11 MiB, large enough to be sent in several parts.
        File big = file("raw.bin", 11 * 1024 * 1024);
        Archive archive = new Archive(env.projectCode);
        archive.add(new ByteSourceArchiveFile(new BinaryMetadata(), big.getPath()));
        // Packing happens once, so both upload attempts send the same local archive.
        LocalUploadFileMetadata zip = await(data.compression2Zip(archive, false)).getData();
        // The object store refuses parts numbered 2 and above, so the first attempt can store only
        // part 1.
        env.obs.refusePartsFrom(2);

        DataUploadResultResp broken = await(data.resumableUpload(zip, null));
        assertFalse(broken.getSuccess());
        // The broken multipart upload fails with code 4410.
        assertEquals("4410", broken.getCode());
        // Counting part requests here lets the second attempt's requests be measured alone.
        int sent = env.obs.partRequests();
        // Integer.MAX_VALUE lifts the refusal for every part number.
        env.obs.refusePartsFrom(Integer.MAX_VALUE);

        assertTrue(await(data.resumableUpload(zip, null)).getSuccess());
        // Exactly two more part requests show the resumed upload does not send the stored part
        // again.
        assertEquals(2, env.obs.partRequests() - sent);
        UploadRoutes.Upload upload = onlyUpload();
        assertEquals("0", upload.resultCode);
        // The assembled object still holds the whole file, byte for byte.
        assertArrayEquals(Files.readAllBytes(big.toPath()), entries(upload, upload.objectKey).get("raw.bin"));
    }

    @Test
    public void attachmentsAreUploadedBeforeTheRecordThatNamesThem() throws Exception {
        env.participant("open-1");
        topic("SensorOriginalData", "sensor", "deviceType", "String", "sensorData", "Attachment",
            "recordtime", "Integer");
        File raw = file("ppg.bin", 64 * 1024);
        // The raw file's path is passed as the record's attachment value.
        SensorOriginalData record = new SensorOriginalData(null, "band", raw.getPath(), null);
        // recordtime is in the schema, and the record fills it.
        record.setRecordtime(1704412800000L);

        HttpMessageResponse resp = await(data.uploadWithAttachment(record, listener, true));

        assertTrue(resp.getMessage(), resp.getSuccess());
        // Each attachment stage was reported for sensorData, and compression counted one field in
        // all.
        assertEquals(Arrays.asList("field compressed sensorData", "all compressed 1", "field uploaded sensorData"),
            Arrays.asList(last("field compressed"), last("all compressed"), last("field uploaded")));
        assertEquals("upload 1000/1000", last("upload"));
        UploadRoutes.Upload upload = onlyUpload();
        assertEquals("0", upload.resultCode);
        // The attachment is stored as its own object, whose key is the first in objectKeys.
        String attachmentKey = upload.objectKeys.get(0);
        assertTrue(attachmentKey.contains("/attachments/"));
        assertArrayEquals(Files.readAllBytes(raw.toPath()), entries(upload, attachmentKey).get("ppg.bin"));
        JsonObject stored = JsonParser.parseString(new String(entries(upload, upload.objectKey)
            .get("SensorOriginalData.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The stored record names the attachment by its object key instead of the local path, so
        // the attachment had to be uploaded before the record.
        assertEquals(attachmentKey, stored.get("sensorData").getAsString());
        assertEquals("band", stored.get("deviceType").getAsString());
    }

    /** A record with two attachment fields, in this order. */
    @HiResearchMetadata(name = "Diary", version = "1")
    public static class Diary extends HiResearchBaseMetadata {
        /**
         * These annotation names are the ones the Diary topic schema lists.
         */
        @HiResearchAttachmentField(name = "photos")
        public String photos;
        @HiResearchAttachmentField(name = "voiceNote")
        public String voiceNote;
    }

    @Test
    public void eachAttachmentFieldIsReportedAfterItsOwnUpload() throws Exception {
        env.participant("open-1");
        // Both attachment fields are declared Attachment in the schema, in the class's order.
        topic("Diary", "health", "photos", "Attachment", "voiceNote", "Attachment", "recordtime", "Integer");
        Diary record = new Diary();
        record.photos = file("photo.jpg", 2048).getPath();
        record.voiceNote = file("voice.amr", 1024).getPath();
        record.setRecordtime(1704412800000L);

        HttpMessageResponse resp = await(data.uploadWithAttachment(record, listener, true));

        assertTrue(resp.getMessage(), resp.getSuccess());
        List<String> reported = new ArrayList<>();
        for (String e : events) {
            // Upload progress uses a scale of 1000 per attachment, so two attachments give 2000;
            // only the two milestones and the per-field events are kept.
            if (e.startsWith("field uploaded") || e.equals("upload 1000/2000") || e.equals("upload 2000/2000")) {
                reported.add(e);
            }
        }
        // Each field is reported right after progress reaches its share: photos at 1000, voiceNote
        // at 2000, in declaration order.
        assertEquals(Arrays.asList("upload 1000/2000", "field uploaded photos", "upload 2000/2000",
            "field uploaded voiceNote"), reported);
    }
}
