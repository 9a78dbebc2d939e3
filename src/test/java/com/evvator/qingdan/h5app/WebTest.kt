/*
 * Robolectric tests of the two web screens. MainActivity loads Constants.WEB_URL, reloads on
 * pull-down and steps back through history. BrowserActivity loads the "url" extra, mirrors the
 * page title, logs console messages and closes from its back button. The SDK WebView wraps a
 * system WebView whose shadow records loads, reloads and back steps, and the assertions read those
 * records.
 */
package com.evvator.qingdan.h5app

import android.content.Intent
import android.os.Looper
import android.util.Log
import android.webkit.ConsoleMessage
import android.widget.TextView
import com.evvator.qingdan.h5app.ui.BrowserActivity
import com.evvator.qingdan.h5app.ui.MainActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebTest {
    /**
     * The wrapped view is an android.webkit.WebView here, so its shadow can be read.
     */
    private fun systemWebView(web: WebView) = shadowOf(web.view as android.webkit.WebView)

    @Test
    fun mainShowsTheH5AppRefreshesAndStepsBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val refresh = main.requireViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val web = systemWebView(main.requireViewById(R.id.web_view))
        assertEquals(Constants.WEB_URL, web.lastLoadedUrl)
        // The refresh layout comes up with a MaterialHeader and a ClassicsFooter.
        assertTrue(refresh.refreshHeader is MaterialHeader)
        assertTrue(refresh.refreshFooter is ClassicsFooter)

        refresh.autoRefresh()
        // autoRefresh reaches the listener only after its animation, so the looper is run 3
        // seconds ahead. The listener reloads once, and finishRefresh returns the state to None.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, web.reloadInvocations)
        assertEquals(RefreshState.None, refresh.state)

        web.setCanGoBack(true)
        // With history, back only steps back and the activity stays; without history, it finishes.
        main.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(main.isFinishing)
        web.setCanGoBack(false)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun browserLoadsTheUrlShowsTheTitleLogsConsoleAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java)
            .putExtra("url", Constants.PRIVACY_POLICY)
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        val x5 = browser.requireViewById<WebView>(R.id.web_view)
        val web = systemWebView(x5)
        assertEquals(Constants.PRIVACY_POLICY, web.lastLoadedUrl)
        // Runs the client's page-load callbacks, which the browser uses to follow the page.
        web.performSuccessfulPageLoadClientCallbacks()
        x5.loadUrl(Constants.USER_AGREEMENT)
        shadowOf(Looper.getMainLooper()).idle()
        // After another load and an idle looper, the title bar shows the WebView's current title.
        assertEquals(x5.title, browser.requireViewById<TextView>(R.id.tv_title).text.toString())

        web.webChromeClient.onConsoleMessage(ConsoleMessage("hi", "yszc.html", 3, ConsoleMessage.MessageLevel.LOG))
        // Console messages are logged under the tag "WebViewJS" as "message -- From line N of
        // source", one entry each.
        assertEquals("hi -- From line 3 of yszc.html", ShadowLog.getLogsForTag("WebViewJS").single().msg)

        web.setCanGoBack(true)
        browser.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        // The back icon closes the screen even when there is history.
        browser.requireViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(browser.isFinishing)
    }
}
