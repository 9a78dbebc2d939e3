/*
 * Robolectric tests of SplashActivity's consent and splash-ad flow. A first launch shows an
 * agreement dialog; agreeing stores "agree_agreement", starts the ad SDK and opens MainActivity,
 * while cancelling only closes. When consent was stored before the application started, the splash
 * ad fills fl_container and MainActivity opens when the ad dismisses itself. If the SDK was not
 * started in this application, the ad fails to load and MainActivity opens at once.
 */
package com.evvator.qingdan.h5app

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evvator.qingdan.h5app.ui.BrowserActivity
import com.evvator.qingdan.h5app.ui.MainActivity
import com.evvator.qingdan.h5app.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Robolectric removes the started intent it returns, so a second call for the same start gives
     * null.
     */
    private fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    private fun adShown(splash: Activity): Boolean {
        // Idling runs the ad load that was posted to the main looper, so the ad is in place before
        // the container is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val container = splash.requireViewById<FrameLayout>(R.id.fl_container)
        // Counts as shown only when the container holds exactly one TextView with the ad's text.
        return container.childCount == 1 && (container.getChildAt(0) as TextView).text == "广告"
    }

    @Test
    fun firstLaunchAgreeStoresConsentStartsSdkAndOpensMain() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        // Not cancelable, so the dialog cannot be dismissed without choosing.
        assertFalse(shadowOf(dialog).isCancelable)
        val text = dialog.requireViewById<TextView>(R.id.tv_top).text as Spanned
        // The text starts with four tabs.
        assertTrue(text.startsWith("\t\t\t\t您需要同意《隐私政策》和《用户协议》后才能使用"))
        // Only the two bracketed titles are coloured, each in Color.BLUE, in this order.
        assertEquals(listOf("《隐私政策》", "《用户协议》"), text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .map { assertEquals(Color.BLUE, it.foregroundColor); text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })

        dialog.requireViewById<View>(R.id.tv_sure).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(CacheUtil.get("agree_agreement", false))
        assertEquals(MainActivity::class.java.name, opened(splash))
        assertTrue(splash.isFinishing)
        // Agreeing started the SDK in this application, so the next launch skips the dialog and
        // shows the ad.
        assertTrue(adShown(launch()))
    }

    @Test
    fun firstLaunchCancelClosesAndAsksAgainNextLaunch() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(splash.isFinishing)
        assertNull(opened(splash))
        // Cancelling stores no consent, so the next launch must show a new dialog.
        assertFalse(CacheUtil.get("agree_agreement", false))
        launch()
        assertNotSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun policyLinksOpenTheirShippedPagesInTheBrowser() {
        val splash = launch()
        val tvTop = ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.tv_top)
        val text = tvTop.text as Spanned
        // Each ClickableSpan starts BrowserActivity with the page in its "url" extra. The privacy
        // policy comes before the user agreement.
        val urls = text.getSpans(0, text.length, ClickableSpan::class.java).map {
            it.onClick(tvTop)
            val intent = shadowOf(splash).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, intent.component?.className)
            intent.getStringExtra("url")!!
        }
        assertEquals(listOf(Constants.PRIVACY_POLICY, Constants.USER_AGREEMENT), urls)
        // open throws if a page is missing from the APK's assets.
        urls.forEach { splash.assets.open(it.removePrefix("file:///android_asset/")).close() }
    }

    @Test
    fun laterLaunchStartsSdkAndShowsSplashAdUntilDismissed() {
        CacheUtil.put("agree_agreement", true)
        // Robolectric ran the application's onCreate before consent was stored, so running it
        // again lets app start-up see consent and start the SDK.
        RuntimeEnvironment.getApplication().onCreate()
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(adShown(splash))
        // MainActivity waits while the ad is on screen.
        assertNull(opened(splash))
        // After 3 seconds the ad removes itself and its dismiss callback opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(0, splash.requireViewById<FrameLayout>(R.id.fl_container).childCount)
        assertEquals(MainActivity::class.java.name, opened(splash))
    }

    @Test
    fun laterLaunchOpensMainAtOnceWhenTheAdFailsToLoad() {
        // Consent is stored but this start of the app did not start the ad SDK.
        CacheUtil.put("agree_agreement", true)
        val splash = launch()
        // Idling inside adShown has also delivered the load error, so the start of MainActivity
        // can be checked right after.
        assertFalse(adShown(splash))
        assertEquals(MainActivity::class.java.name, opened(splash))
        assertTrue(splash.isFinishing)
    }
}
