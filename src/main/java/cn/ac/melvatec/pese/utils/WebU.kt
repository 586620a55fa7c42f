/*
 * Prepares a WebView so that page loading drives a progress bar and an optional pull-to-refresh
 * layout, and builds tab page addresses that carry the user's details.
 */
package cn.ac.melvatec.pese.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

object WebU {

    /**
     * Sets up a WebView for the H5 pages: JavaScript and DOM storage on, links stay inside the view,
     * the progress bar follows loading and hides at 100, and a pull on ref reloads the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun init(web: WebView, progress: ProgressBar, ref: SwipeRefreshLayout? = null) {
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progress.visibility = View.VISIBLE
            }

            // The bar is hidden both here and at progress 100, but only this callback stops the
            // refresh spinner.
            override fun onPageFinished(view: WebView, url: String?) {
                progress.visibility = View.GONE
                ref?.isRefreshing = false
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progress.progress = newProgress
                // Visibility is set on every change, so the bar shows again when a later load
                // starts below 100.
                progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        // Without ref there is no pull gesture; a reload still ends in onPageFinished, which
        // clears the spinner.
        ref?.setOnRefreshListener { web.reload() }
    }

    /**
     * A page link with the user's phone and bound MAC as query parameters.
     */
    fun userUrl(url: String) = url + "?phone=" + DataU.phone + "&mac=" + DataU.mac
}
