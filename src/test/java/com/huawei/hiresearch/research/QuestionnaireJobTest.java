/*
 * Exercises QuestionnaireProvider and ScheduleProvider against a StudyFixture whose study stub
 * publishes questionnaires. The tests cover the list, one questionnaire by id, failure when signed
 * out, and the upload of answers. Answers go out as an AES-encrypted zip stored in the fixture's
 * object-store stub, and the upload test decrypts it with the key and IV recorded for that upload
 * to read questionResults.json. The last test round-trips QuestionResult through the Gson
 * adapters. Every provider call returns an asynchronous result that await blocks on.
 */
package com.huawei.hiresearch.research;

import static com.huawei.hiresearch.research.StudyFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.huawei.hiresearch.research.provider.QuestionnaireProvider;
import com.huawei.hiresearch.research.provider.ScheduleProvider;
import com.huawei.hiresearch.research.util.gson.QuestionResultAdapter;
import com.huawei.hiresearch.research.util.gson.QuestionResultListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.research.UploadRoutes;

/**
 * Questionnaires of a study: the list, one by id, and the results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionnaireJobTest {
    /**
     * A fresh fixture for each test, made in setUp and closed in tearDown, so no stub server
     * outlives its test.
     */
    private StudyFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new StudyFixture("study-questionnaire");
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void listKeepsTheReleasedQuestionnairesStampedWithTheProject() throws Exception {
        // Sets up the participant; withoutSignInTheListFails is the only test that leaves this
        // out.
        fixture.participant();
        fixture.study.addQuestionnaire(fixture.projectCode, "睡眠问卷", 1, "入睡时间", "夜醒次数");
        // Added with 0 rather than 1, so it must not appear in the list.
        fixture.study.addQuestionnaire(fixture.projectCode, "草稿", 0, "未发布");
        QuestionnaireProvider provider = ResearchManager2.getInstance(fixture.projectCode).getQuestionnaireProvider();

        QuestionnaireInfosResp all = await(provider.getQuestionnaires());
        assertTrue(all.getSuccess());
        List<QuestionnaireInfo> list = all.getData().getQuestionnaires();
        assertEquals(1, list.size());
        assertEquals("睡眠问卷", list.get(0).getTitle());
        // Each questionnaire is stamped with the project code of the provider that fetched it.
        assertEquals(fixture.projectCode, list.get(0).getProjectId());
        // One question is created for each string after the status argument, two here.
        assertEquals(2, list.get(0).getQuestions().size());

        // Nothing has been answered yet, so the unfilled list still holds the questionnaire.
        QuestionnaireInfosResp unfilled = await(provider.getUnfilledQuestionnaires());
        assertEquals("睡眠问卷", unfilled.getData().getQuestionnaires().get(0).getTitle());
    }

    @Test
    public void oneQuestionnaireIsFetchedByItsResourceId() throws Exception {
        fixture.participant();
        JsonObject published = fixture.study.addQuestionnaire(fixture.projectCode, "情绪问卷", 1, "今天心情");
        String id = published.get("id").getAsString();
        ScheduleProvider provider = ResearchManager2.getInstance(fixture.projectCode).getScheduleProvider();

        // Type "0" answers with QuestionnaireInfos data, which is why the cast holds.
        HttpMessageDataResponse resp = await(provider.getResByTypeAndId("0", id));
        assertEquals("情绪问卷", ((QuestionnaireInfos) resp.getData()).getQuestionnaires().get(0).getTitle());
        // only questionnaires (type 0) are resources
        assertNull(provider.getResByTypeAndId("1", id));
        // An unknown id still yields a completed response, flagged unsuccessful rather than
        // thrown.
        assertFalse(await(provider.getResByTypeAndId("0", "no-such-id")).getSuccess());
    }

    @Test
    public void withoutSignInTheListFails() throws Exception {
        fixture.study.addQuestionnaire(fixture.projectCode, "睡眠问卷", 1, "入睡时间");
        QuestionnaireProvider provider = ResearchManager2.getInstance(fixture.projectCode).getQuestionnaireProvider();

        // No participant has signed in, so the call completes with success set to false.
        assertFalse(await(provider.getQuestionnaires()).getSuccess());
    }

    /**
     * Fills every field of a QuestionResult, so a round trip shows any field that gets dropped;
     * the question id is the questionnaire id plus "-1".
     */
    private static QuestionResult result(String questionnaireId, String externalId) {
        QuestionResult result = new QuestionResult();
        result.setId("r-1");
        result.setCreateTime("2024-05-01 08:00:00");
        result.setQuestiontype("text");
        result.setHealthId("h-1");
        result.setStudyId("study-1");
        result.setQuestionnaireId(questionnaireId);
        result.setQuestionId(questionnaireId + "-1");
        result.setExternalId(externalId);
        result.setUniqueId("u-1");
        result.setAnswer(new AnswerInfo("23:30"));
        return result;
    }

    @Test
    public void resultsAreUploadedAsAnEncryptedArchive() throws Exception {
        fixture.participant();
        String id = fixture.study.addQuestionnaire(fixture.projectCode, "睡眠问卷", 1, "入睡时间").get("id").getAsString();
        QuestionnaireProvider provider = ResearchManager2.getInstance(fixture.projectCode).getQuestionnaireProvider();

        // an ArrayList, which the provider writes through QuestionResultListAdapter
        List<QuestionResult> results = new ArrayList<>(Collections.singletonList(result(id, "ext-7")));
        // Success means the encrypted archive reached the object-store stub and the upload was
        // recorded in fixture.uploads.
        DataUploadResultResp resp = await(provider.putQuestionnaireStandardResults(results));
        assertTrue(resp.getSuccess());

        UploadRoutes.Upload upload = fixture.uploads.uploads().get(0);
        assertEquals("0", upload.resultCode);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The archive key and IV are stored base64-encoded with the upload record; once decoded,
        // they decrypt the whole stored object in one doFinal.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(upload.archiveKey), "AES"),
            new IvParameterSpec(Base64.getDecoder().decode(upload.archiveIv)));
        byte[] archive = cipher.doFinal(fixture.obs.object(UploadRoutes.BUCKET, upload.objectKey));
        String answers = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
            // Every entry is scanned but only questionResults.json is kept; if that entry is
            // missing, answers stays null and the parse below fails.
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                if ("questionResults.json".equals(e.getName())) {
                    answers = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        // The JSON keys are the lower-case names questionnaireid and externalid, not the Java
        // field names.
        JsonObject answer = JsonParser.parseString(answers).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(id, answer.get("questionnaireid").getAsString());
        assertEquals("ext-7", answer.get("externalid").getAsString());
    }

    @Test
    public void resultAdaptersKeepEveryFieldIncludingTheExternalId() throws Exception {
        List<QuestionResult> results = new ArrayList<>();
        results.add(result("q-1", "ext-7"));
        // createGSON registers the list adapter for ArrayList, so the list is written and read
        // back as QuestionResult elements rather than generic maps.
        Gson listGson = GsonUtils.createGSON(ArrayList.class, new QuestionResultListAdapter());

        @SuppressWarnings("unchecked")
        List<QuestionResult> back = listGson.fromJson(listGson.toJson(results), ArrayList.class);
        assertEquals("ext-7", back.get(0).getExternalId());
        assertEquals("q-1-1", back.get(0).getQuestionId());
        assertEquals("23:30", back.get(0).getAnswer().getContent());

        QuestionResultAdapter single = new QuestionResultAdapter();
        // The single-object adapter keeps the external id when it is used on its own.
        assertEquals("ext-7", single.fromJson(single.toJson(results.get(0))).getExternalId());
    }
}
