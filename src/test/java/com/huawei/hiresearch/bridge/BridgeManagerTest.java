/*
 * Checks the registry side of the bridge. A HiResearchBridgeStack subclass registers a second
 * study project with BridgeManager2 in its initializer, and HiResearchBridgeStack.init keeps that
 * stack as the instance. Then a BridgeManager built again from the same configs must reuse the
 * session the first one stored, token and expiry alike.
 */
package com.huawei.hiresearch.bridge;

import static com.huawei.hiresearch.bridge.BridgeTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.common.manager.ResManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeManagerTest {
    private final BridgeTestEnv env;

    public BridgeManagerTest() throws Exception {
        env = new BridgeTestEnv();
    }

    @After
    public void tearDown() {
        env.close();
    }

    @Test
    public void stackRegistersProjectAndAStartedAgainManagerKeepsTheStoredSession() {
        // The suffix keeps this project apart from the one env.manager serves.
        String code = env.projectCode + "-app";
        HiResearchBridgeStack stack = new HiResearchBridgeStack() {
            {
                // BridgeManager2 is a static singleton that can outlive earlier tests in the same
                // JVM, so it is initialized only when absent.
                if (BridgeManager2.getInstance() == null) {
                    BridgeManager2.init(env.context);
                }
                BridgeConfig config = new BridgeConfig(env.context);
                config.setProjectCode(code);
                config.setBaseUrl(env.research.url());
                BridgeManager2.getInstance().addStudyProject(env.httpClientConfig, config);
            }
        };
        HiResearchBridgeStack.init(env.context, stack);

        assertSame(stack, HiResearchBridgeStack.getInstance());
        BridgeManager manager = BridgeManager2.getInstance(code);
        assertEquals(code, manager.getBridgeConfig().getProjectCode());
        assertNotNull(manager.getStudyProjectProvider());
        // A project code that was never registered gives null rather than an exception.
        assertNull(BridgeManager2.getInstance("unknown"));
        // ResManager maps the numeric code 5101 to the bridge library's msg_5101 string.
        assertEquals(env.context.getString(huawei.com.bridge.R.string.msg_5101), ResManager.getString(5101));

        // a signed-in session survives a new start of the project, unchanged
        env.signIn("open-1");
        UserSessionInfo stored = env.manager.getAuthenticationProvider().getUserSessionInfo();
        // Same context and configs as env.manager, so it reads the session stored for the same
        // project code.
        BridgeManager restarted = new BridgeManager(env.context, env.httpClientConfig, env.bridgeConfig);
        assertTrue(restarted.getAuthenticationProvider().isSignedIn());
        assertTrue(await(restarted.getPersonalInfomationProvider().getUserInfo()).getSuccess());
        UserSessionInfo used = restarted.getAuthenticationProvider().getUserSessionInfo();
        assertEquals(stored.getSessionToken(), used.getSessionToken());
        // An equal token and expiry show the call went through without a refresh or a new sign-in.
        assertEquals(stored.getExpireAt(), used.getExpireAt());
    }
}
