/*
 * Lets DataBindingUtil find the binding class for a layout: given the inflated root view and its
 * layout id, getDataBinder builds the matching binding from the classes in Bindings.kt. Layouts it
 * does not know give null. The empty DataBindingComponent interface declared below is the type
 * that the mapper's signatures name.
 */
package androidx.databinding

import android.view.View
import com.evvator.qingdan.h5app.R
import com.evvator.qingdan.h5app.databinding.ActivityBrowserBinding
import com.evvator.qingdan.h5app.databinding.ActivityMainBinding
import com.evvator.qingdan.h5app.databinding.ActivitySplashBinding
import com.evvator.qingdan.h5app.databinding.DialogAgreementBinding

// What the Android build generates for DataBindingUtil: the binding class of each layout.
class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Each constructor looks up its views at once, so a layout lacking one of the expected ids
     * fails here.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.activity_splash -> ActivitySplashBinding(view)
            R.layout.dialog_agreement -> DialogAgreementBinding(view)
            R.layout.activity_browser -> ActivityBrowserBinding(view)
            R.layout.activity_main -> ActivityMainBinding(view)
            else -> null
        }

    /**
     * Layouts with several root views get no binding.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null

    /**
     * Any tag maps to 0, so no layout is found by tag.
     */
    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(localId: Int): String? = null
}

interface DataBindingComponent
