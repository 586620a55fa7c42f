/*
 * Writes two BodyWeight records through an UploadClient subclass into an Archive and reads the
 * resulting zip back. queryAndZip opens the entry with beginWrite, adds each record with
 * addWriteJsonLineToZip and closes it with finishWrite. Archive.writeTo drives that call through
 * BatchJsonArchiveFile. The test expects the entry to hold one JSON array whose records carry a
 * uniqueid built from the health code and the record time.
 */
package com.huawei.hiresearch.common.security.data;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huawei.hiresearch.common.model.metadata.health.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

/**
 * Streamed batch export: records queried into the current zip entry, de-duplicated by their key fields.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadClientTest {
    @Test
    public void streamsRecordsAsJsonArrayWithUniqueIdFromKeyFields() throws Exception {
        UploadClient client = new UploadClient("hc1", BodyWeight.class) {
            @Override
            public void queryAndZip() {
                beginWrite();
                for (long time : new long[] {100, 200}) {
                    BodyWeight weight = new BodyWeight();
                    weight.setRecordtime(time);
                    // Fully qualified because this sports BodyWeight, the measured value, shares
                    // its simple name with the health BodyWeight record imported above.
                    weight.setBodyWeight(new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight.Builder(
                            new MassUnitValue(70.5, MassUnit.KILOGRAM)).build());
                    addWriteJsonLineToZip(weight);
                }
                finishWrite();
            }
        };
        Archive archive = new Archive("proj");
        archive.add(new BatchJsonArchiveFile("weights.json", "BodyWeight", "1", DateTime.now(), client, "health"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        archive.writeTo(out);

        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            // The archive writes another entry ahead of the batch file, so the first entry is
            // skipped and the second must be weights.json.
            in.getNextEntry();
            assertEquals("weights.json", in.getNextEntry().getName());
            JSONArray records = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // @HiResearchRemoveDuplication(primaryKey = "recordtime", useHealthCode = true)
            assertEquals("hc1100", records.getJSONObject(0).getString("uniqueid"));
            // Health code "hc1" joined with recordtime 200 gives "hc1200", and the array keeps the
            // order in which the records were written.
            assertEquals("hc1200", records.getJSONObject(1).getString("uniqueid"));
            // The value sits two levels deep, first the record's bodyWeight and then the builder's
            // bodyWeight. 70.5 is exact in binary, so a zero delta holds.
            assertEquals(70.5, records.getJSONObject(0).getJSONObject("bodyWeight").getJSONObject("bodyWeight").getDoubleValue("value"), 0);
        }
    }
}
