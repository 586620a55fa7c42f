/*
 * Checks the crash path end to end: the default uncaught-exception handler must be CrashHandlers,
 * and feeding it an exception must leave exactly one log file holding device fields and the stack
 * trace. A temporary security manager turns the process exit at the end of handling into a
 * SecurityException, so the test survives to read the file.
 */
package cn.ac.melvatec.pese.utils

import cn.ac.melvatec.pese.AppTest

import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import java.io.File
import java.security.Permission

/**
 * MyApp installs CrashHandlerU and then CrashHandlers: an uncaught exception goes to CrashHandlers,
 * on to CrashHandlerU, which writes the crash file and exits (the exit is stopped here).
 */
@RunWith(RobolectricTestRunner::class)
class CrashHandlersTest : AppTest() {

    @Test
    fun uncaughtExceptionWritesDeviceAndStackToCrashFile() {
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        assertSame(CrashHandlers.getInstance(), handler)
        // The private log directory is read by reflection and emptied, so the single() match below
        // sees only this crash.
        val dir = CrashHandlerU::class.java.getDeclaredField("CRASH_LOG_PATH").apply { isAccessible = true }
            .get(CrashHandlerU) as String
        File(dir).listFiles()?.forEach { it.delete() }

        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            // Allowing every other permission keeps the later reset of the manager to null
            // possible.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
            // fail throws an AssertionError, which the SecurityException catch below does not
            // swallow.
            fail("the handler should end the process")
        } catch (e: SecurityException) {
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
        }
        // single() fails if no file, or more than one, has a fourteen-digit name.
        val log = File(dir).listFiles()!!.single { it.name.matches(Regex("\\d{14}\\.log")) }.readText()
        for (line in listOf("OsVer:", "vendor:", "model:", "exception:java.lang.IllegalStateException: boom",
                "at cn.ac.melvatec.pese.utils.CrashHandlersTest")) {
            assertTrue(line, log.contains(line))
        }
    }
}
