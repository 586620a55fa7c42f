package cn.ac.melvatec.pese.ui

import android.content.Intent
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.ac.melvatec.pese.AppTest
import cn.ac.melvatec.pese.base.KeyWord

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The H5 page screen: title and address from its intent, progress, pull to refresh, back.
 */
@RunWith(RobolectricTestRunner::class)
class WebActTest : AppTest() {

    @Test
    fun showsTitleLoadsUrlRefreshesAndGoesBack() {
        val url = server.url() + "/#/report?phone=1&mac=2"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebAct::class.java)
            .putExtra(KeyWord.WEB_TITLE, "情绪报告").putExtra(KeyWord.WEB_URL, url)
        val act = Robolectric.buildActivity(WebAct::class.java, intent).setup().get()
        val web = shadowOf(act.binding.webWv)
        assertEquals("情绪报告", act.binding.titleTv.text.toString())
        assertEquals(url, web.lastLoadedUrl)

        web.webChromeClient.onProgressChanged(act.binding.webWv, 40)
        assertEquals(View.VISIBLE, act.binding.webProgress.visibility)
        assertEquals(40, act.binding.webProgress.progress)
        web.webChromeClient.onProgressChanged(act.binding.webWv, 100)
        assertEquals(View.GONE, act.binding.webProgress.visibility)

        // A pull on the page reaches the refresh listener, which reloads it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(act.binding.refWeb) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        assertEquals(1, web.reloadInvocations)

        act.binding.backIm.performClick()
        assertTrue(act.isFinishing)
    }
}
