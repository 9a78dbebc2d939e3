package com.evvator.qingdan.h5app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.evvator.qingdan.h5app.Constants
import com.evvator.qingdan.h5app.R
import com.evvator.qingdan.h5app.databinding.ActivityMainBinding

/**
 * The H5 app, loaded from the APK's assets; pulling down reloads it.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@MainActivity, R.layout.activity_main)
        binding.refreshLayout.setOnRefreshListener {
            binding.webView.reload()
            it.finishRefresh()
        }
        binding.webView.run {
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            loadUrl(Constants.WEB_URL)
        }
    }

    /**
     * Back steps through the page history first and leaves only when there is none left.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
