/*
 * Drives the update library end to end against a study fixture's server: a newer release is
 * published, the check shows the update dialog, a click on its button downloads the package, and
 * the test inspects the saved file and the install intent. The download service is registered with
 * the shadow application first so that the library's bindService call receives a binder.
 */
package app.update;

import static com.huawei.hiresearch.research.StudyFixture.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hiresearch.research.StudyFixture;
import com.huawei.hiresearch.update.UpdateDialogFragment;
import com.huawei.hiresearch.update.UpdateManager;
import com.huawei.hiresearch.update.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The update library's example: a caller builds UpdateManager for its study project, with the app/update
 * steps (the builder's defaults: collect from the research server, compare versions, dialog, download
 * service, FileProvider install), and checks for a new version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateExampleTest {
    @Test
    public void aNewVersionIsShownDownloadedAndHandedToTheInstaller() throws Exception {
        // try-with-resources closes the fixture even when an assertion fails.
        try (StudyFixture fixture = new StudyFixture("study-update")) {
            byte[] apk = "PK\3\4 pese 1.60".getBytes(StandardCharsets.UTF_8);
            // Publishing 1.60 while the builder below gives 1.59 is the case in which the dialog
            // is expected; these bytes are what the saved file must equal.
            fixture.update.release(fixture.projectCode, "1.60", "修复已知问题", apk);
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            // Registered before checkUpdate so the binding is in place by the time the download
            // starts.
            bindDownloadService(fixture.app);

            // --- the example ---
            UpdateManager updateManager = new UpdateManager.Builder(activity, "1.59", fixture.projectCode)
                .autoInstall(true)
                .build();
            updateManager.checkUpdate();
            // ---

            await(() -> dialogOf(activity) != null && dialogOf(activity).mBtnUpdate != null);
            dialogOf(activity).mBtnUpdate.performClick();

            // Peeks first so that waiting does not consume the intent the next line takes.
            await(() -> shadowOf(fixture.app).peekNextStartedActivity() != null);
            Intent install = shadowOf(fixture.app).getNextStartedActivity();
            // The package is expected in the public Downloads folder, named after the version plus
            // .apk.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "1.60.apk");
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The intent's data must equal the content URI the FileProvider gives for that file
            // under this authority.
            assertEquals(FileProvider.getUriForFile(fixture.app, "cn.ac.melvatec.pese.fileprovider", file),
                install.getData());
        }
    }

    private static UpdateDialogFragment dialogOf(FragmentActivity activity) {
        // Returns null until the dialog has been added under its TAG.
        return (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG);
    }

    /** Stands in for the system binding DownloadService (declared in the manifest) to its caller. */
    public static void bindDownloadService(Application app) {
        // setupService creates the service; the binder is an instance of its inner DownloadBinder,
        // so it belongs to this service object.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
            service.new DownloadBinder());
    }
}
