/*
 * Builds a per-test world: a research server, an object store server, upload routes joining them,
 * and a BridgeManager for a fresh project pointed at the research server. Tests sign in or join
 * through signIn and participant. They block on any provider Observable through await, which pumps
 * the Robolectric main looper until a result arrives. close stops both servers and belongs in an
 * @After.
 */
package com.huawei.hiresearch.bridge;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;

import io.reactivex.Observable;

import org.robolectric.RuntimeEnvironment;

import stubs.obs.ObsServer;
import stubs.research.ResearchServer;
import stubs.research.UploadRoutes;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Research server, object storage and one study project whose BridgeManager talks to them over loopback.
 */
public final class BridgeTestEnv implements AutoCloseable {
    /**
     * Shared by all instances, so each environment gets a distinct project code (study1, study2,
     * ...) and sessions stored per project code never carry over.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * Field initializers run in order before the constructor body, so both servers are listening
     * by the time research.url() is read.
     */
    public final Context context = RuntimeEnvironment.getApplication();
    public final ResearchServer research = new ResearchServer().start();
    public final ObsServer obs = new ObsServer().start();
    public final UploadRoutes uploads = new UploadRoutes(research, obs);
    public final String projectCode = "study" + SEQ.incrementAndGet();
    public final HttpClientConfig httpClientConfig = new HttpClientConfig(30, 30, 30, TimeUnit.SECONDS);
    public final BridgeConfig bridgeConfig = new BridgeConfig(context);
    public final BridgeManager manager;
    /** The thread the last awaited item was delivered on. */
    public static volatile Thread deliveredOn;

    public BridgeTestEnv() throws IOException {
        bridgeConfig.setProjectCode(projectCode);
        bridgeConfig.setBaseUrl(research.url());
        manager = new BridgeManager(context, httpClientConfig, bridgeConfig);
    }

    /** The first item, idling the main looper the results are delivered on. */
    public static <T> T await(Observable<T> observable) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // take(1) ends the subscription after the first item, which is the only one recorded.
        observable.take(1).subscribe(v -> {
            deliveredOn = Thread.currentThread();
            value.set(v);
        }, error::set);
        long deadline = System.currentTimeMillis() + 60_000;
        // Results are posted to the main looper, which Robolectric runs only when idled. The loop
        // therefore idles it, sleeps 2 ms to let network threads progress, and gives up after 60
        // seconds. An Observable that completes without an item also ends in that timeout.
        while (value.get() == null && error.get() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                fail("no result within 60 s");
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (error.get() != null) {
            // An error emitted by the Observable becomes a test failure with that error as its
            // cause.
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    /** Signs in with a Huawei ID the sign-in service knows. */
    public HWSignIn signIn(String openId) {
        // The account's access token is "at-" plus the open id, e.g. "at-open-1", and the sign-in
        // offers exactly that, so it succeeds.
        research.addHwIdAccount(openId, "at-" + openId);
        HWSignIn signIn = new HWSignIn(projectCode, openId, "at-" + openId, "");
        assertTrue(await(manager.getAuthenticationProvider().signIn(signIn)).getSuccess());
        return signIn;
    }

    /** Signs in and joins the study. */
    public HWSignIn participant(String openId) {
        HWSignIn signIn = signIn(openId);
        // Joining relies on the session signIn just established.
        assertTrue(await(manager.getStudyProjectProvider().join(new HWJoinInfo(openId))).getSuccess());
        return signIn;
    }

    @Override
    public void close() {
        research.stop();
        obs.stop();
    }
}
