/*
 * Exercises the authentication provider of one BridgeManager against the research server. It
 * covers HWSignIn and mobile sign-in with SMS codes, refusal, and persistence of the session
 * through UserAccountDao. It also covers the two ways an outdated session is renewed: by the
 * client's expiry check and after a server rejection. Each test instance builds its own
 * BridgeTestEnv, so servers and project code are fresh and no stored session from another test is
 * seen.
 */
package com.huawei.hiresearch.bridge;

import static com.huawei.hiresearch.bridge.BridgeTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.listeners.OnRefreshToken;
import com.huawei.hiresearch.bridge.storage.file.UserAccountDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {
    private final BridgeTestEnv env;
    private final AuthenticationProvider auth;

    /**
     * JUnit creates one instance per test method, so this setup runs before every test.
     */
    public AuthenticationTest() throws Exception {
        env = new BridgeTestEnv();
        auth = env.manager.getAuthenticationProvider();
    }

    @After
    public void tearDown() {
        env.close();
    }

    /**
     * Sends a code, reads back the one the server issued for this number, verifies it and returns
     * it for a sign-in object; any failed step fails the test here.
     */
    private String smsCode(String mobile) {
        CommonProvider common = env.manager.getCommonProvider();
        assertTrue(await(common.sendVerificationCode(new MobileInfo(mobile))).getSuccess());
        String code = env.research.lastVerificationCode(mobile);
        assertTrue(await(common.checkVerificationCode(new VerificationCodeInfo(mobile, code))).getSuccess());
        return code;
    }

    @Test
    public void huaweiIdSignInIsStoredAndSignOutClearsIt() {
        assertFalse(auth.isSignedIn());
        env.signIn("open-1");

        assertTrue(auth.isSignedIn());
        assertEquals("open-1", ((HWSignIn) auth.getSign()).getHwOpenId());
        UserAccountDao dao = new UserAccountDao(env.context, env.projectCode);
        // The stored session and key sign are read under the same context and project code,
        // showing sign-in persisted both.
        assertEquals(auth.getUserSessionInfo().getSessionToken(), dao.getUserSessionInfo().getSessionToken());
        assertEquals("open-1", ((HWSignIn) dao.getKeySign()).getHwOpenId());

        auth.signOut();
        assertFalse(auth.isSignedIn());
        // The DAO built before sign-out now finds the key sign removed.
        assertNull(dao.getKeySign());
    }

    @Test
    public void mobileSignInsUseTheSmsCode() {
        MobileSignIn mobile = new MobileSignIn(env.projectCode, "13800000001", smsCode("13800000001"));
        assertTrue(await(auth.signIn(mobile)).getSuccess());
        assertTrue(auth.getSign() instanceof MobileSignIn);
        String healthCode = auth.getHealthCode();

        // the same account, now joined with a Huawei ID
        env.research.addHwIdAccount("open-2", "at-2");
        // A fresh code is requested for the combined sign-in instead of reusing the first one.
        HWMobileSignIn both = new HWMobileSignIn(env.projectCode, "13800000001", smsCode("13800000001"), "open-2", "at-2");
        assertTrue(await(auth.signIn(both)).getSuccess());
        assertTrue(auth.getSign() instanceof HWMobileSignIn);
        // An unchanged health code shows the combined sign-in reached the account the mobile
        // sign-in created.
        assertEquals(healthCode, auth.getHealthCode());
    }

    @Test
    public void refusedSignInIsAFailedResponseWithTheServerCode() {
        env.research.addHwIdAccount("open-1", "at-open-1");
        // The offered access token differs from the one registered for open-1, "at-open-1", so the
        // server refuses.
        UserSessionResp resp = await(auth.signIn(new HWSignIn(env.projectCode, "open-1", "stolen", "")));

        assertFalse(resp.getSuccess());
        assertEquals(401, resp.getStatusCode());
        // Both the HTTP status and the string code carry 401.
        assertEquals("401", resp.getCode());
        assertFalse(auth.isSignedIn());
    }

    @Test
    public void expiredSessionIsRefreshedOnceBeforeTheCall() {
        env.signIn("open-1");
        UserSessionInfoManager sessions = env.manager.getApiClient().getUserSessionInfoProvider();
        String oldToken = sessions.getSession().getSessionToken();
        AtomicInteger refreshed = new AtomicInteger();
        sessions.setOnRefreshToken(new OnRefreshToken() {
            @Override
            public void onSuccess() {
                refreshed.incrementAndGet();
            }

            @Override
            public void onFailure() {
            }
        });
        // An expiry one millisecond in the past makes the client see the session as expired before
        // it sends.
        sessions.getSession().setExpireAt(System.currentTimeMillis() - 1);

        assertTrue(await(env.manager.getPersonalInfomationProvider().getUserInfo()).getSuccess());
        assertTrue(await(env.manager.getPersonalInfomationProvider().getUserInfo()).getSuccess());

        // Two calls, one refresh: the first call renews the token, and the second finds it
        // unexpired.
        assertEquals(1, refreshed.get());
        String newToken = sessions.getSession().getSessionToken();
        assertNotEquals(oldToken, newToken);
        // The renewed token is written to storage too, not only kept in memory.
        assertEquals(newToken, new UserAccountDao(env.context, env.projectCode).getUserSessionInfo().getSessionToken());
        assertTrue(auth.isSignedIn());
    }

    @Test
    public void sessionRejectedByTheServerSignsInAgainWithTheStoredSignIn() {
        env.signIn("open-1");
        String oldToken = auth.getUserSessionInfo().getSessionToken();
        // Sessions are invalidated on the server only, so the client still holds its old token;
        // the success below shows it signed in again with the stored sign and got a new token.
        env.research.expireSessions();

        assertTrue(await(env.manager.getPersonalInfomationProvider().getUserInfo()).getSuccess());
        assertNotEquals(oldToken, auth.getUserSessionInfo().getSessionToken());
    }

    @Test
    public void sessionWithoutExpiryIsUsedAsIs() {
        env.signIn("open-1");
        // A null expireAt must be treated as usable rather than as expired or as an error.
        env.manager.getApiClient().getUserSessionInfoProvider().getSession().expireAt = null;

        assertTrue(await(env.manager.getPersonalInfomationProvider().getUserInfo()).getSuccess());
    }
}
