/*
 * Shows a single web page whose address arrives as the "url" intent extra, inside a Tencent X5
 * WebView under a title bar with a back button. onCreate binds the layout, sets up the system
 * bars, wires the back button, then configures the WebView and loads the page. The header text
 * follows the page's title each time a page finishes loading. The system back key steps through
 * the WebView's history before closing the activity, and the WebView is destroyed in onDestroy.
 */
package com.evvator.qingdan.h5app.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.evvator.qingdan.h5app.R
import com.evvator.qingdan.h5app.databinding.ActivityBrowserBinding

class BrowserActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBrowserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@BrowserActivity, R.layout.activity_browser)
        ImmersionBar.with(this, false).run {
            statusBarDarkFont(true)
            // titleBar has ImmersionBar offset rlTitle so the header is not drawn under the status
            // bar.
            titleBar(binding.rlTitle)
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }
        setListeners()
        loadWeb()
    }

    private fun setListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun loadWeb() {
        binding.webView.run {
            setVerticalScrollBarEnabled(false)
            setHorizontalFadingEdgeEnabled(false)
            overScrollMode = View.OVER_SCROLL_NEVER
            settings.run {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                // LOAD_NO_CACHE makes each load fetch from the network rather than from cached
                // copies.
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true
                setSupportZoom(false)
                useWideViewPort = true
                loadWithOverviewMode = true
                displayZoomControls = false
            }
            setWebChromeClient(object : WebChromeClient() {
                override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
                    // Page console output is written to logcat at error level; returning true
                    // marks the message as handled.
                    Log.e("WebViewJS", "${message?.message()} -- From line ${message?.lineNumber()} of ${message?.sourceId()}")
                    return true
                }
            })
            setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // This runs after every finished load, including back navigation, so the
                    // header shows the title of the page currently displayed.
                    binding.tvTitle.text = view.title
                }
            })
        }
        // SplashActivity's policy links pass either the privacy policy or the user agreement
        // address under this key.
        val url = intent.getStringExtra("url")
        binding.webView.loadUrl(url)
    }

    override fun onBackPressed() {
        // Example: after following one link from the first page, the first back press returns to
        // the first page and the second closes the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // An exception thrown while destroying the WebView is only printed, so the activity's
            // teardown still completes.
            binding.webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
