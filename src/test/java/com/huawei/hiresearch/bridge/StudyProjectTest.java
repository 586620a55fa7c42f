/*
 * Tests the study project provider on the research server: reading informed consents, joining and
 * quitting the study, and binding an HW account and a device token to the signed-in account. The
 * tests sign in again after join and quit before checking isConsented, because that check only
 * changes after a new sign-in.
 */
package com.huawei.hiresearch.bridge;

import static com.huawei.hiresearch.bridge.BridgeTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.research.ResearchServer;

@RunWith(RobolectricTestRunner.class)
public class StudyProjectTest {
    private final BridgeTestEnv env;
    private final StudyProjectProvider study;

    public StudyProjectTest() throws Exception {
        env = new BridgeTestEnv();
        study = env.manager.getStudyProjectProvider();
    }

    @After
    public void tearDown() {
        env.close();
    }

    @Test
    public void informedConsentsReachTheMainThreadEmptyOrWithTheLatestDocuments() {
        // With no documents registered the call still succeeds, with an empty list rather than a
        // failure.
        InformedConsentResp none = await(study.getInformedConsents());
        assertTrue(none.getSuccess());
        assertTrue(none.getData().isEmpty());

        env.research.addConsent(env.projectCode, 1, 1, "http://127.0.0.1/consent-v1.html");
        // The two documents differ only in the third argument, and only the one with the higher
        // value is returned.
        env.research.addConsent(env.projectCode, 1, 2, "http://127.0.0.1/consent-v2.html");
        InformedConsentResp latest = await(study.getInformedConsents());
        // BridgeTestEnv.await records the delivering thread, so this checks the result was handed
        // over on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), BridgeTestEnv.deliveredOn);
        assertEquals(1, latest.getData().size());
        assertEquals("http://127.0.0.1/consent-v2.html", latest.getData().get(0).getUrl());
    }

    @Test
    public void joinWithoutSignInIsRefused() {
        // No sign-in has happened, so the join goes out without a session.
        JoinInfoResp resp = await(study.join(new HWJoinInfo("open-1")));

        assertFalse(resp.getSuccess());
        assertEquals(401, resp.getStatusCode());
    }

    @Test
    public void joinMakesTheUserConsentedUntilQuit() {
        env.signIn("open-1");
        assertFalse(study.isConsented());

        JoinInfoResp joined = await(study.join(new HWJoinInfo("open-1")));
        assertTrue(joined.getSuccess());
        // Joining reports the health code of the account that is signed in.
        assertEquals(env.manager.getAuthenticationProvider().getHealthCode(), joined.getData().getHealthCode());
        // isConsented changes only after a new sign-in following the join.
        env.signIn("open-1");
        assertTrue(study.isConsented());

        assertTrue(await(study.quit()).getSuccess());
        // After quit, a new sign-in reports not consented again.
        env.signIn("open-1");
        assertFalse(study.isConsented());
    }

    @Test
    public void huaweiIdAndDeviceTokenAreBoundToTheSignedInAccount() {
        String mobile = "13800000002";
        await(env.manager.getCommonProvider().sendVerificationCode(new MobileInfo(mobile)));
        // Signs in with the code the server last issued for the number, without the separate check
        // step smsCode performs in AuthenticationTest.
        MobileSignIn signIn = new MobileSignIn(env.projectCode, mobile, env.research.lastVerificationCode(mobile));
        assertTrue(await(env.manager.getAuthenticationProvider().signIn(signIn)).getSuccess());
        env.research.addHwIdAccount("open-3", "at-3");

        // A wrong access token must be refused before the right one binds open-3.
        assertFalse(await(study.bindHwAccount(new BindHwAccountInfo("open-3", "wrong", ""))).getSuccess());
        assertTrue(await(study.bindHwAccount(new BindHwAccountInfo("open-3", "at-3", ""))).getSuccess());
        assertTrue(await(study.uploadDeviceToken("push-token-1")).getSuccess());

        // The server account found by health code shows both bindings on the same account.
        ResearchServer.Account account = env.research.accountByHealthCode(env.manager.getAuthenticationProvider().getHealthCode());
        assertEquals("open-3", account.hwOpenId);
        assertEquals("push-token-1", account.deviceToken);
    }
}
