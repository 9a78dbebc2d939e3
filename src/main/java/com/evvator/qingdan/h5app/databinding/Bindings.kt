/*
 * Binding classes for the app's four layouts. Each takes the layout's root view, hands it to
 * ViewDataBinding with no binding component and 0 local fields, and looks up its views in its
 * constructor with requireViewById. A layout without one of the ids therefore throws
 * IllegalArgumentException as soon as its binding is made. The bindings hold views only; there are
 * no variables to set and nothing to rebind.
 */
package com.evvator.qingdan.h5app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.evvator.qingdan.h5app.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView

// The binding classes that the Android build generates from the layouts, written by hand: each
// finds its layout's views by id and has no variables.
abstract class LayoutBinding(root: View) : ViewDataBinding(null, root, 0) {
    /**
     * With no variables, executing the bindings does nothing.
     */
    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    /**
     * Returning false tells callers that no variable with that id exists.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    /**
     * Reporting nothing pending means executePendingBindings has no work to do.
     */
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
}

class ActivitySplashBinding(root: View) : LayoutBinding(root) {
    /**
     * Found through the root itself, so it matches when fl_container is the layout's root view.
     */
    val flContainer: FrameLayout = root.requireViewById(R.id.fl_container)
}

class DialogAgreementBinding(root: View) : LayoutBinding(root) {
    val tvTop: TextView = root.requireViewById(R.id.tv_top)
    val tvCancel: TextView = root.requireViewById(R.id.tv_cancel)
    val tvSure: TextView = root.requireViewById(R.id.tv_sure)
}

class ActivityBrowserBinding(root: View) : LayoutBinding(root) {
    val rlTitle: RelativeLayout = root.requireViewById(R.id.rl_title)
    val ivBack: ImageView = root.requireViewById(R.id.iv_back)
    val tvTitle: TextView = root.requireViewById(R.id.tv_title)
    /**
     * Typed as the SDK WebView from com.tencent.smtt.sdk, not android.webkit.WebView, so the
     * layout must declare that class under web_view.
     */
    val webView: WebView = root.requireViewById(R.id.web_view)
}

class ActivityMainBinding(root: View) : LayoutBinding(root) {
    /**
     * Activity code uses this refresh layout to reload webView when the user pulls down.
     */
    val refreshLayout: SmartRefreshLayout = root.requireViewById(R.id.refresh_layout)
    val webView: WebView = root.requireViewById(R.id.web_view)
}
