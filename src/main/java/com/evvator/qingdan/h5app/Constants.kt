/*
 * Holds the asset page URLs, ad ids, SDK app id and the preference key for the agreement flag.
 */
package com.evvator.qingdan.h5app

object Constants {
    const val WEB_URL = "file:///android_asset/index.html"
    const val TURBO_APPID = "YOUR_TURBO_APP_ID"
    const val  SPLASH_AD_ID = "YOUR_SPLASH_AD_ID"
    const val  INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_ID"
    const val  REWARD_AD_ID = "YOUR_REWARD_AD_ID"
    const val  AGREE_AGREEMENT = "agree_agreement"
    const val  USER_AGREEMENT = "file:///android_asset/pages/columnGoods/static/yhxy.html"
    const val  PRIVACY_POLICY = "file:///android_asset/pages/columnGoods/static/yszc.html"

}
