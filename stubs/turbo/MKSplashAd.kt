// Stand-in for the Turbo ad SDK's splash ad (served nowhere): it loads nothing from a network. It
// is ready once the SDK was started, and shows a solid block with the word 广告 that dismisses
// itself after a short countdown.
package com.turbo.main.tn

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.anythink.core.api.ATAdInfo
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.turbo.main.TurboAd

class MKSplashAd(
    private val activity: Activity,
    private val placementId: String,
    private val listener: SplashAdListener
) {
    private val handler = Handler(Looper.getMainLooper())
    private var ready = false

    fun loadAd() {
        handler.post {
            if (TurboAd.application == activity.applicationContext) {
                ready = true
                listener.onSplashAdLoad(placementId)
            } else {
                listener.onSplashAdError(MKError("TurboAd.startWithAppId has not been called"), placementId)
            }
        }
    }

    fun isAdReady() = ready

    fun show(activity: Activity, container: ViewGroup) {
        val ad = TextView(activity).apply {
            text = "广告"
            textSize = 32f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5))
        }
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        handler.postDelayed({
            container.removeView(ad)
            listener.onAdDismiss(ATAdInfo(), ATSplashAdExtraInfo())
        }, 3000)
    }
}

class MKError(val desc: String?)

interface SplashAdListener {
    fun onSplashAdLoad(placementId: String?)
    fun onSplashAdError(error: MKError?, placementId: String?)
    fun onAdDismiss(atAdInfo: ATAdInfo?, atSplashAdExtraInfo: ATSplashAdExtraInfo?)
}
