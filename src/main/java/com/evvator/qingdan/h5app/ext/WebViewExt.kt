package com.evvator.qingdan.h5app.ext

import android.webkit.WebView
import android.webkit.WebViewClient

/***
 * 原生调用 H5 的 js 方法
 * 抽象拓展
 * @param funName js 方法名
 * @param params js 方法参数
 */
fun WebView.loadJsFun(funName: String,vararg params: Any?) {
    //拼装拼接字符串数据
   val stringBuilder = StringBuilder()
    // Each value is quoted and joined with commas. For example, ("a", 1, null) gives
    // 'a','1','null'.
    params.forEachIndexed { index, any ->
        if (index == params.size - 1) stringBuilder.append("'" + any + "'")
        else {
            stringBuilder.append("'$any",)
            stringBuilder.append("',")
        }
    }
    // With no params this calls funName(). The result is discarded. It must run on the UI thread.
    if (params.isNotEmpty()) this.evaluateJavascript("javascript:$funName($stringBuilder)", null)
    else this.evaluateJavascript("javascript:$funName()", null)
}

/***
 * 原生调用 H5 的 js 方法（X5 WebView）
 * 抽象拓展
 * @param funName js 方法名
 * @param params js 方法参数
 */
fun com.tencent.smtt.sdk.WebView.loadJsFun(funName: String,vararg params: Any?) {
    //拼装拼接字符串数据
    val stringBuilder = StringBuilder()
    // Uses the same quoting as the system WebView version. For example, ("a", 1) gives 'a','1'.
    params.forEachIndexed { index, any ->
        if (index == params.size - 1) stringBuilder.append("'" + any + "'")
        else {
            stringBuilder.append("'$any",)
            stringBuilder.append("',")
        }
    }
    if (params.isNotEmpty()) this.evaluateJavascript("javascript:$funName($stringBuilder)", null)
    else this.evaluateJavascript("javascript:$funName()", null)
}
/**
 * 页面加载完成回调
 * 抽象拓展
 * onPageFinished
 */
fun WebView.onPageFinished(block: (WebView?, String?) -> Unit) {
    // Replaces any existing webViewClient, so a second call drops the earlier block and client.
    webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // The default handling runs before block.
            super.onPageFinished(view, url)
            block(view, url)
        }
    }
}
