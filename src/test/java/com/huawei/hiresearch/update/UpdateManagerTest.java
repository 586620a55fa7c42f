/*
 * Runs UpdateManager under Robolectric against a StudyFixture backend and checks how an update
 * check ends when nothing gets installed. Each test publishes a release, or none, through
 * fixture.update.release and then calls checkUpdate. It then polls with await until the recording
 * listener has received a result or a failure code. Two pieces of static state, the dialog flag
 * and the DownloadService running flag, are reset before every test so they do not leak between
 * tests. The last test checks that CommonUtils.runCommands returns standard output and standard
 * error separately.
 */
package com.huawei.hiresearch.update;

import static app.update.UpdateExampleTest.bindDownloadService;
import static com.huawei.hiresearch.research.StudyFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import app.update.shell.CommandResult2;
import app.update.util.CommonUtils;

import com.huawei.hiresearch.research.StudyFixture;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What an update check ends in besides an install: no new version, a failed version query, a failed download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManagerTest {
    private StudyFixture fixture;
    /**
     * JUnit 4 creates a new test instance for each test method, so every test starts with empty
     * outcome lists.
     */
    private final Outcome outcome = new Outcome();

    /** The caller's failure listener. */
    static class Outcome implements IUpdateVersionFailureListener {
        /**
         * These lists are copy-on-write because the test thread reads them while await polls them.
         */
        final List<Integer> results = new CopyOnWriteArrayList<>();
        final List<UpdateException> failures = new CopyOnWriteArrayList<>();

        @Override
        public void onFailure(UpdateException e) {
            failures.add(e);
        }

        @Override
        public void onResult(int result) {
            results.add(result);
        }
    }

    @Before
    public void setUp() throws Exception {
        fixture = new StudyFixture("study-update");
        // aCheckWhileTheDialogIsShowingIsRefused sets this static flag to true, so every test
        // clears it first.
        UpdateManager.showUpdateDialog = false;
        DownloadService.setRunning(false);
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    /**
     * The current version is fixed at "1.59", so a release counts as newer only if its version is
     * above that, as "1.60" is.
     */
    private UpdateManager.Builder builder(android.content.Context context) {
        return new UpdateManager.Builder(context, "1.59", fixture.projectCode).updateVersionFailureListener(outcome);
    }

    @Test
    public void noReleaseOrNoNewerVersionEndsWithoutADialog() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

        // No release has been published yet, so this first check must end in failure code 6109.
        builder(activity).build().checkUpdate();
        await(() -> !outcome.failures.isEmpty());
        assertEquals(6109, outcome.failures.get(0).getCode());

        // This release has the same version, "1.59", as the app, so the second check reports
        // result 0. It adds no second failure and shows no dialog fragment.
        fixture.update.release(fixture.projectCode, "1.59", "当前版本", "PK".getBytes(StandardCharsets.UTF_8));
        builder(activity).build().checkUpdate();
        await(() -> !outcome.results.isEmpty());
        assertEquals(0, (int) outcome.results.get(0));
        assertEquals(1, outcome.failures.size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG));
    }

    @Test
    public void aReleaseWithoutAPackageFailsTheDownload() throws Exception {
        // Binds the download service so that finding a newer release actually starts a download.
        bindDownloadService(fixture.app);
        fixture.update.release(fixture.projectCode, "1.60", "只有说明", null);

        // This check runs silently from the application context. Result 1 comes first, then the
        // download fails with 6102 because the release has no package.
        builder(fixture.app).silent(true).build().checkUpdate();
        await(() -> !outcome.failures.isEmpty());

        assertEquals(1, (int) outcome.results.get(0));
        assertEquals(6102, outcome.failures.get(0).getCode());
        assertFalse(DownloadService.isRunning());
    }

    @Test
    public void aPackageThatCannotBeSavedIsReported() throws Exception {
        bindDownloadService(fixture.app);
        fixture.update.release(fixture.projectCode, "1.60", "新版本", "PK pese".getBytes(StandardCharsets.UTF_8));
        // the package cannot be written: a directory stands where the file should go
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "1.60.apk").mkdirs());

        builder(fixture.app).silent(true).build().checkUpdate();
        await(() -> !outcome.failures.isEmpty());

        // The service may still be running when the failure is reported, so the next line waits
        // for it to stop instead of asserting at once.
        assertEquals(6103, outcome.failures.get(0).getCode());
        await(() -> !DownloadService.isRunning());
    }

    @Test
    public void aCheckWhileTheDialogIsShowingIsRefused() {
        // Setting the flag by hand makes the manager act as if an update dialog were already open.
        UpdateManager.showUpdateDialog = true;

        builder(fixture.app).build().checkUpdate();

        // No await is needed here, because the refusal is already recorded by the time checkUpdate
        // returns.
        assertEquals(6106, outcome.failures.get(0).getCode());
    }

    @Test
    public void aCommandsOutputIsReturnedWhenAsked() {
        // The second command writes to standard error. The assertions expect exit code 0, standard
        // output in successMsg and standard error in errorMsg, each without its trailing newline.
        CommandResult2 result = CommonUtils.runCommands(new String[] {"echo 1.59", "echo gone >&2"}, false, true);

        assertEquals(0, result.result);
        assertEquals("1.59", result.successMsg);
        assertEquals("gone", result.errorMsg);
    }
}
