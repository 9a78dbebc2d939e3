/*
 * Decides at launch between a consent dialog and a splash ad, then hands off to MainActivity. A
 * cached AGREE_AGREEMENT flag picks the path. When the flag is set, a TurboAd splash ad is created
 * with the shared listener and loaded; the listener shows the ad once it loads and moves on when
 * loading fails or the ad is dismissed. Otherwise a non-cancelable dialog shows the consent text,
 * whose two blue links open the policies in BrowserActivity. Agreeing stores the flag, calls
 * App.instance.lazyLoad() and goes straight to MainActivity, while declining closes this screen.
 */
package com.evvator.qingdan.h5app.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.anythink.core.api.ATAdInfo
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.turbo.main.TurboAd
import com.turbo.main.tn.MKError
import com.turbo.main.tn.MKSplashAd
import com.turbo.main.tn.SplashAdListener
import com.evvator.qingdan.h5app.App
import com.evvator.qingdan.h5app.CacheUtil
import com.evvator.qingdan.h5app.Constants
import com.evvator.qingdan.h5app.R
import com.evvator.qingdan.h5app.databinding.ActivitySplashBinding
import com.evvator.qingdan.h5app.databinding.DialogAgreementBinding

/**
 * 开屏 + 隐私政策
 */
class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding

    /**
     * Assigned in loadAd before loading starts, so it is already set when the load callback
     * arrives.
     */
    private var mkSplashAd: MKSplashAd? = null
    private val callback = object : SplashAdListener {

        override fun onSplashAdLoad(placementId: String?) {
            mkSplashAd?.run {
                // The ad is shown only when the SDK reports it ready, and it is drawn into
                // flContainer.
                if (isAdReady()) {
                    show(this@SplashActivity, binding.flContainer)
                }
            }
        }

        override fun onSplashAdError(error: MKError?, placementId: String?) {
            Log.e("onSplashAdError", error?.desc ?: "")
            // A failed load goes straight to MainActivity, so the user does not stay on the splash
            // screen.
            jumpToMainActivity()
        }

        override fun onAdDismiss(atAdInfo: ATAdInfo?, atSplashAdExtraInfo: ATSplashAdExtraInfo?) {
            jumpToMainActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@SplashActivity, R.layout.activity_splash)
        ImmersionBar.with(this, false).run {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_HIDE_BAR)
            fullScreen(true)
            init()
        }
        // The flag defaults to false, so a first launch, or any launch after a decline, shows the
        // dialog.
        if (CacheUtil.get(Constants.AGREE_AGREEMENT, false)) {
            loadAd()
        } else {
            showAgreementDialog()
        }
    }

    private fun loadAd() {
        mkSplashAd = TurboAd.createSplashAd(this@SplashActivity, "YOUR_SPLASH_PLACEMENT_ID", callback, 5000)
        mkSplashAd?.loadAd()
    }

    /**
     * type 1 opens the privacy policy; any other value opens the user agreement.
     */
    private inner class CustomClick constructor(
        private val type: Int
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            val url = if (type == 1) {
                Constants.PRIVACY_POLICY
            } else {
                Constants.USER_AGREEMENT
            }
            startActivity(Intent(this@SplashActivity, BrowserActivity::class.java).putExtra("url", url))
        }
    }

    /**
     * Built once when the activity object is constructed. Each link gets a click span and a blue
     * color span over the same range.
     */
    private val privacyPolicy: SpannedString =
        SpannableStringBuilder().run {
            append("\t\t\t\t您需要同意")
            var color = ForegroundColorSpan(Color.BLUE)
            var s = length
            // Arguments are evaluated left to right, so the start index is the length before the
            // append. Example: four tabs plus 您需要同意 give a length of 9, so 《隐私政策》 spans 9 to 15.
            // After 和, 《用户协议》 spans 16 to 22.
            setSpan(CustomClick(1), length, append("《隐私政策》").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(color, s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append("和")
            color = ForegroundColorSpan(Color.BLUE)
            s = length
            setSpan(CustomClick(2), length, append("《用户协议》").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(color, s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append("后才能使用，请您充分阅读并理解以上政策和协议内容，且接受全部内容后点击“同意”按钮。请您充分了解，在使用本产品的过程中我们可能会收集、使用或者共享您个人信息的情形，特性您说明如下：\n")
            append("\t\t\t\t1、基于您的明确授权，我们会收集、使用您的必要信息；\n")
            append("\t\t\t\t2、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；\n")
            append("\t\t\t\t3、关于您的个人信息等相关问题，详见《隐私政策》全文，请您认真阅读并充分理解。我们会不断完善技术和安全管理，保护您的个人信息。")
            // The result is an immutable copy of the builder that keeps its spans.
            SpannedString(this)
        }

    private fun jumpToMainActivity() {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        // Calling finish removes the splash screen, so pressing back in MainActivity does not
        // return here.
        finish()
    }

    private fun showAgreementDialog() {
        val dialogBinding = DataBindingUtil.inflate<DialogAgreementBinding>(LayoutInflater.from(this), R.layout.dialog_agreement, null, false)
        val dialog = MaterialDialog(this@SplashActivity).apply {
            setContentView(dialogBinding.root)
            cancelable(false)
        }
        dialogBinding.run {
            tvTop.text = privacyPolicy
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            tvTop.movementMethod = LinkMovementMethod.getInstance()
            tvCancel.setOnClickListener {
                dialog.dismiss()
                // Declining stores nothing, so the dialog appears again on the next launch.
                finish()
            }
            tvSure.setOnClickListener {
                dialog.dismiss()
                // Agreeing skips the ad for this launch; the stored flag makes later launches load
                // it.
                CacheUtil.put(Constants.AGREE_AGREEMENT, true)
                App.instance.lazyLoad()
                jumpToMainActivity()
            }
        }
        dialog.show()
    }

    private fun hideNavigationBar(window: Window) {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.decorView.setOnSystemUiVisibilityChangeListener {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
