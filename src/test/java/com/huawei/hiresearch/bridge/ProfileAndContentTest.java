/*
 * Covers signed-in read and write calls that upload no data. These are the personal profile with
 * an avatar upload URL, the article list with paging and banners, presigned object URLs, and the
 * medical report config and text calibration. The constructor signs in open-1, so every test
 * starts with a valid session.
 */
package com.huawei.hiresearch.bridge;

import static com.huawei.hiresearch.bridge.BridgeTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.dataupload.ocr.MedicalReportOcrConfig;
import com.huawei.hiresearch.bridge.model.ocr.PhysicalExaminationIndex;
import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.provider.PersonalInfomationProvider;
import com.huawei.hiresearch.bridge.service.BridgeService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndContentTest {
    private final BridgeTestEnv env;

    public ProfileAndContentTest() throws Exception {
        env = new BridgeTestEnv();
        // Runs before each test, since JUnit makes a new instance per test.
        env.signIn("open-1");
    }

    @After
    public void tearDown() {
        env.close();
    }

    @Test
    public void personalInfoIsSavedAndReadBackWithAnAvatarUploadUrl() {
        PersonalInfomationProvider profile = env.manager.getPersonalInfomationProvider();
        Avatar avatar = await(profile.getAvatarUploadUrl()).getData();
        // The upload URL must point at the research server the manager was configured with.
        assertTrue(avatar.getUploadUrl().startsWith(env.research.url()));

        PersonalInfo info = new PersonalInfo();
        info.setNickName("Li");
        info.setHeight(172);
        // The avatar id from the upload URL response ties the saved profile to that avatar.
        info.setAvatarId(avatar.getAvatarId());
        assertTrue(await(profile.saveUserInfo(info)).getSuccess());

        PersonalInfo read = await(profile.getUserInfo()).getData();
        assertEquals("Li", read.getNickName());
        assertEquals(172, read.getHeight());
    }

    @Test
    public void articlesArePagedAndBannersAndImageUrlsServed() {
        for (int i = 1; i <= 3; i++) {
            // Only the second article is flagged as a banner, which the banner list below must
            // reflect.
            env.research.addArticle(env.projectCode, "article " + i, "news", "http://127.0.0.1/a" + i).addProperty("isBanner", i == 2);
        }
        BridgeService bridge = env.manager.getBridgeService();

        // The arguments 2 and 1 select only the second of the three articles, while the total
        // still counts all three.
        ArticleInfos page2 = await(bridge.getArticleList(2, 1, null)).getData();
        assertEquals(3, page2.getTotal());
        assertEquals("article 2", page2.getArticleList().get(0).getTitle());
        ArticleInfos banners = await(bridge.getBannerList2()).getData();
        assertEquals(1, banners.getArticleList().size());
        String articleId = banners.getArticleList().get(0).getArticleId();
        // A presigned URL for a known article embeds its id; an unknown id yields a failed
        // response instead of a URL.
        assertTrue(await(env.manager.getCommonProvider().getPresignConstrainedObjectURL(articleId, "name"))
            .getData().getUrl().contains(articleId));
        assertFalse(await(env.manager.getCommonProvider().getPresignConstrainedObjectURL("none", "id")).getSuccess());
    }

    @Test
    public void medicalReportConfigAndCalibration() {
        MedicalReportOcrConfig config = await(env.manager.getMedicalReportsProvider().queryMedicalReportConfig()).getData();
        // The storage key the config hands out lies under the signed-in user's health code.
        assertTrue(config.getStorageInfo().getObjectKey().startsWith(env.manager.getAuthenticationProvider().getHealthCode()));

        // Each text line gives an index name, a value and a unit; ALT 35 lands in the liver
        // function group and TC 4.2 in the blood lipids group.
        PhysicalExaminationIndex index = await(env.manager.getMedicalReportsProvider()
            .calibrateMedicalReport("ALT 35 U/L\nTC 4.2 mmol/L")).getData();
        assertEquals(35.0, index.getLiverFunction().getAlanineAminotransferase().getValue(), 0.001);
        assertEquals(4.2, index.getBloodLipids().getTotalCholesterol().getValue(), 0.001);
    }
}
