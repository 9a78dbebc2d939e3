// Stand-in for the Turbo ad SDK (served nowhere): no ad service is reached. Only the members that
// the app calls are here; a started SDK gives a plain placeholder splash ad (see MKSplashAd.kt).
package com.turbo.main

import android.app.Activity
import android.content.Context
import com.turbo.main.tn.MKSplashAd
import com.turbo.main.tn.SplashAdListener

object TurboAd {
    /** The application the SDK was started in; ads load only there. */
    internal var application: Context? = null

    fun startWithAppId(context: Context, appId: String) {
        application = context.applicationContext
    }

    fun createSplashAd(activity: Activity, placementId: String, listener: SplashAdListener, timeout: Int) =
        MKSplashAd(activity, placementId, listener)
}

object TurboLog {
    var isEnableLog = false
}
