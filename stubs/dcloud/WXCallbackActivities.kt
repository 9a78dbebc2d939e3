// Stand-ins for DCloud's WeChat callback activities (served nowhere): sign-in and payment are not
// rebuilt. Each takes the intent that WeChat started it with and closes; no payment is made.
package io.dcloud.feature.payment.weixin

import android.app.Activity
import android.os.Bundle
import android.util.Log

open class AbsWXCallbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("WXCallback", "WeChat result: $intent")
        finish()
    }
}

open class AbsWXPayCallbackActivity : AbsWXCallbackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Nothing was paid.
        setResult(RESULT_CANCELED)
        super.onCreate(savedInstanceState)
    }
}
