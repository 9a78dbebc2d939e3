/*
 * Robolectric tests for the app's helpers: the two wxapi entry activities, CacheUtil storage,
 * building JavaScript calls on both WebView types, the page-finished hook, the binding helpers and
 * the view helpers. Each test builds its views or activities from the application Robolectric
 * creates for it. CacheUtilBeforeInitTest runs on plain JUnit with no Android application, so it
 * sees CacheUtil before any initialisation.
 */
package com.evvator.qingdan.h5app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evvator.qingdan.h5app.databinding.ActivitySplashBinding
import com.evvator.qingdan.h5app.databinding.DialogAgreementBinding
import com.evvator.qingdan.h5app.ext.binding
import com.evvator.qingdan.h5app.ext.dip
import com.evvator.qingdan.h5app.ext.forContentView
import com.evvator.qingdan.h5app.ext.loadJsFun
import com.evvator.qingdan.h5app.ext.onPageFinished
import com.evvator.qingdan.h5app.ext.setRealHeight
import com.evvator.qingdan.h5app.ext.setViewBackground
import com.evvator.qingdan.h5app.ext.toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import store.meichuangyx.com.wxapi.WXEntryActivity
import store.meichuangyx.com.wxapi.WXPayEntryActivity

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    /**
     * A getter rather than a stored value, so each access reads the application that Robolectric
     * has created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun weChatEntriesAreExportedTakeTheirResultAndClose() {
        for (entry in listOf(WXEntryActivity::class.java, WXPayEntryActivity::class.java)) {
            // The entries must be exported so that another app can start them.
            assertTrue(app.packageManager.getActivityInfo(ComponentName(app, entry), 0).exported)
            // setup runs create, start and resume, and each entry finishes during onCreate, so by
            // the time setup returns it is already finishing.
            val activity = Robolectric.buildActivity(entry, Intent().putExtra("_wxapi_command_type", 5)).setup().get()
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        }
    }

    @Test
    fun cacheUtilRoundTripsTypesThroughThePreferencesAndStoresOthersAsText() {
        // String, Int, Boolean and Long come back as the same type; the Double 1.5 comes back only
        // as the text "1.5", and the missing key yields the given default 7.
        CacheUtil.put("s", "v")
        CacheUtil.put("i", 3)
        CacheUtil.put("b", true)
        CacheUtil.put("l", 5L)
        CacheUtil.put("d", 1.5)
        assertEquals(listOf("v", 3, true, 5L, "1.5", 7), listOf<Any>(CacheUtil.get<String>("s", ""),
            CacheUtil.get<Int>("i", 0), CacheUtil.get<Boolean>("b", false), CacheUtil.get<Long>("l", 0L),
            CacheUtil.get<String>("d", ""), CacheUtil.get<Int>("missing", 7)))
        // The values sit in the shared preferences file "store.meichuangyx.com", mode 0 (private),
        // with the Long stored as a long.
        assertEquals(5L, app.getSharedPreferences("store.meichuangyx.com", 0).getLong("l", 0))
    }

    @Test
    fun loadJsFunQuotesParamsOnSystemAndX5WebViews() {
        val system = WebView(app)
        val x5 = com.tencent.smtt.sdk.WebView(app)
        // Each argument is wrapped in single quotes, even the number 1 and null, giving
        // "javascript:fn('a','1','null')".
        system.loadJsFun("fn", "a", 1, null)
        x5.loadJsFun("fn", "a", 1, null)
        assertEquals("javascript:fn('a','1','null')", shadowOf(system).lastEvaluatedJavascript)
        // The SDK WebView wraps a system WebView here, and the script reaches it through
        // evaluateJavascript, which is what lastEvaluatedJavascript records.
        assertEquals("javascript:fn('a','1','null')", shadowOf(x5.view as WebView).lastEvaluatedJavascript)
        system.loadJsFun("fn")
        x5.loadJsFun("fn")
        // With no arguments, the parentheses stay empty.
        assertEquals("javascript:fn()", shadowOf(system).lastEvaluatedJavascript)
        assertEquals("javascript:fn()", shadowOf(x5.view as WebView).lastEvaluatedJavascript)
    }

    @Test
    fun onPageFinishedRunsTheBlockWithTheFinishedUrl() {
        val web = WebView(app)
        var finished: String? = null
        web.onPageFinished { view, url -> assertSame(web, view); finished = url }
        // onPageFinished works by installing a WebViewClient, so calling that client's hook
        // directly stands in for a finished load.
        shadowOf(web).webViewClient.onPageFinished(web, Constants.WEB_URL)
        assertEquals(Constants.WEB_URL, finished)
    }

    @Test
    fun bindingHelpersGiveTheLayoutsBinding() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // forContentView sets the layout as the activity's content, so the binding's view is the
        // same object as the one in the activity.
        val splash = activity.forContentView<ActivitySplashBinding>(R.layout.activity_splash)
        assertSame(activity.requireViewById<View>(R.id.fl_container), splash.flContainer)
        // An application context is enough to inflate the dialog layout and read its texts.
        assertEquals("同意", app.binding<DialogAgreementBinding>(R.layout.dialog_agreement).tvSure.text)
        val fragment = Fragment()
        // commitNow adds the fragment at once, so it already has a context when the binding is
        // inflated.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        // flContainer is the layout's root, and a null parent shows the fragment helper inflates
        // without attaching it.
        assertTrue(fragment.binding<ActivitySplashBinding>(R.layout.activity_splash).flContainer.parent == null)
    }

    /**
     * 440dpi gives a display density of 2.75, which the pixel checks below rely on.
     */
    @Test
    @Config(qualifiers = "440dpi")
    fun viewHelpersSetBackgroundSizeAndToast() {
        val view = View(app)
        setViewBackground(view, 0xFFFF0000, 0xFF0000FF, 2, 128, 4f)
        val drawable = view.background as GradientDrawable
        // The corner radius is taken in dp: 4 × 2.75 = 11 px. The fill is the first colour, and
        // the alpha is 128.
        assertEquals(listOf(0xFFFF0000.toInt(), 11f, 128), listOf(drawable.color!!.defaultColor, drawable.cornerRadius, drawable.alpha))
        setViewBackground(view, 0, 0, 0, 0, 0f)
        val plain = view.background as GradientDrawable
        // With all zeros there is no fill colour, no radius, and the alpha stays at the full 255,
        // so an alpha of 0 is not applied.
        assertEquals(listOf(null, 0f, 255), listOf(plain.color, plain.cornerRadius, plain.alpha))

        // 10 dp × 2.75 = 27.5 px, truncated to 27.
        assertEquals(27, app.dip(10))
        view.layoutParams = ViewGroup.LayoutParams(0, 0)
        // The height is taken as pixels, not scaled by density, and truncated: 12.7 becomes 12.
        view.setRealHeight(12.7)
        assertEquals(12, view.layoutParams.height)
        app.toast("hi")
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
    }
}

class CacheUtilBeforeInitTest {
    @Test
    fun beforeInitGetGivesTypeDefaultsAndPutSavesNothing() {
        // Before initialisation, get ignores the default it is given and returns the type's own
        // default: "", 0, false and 0L. A String read gives "" even when the default is 1.5.
        assertEquals(listOf("", 0, false, 0L, ""), listOf<Any>(CacheUtil.get<String>("s", "v"), CacheUtil.get<Int>("i", 3),
            CacheUtil.get<Boolean>("b", true), CacheUtil.get<Long>("l", 5L), CacheUtil.get<String>("d", 1.5)))
        // put saves nothing and returns null.
        assertNull(CacheUtil.put("s", "v"))
    }
}
