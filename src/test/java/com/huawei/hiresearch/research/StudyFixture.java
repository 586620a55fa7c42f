/*
 * Builds, for each test, a loopback research server with study, update and upload routes plus an
 * OBS server. It registers one study project with BridgeManager2 and ResearchManager2, pointed at
 * that server. The manager singletons are reset before registration, so each fixture starts from
 * empty registries. participant() supplies the signed-in, joined user. The await helpers run
 * Robolectric's main looper while they poll. close() stops both servers and is called from each
 * test's tearDown.
 */
package com.huawei.hiresearch.research;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.research.config.ResearchConfig;

import io.reactivex.Observable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.obs.ObsServer;
import stubs.research.ResearchServer;
import stubs.research.StudyRoutes;
import stubs.research.UpdateRoutes;
import stubs.research.UploadRoutes;

/**
 * A research server on loopback and one study project set up the way the app's ResearchStack does it
 * (BridgeManager2 + ResearchManager2), pointed at the server through BridgeConfig.setBaseUrl.
 */
public final class StudyFixture implements AutoCloseable {
    /**
     * The current test's Robolectric application, shared with the managers and used by tests for
     * system services.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final ResearchServer server;
    public final StudyRoutes study;
    public final UpdateRoutes update;
    public final ObsServer obs;
    public final UploadRoutes uploads;
    public final String projectCode;

    public StudyFixture(String projectCode) throws IOException {
        this.projectCode = projectCode;
        // as on a device, the public directories (Download, ...) lie in external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The running server that all three route sets attach to; its url() becomes the bridge's
        // base URL below.
        server = new ResearchServer().start();
        study = new StudyRoutes(server);
        update = new UpdateRoutes(server);
        obs = new ObsServer().start();
        // Upload routes take both servers, so the OBS server is started before them.
        uploads = new UploadRoutes(server, obs);
        // the registries are process singletons; each test starts from none
        BridgeManager2.instance = null;
        ResearchManager2.instance = null;
        ResearchManager.instance = null;
        ScheduleManager2.instance = null;
        // Initialised only after the resets above, so this order of steps matters.
        BridgeManager2.init(app);
        BridgeConfig bridgeConfig = new BridgeConfig(app);
        bridgeConfig.setProjectCode(projectCode);
        bridgeConfig.setBaseUrl(server.url());
        // The HTTP client gets 30-second timeouts; the project's requests go to the loopback base
        // URL set just above.
        BridgeManager2.getInstance().addStudyProject(new HttpClientConfig(30, 30, 30, TimeUnit.SECONDS), bridgeConfig);
        ResearchManager2.init(app);
        // Registered under the same project code as the bridge config, so lookups by that code
        // find both.
        ResearchManager2.getInstance().addStudyProject(new ResearchConfig(projectCode));
    }

    /** Signs a Huawei ID user in to the project and joins the study. */
    public void participant() throws InterruptedException {
        // The account is created on the server first; sign-in below must use the same open id and
        // token.
        server.addHwIdAccount("open-id-1", "access-token-1");
        BridgeManager bridge = BridgeManager2.getInstance(projectCode);
        // Each step must report success, so a failed sign-in stops the test here and not in some
        // later step.
        assertTrue(await(bridge.getAuthenticationProvider()
            .signIn(new HWSignIn(projectCode, "open-id-1", "access-token-1", ""))).getSuccess());
        assertTrue(await(bridge.getStudyProjectProvider().join(new HWJoinInfo("open-id-1"))).getSuccess());
    }

    /** The first item; results are delivered on the main looper, which is run while waiting. */
    public static <T> T await(Observable<T> observable) throws InterruptedException {
        // Holds either the item or the error, so a single non-null check covers both outcomes.
        AtomicReference<Object> result = new AtomicReference<>();
        // A later item would overwrite the first. An observable that completes with no item leaves
        // the result null until the 60 s deadline fails the test.
        observable.subscribe(result::set, result::set);
        await(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            // An error becomes an AssertionError that carries the cause, so the test fails with
            // its stack.
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T t = (T) result.get();
        return t;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is measured in real time: 60 seconds from the first call.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // Runs everything posted to the main looper before each check, since results are
            // delivered there.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails once the deadline has passed; otherwise it sleeps 10 ms and checks again.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Override
    public void close() {
        // Both servers are stopped; the singletons are left as they are until the next fixture
        // resets them.
        server.stop();
        obs.stop();
    }
}
