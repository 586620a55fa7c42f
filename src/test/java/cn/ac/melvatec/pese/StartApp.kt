/*
 * Runs the app as a launcher tap would and reports what appears: it serves the research routes on
 * their fixed port, builds the package's launch activity, follows at most one activity start,
 * drains the main looper once, then prints the shown texts and saves a rendered picture.
 */
package cn.ac.melvatec.pese

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import stubs.obs.ObsServer
import stubs.research.ResearchServer
import stubs.research.StudyRoutes
import stubs.research.UpdateRoutes
import stubs.research.UploadRoutes

import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command (not part of the test suite: its name does not end in Test):
 * `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the app under Robolectric the way Android does (MyApp from the manifest, then the manifest's
 * MAIN/LAUNCHER activity and the screen it routes to), with the app-server and research-server stand-ins on
 * loopback, and prints the screen it reaches; the picture of it goes to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        // the research server answers at the app's url_production string (loopback, port 8090)
        val research = ResearchServer(8090)
        // Routes are registered before start so the first request already finds them.
        StudyRoutes(research)
        UpdateRoutes(research)
        UploadRoutes(research, ObsServer().start())
        research.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            // !! fails at once if the manifest declares no MAIN/LAUNCHER activity.
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            var act: Activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher)
                .setup().get()
            // Only one hop is followed: the screen the launcher activity starts, not any screen
            // that one starts in turn.
            shadowOf(act).nextStartedActivity?.let { next ->
                @Suppress("UNCHECKED_CAST")
                act = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
            // A cond that is always true idles the main looper once, running what the activities
            // queued, then returns.
            AppEnv.waitUntil { true }
            val root = act.window.decorView
            println("app: ${app.javaClass.name}")
            println("screen: ${act.javaClass.name}")
            texts(root).forEach { println("  text: $it") }
            // The bitmap takes the laid-out size of the decor view; NATIVE graphics mode makes
            // draw render real pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("picture: ${png.absolutePath}")
        } finally {
            // Stopped in finally so the fixed port is released even when the run fails.
            research.stop()
        }
    }

    private fun texts(v: View): List<String> = when {
        // A hidden view, and everything under it, gives no text.
        !v.isShown -> emptyList()
        // A TextView gives its non-blank text, else its hint in parentheses, else nothing: an
        // empty field hinted Name prints (Name).
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() } ?: v.hint?.let { "($it)" })
        // Children are visited in order, so texts print depth first in layout order.
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
