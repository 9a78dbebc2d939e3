/*
 * Wires app-wide startup: list pull-to-refresh defaults are set when the Application object is
 * built, and onCreate then opens the preference store and reads the agreement flag. The ad SDK and
 * the X5 browser core are started by lazyLoad, which onCreate calls only when that flag is already
 * stored as true. CacheUtil.init must run before the flag is read, or the read falls back to
 * false.
 */
package com.evvator.qingdan.h5app

import android.app.Application
import android.util.Log
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.QbSdk.PreInitCallback
import com.turbo.main.TurboAd
import com.turbo.main.TurboLog
import com.evvator.qingdan.h5app.Constants.AGREE_AGREEMENT
import com.evvator.qingdan.h5app.Constants.TURBO_APPID
import java.util.HashMap

class App : Application()  {
    companion object{
        /**
         * Assigned in onCreate, so reading it before the Application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }

    /**
     * Registering the creators in init puts them in place before any SmartRefreshLayout is
     * inflated.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setHeaderInsetStart(50f)
            return@setDefaultRefreshHeaderCreator MaterialHeader(context)
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            return@setDefaultRefreshFooterCreator ClassicsFooter(context).setDrawableSize(20f).setTextSizeTitle(10f)
        }
    }
    override fun onCreate() {
        super.onCreate()
        instance = this
        TurboLog.isEnableLog = true
        CacheUtil.init(this)
        // With the flag missing or false, no SDK is started here.
        if (CacheUtil.get(AGREE_AGREEMENT, false)) {
            lazyLoad()
        }

    }

    fun lazyLoad() {
        //土拨鼠初始化
        TurboAd.startWithAppId(this, TURBO_APPID)
        //腾讯浏览器的初始化
        val map = HashMap<String, Any>()
        // These settings are passed to initTbsSettings, which runs before initX5Environment so
        // they apply to that start.
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initX5Environment(this, object : PreInitCallback {
            override fun onViewInitFinished(isX5: Boolean) {
                Log.e("sss", "isX5内核=${isX5}")
            }

            override fun onCoreInitFinished() {
            }
        })
    }



}
