/*
 * Shows a full-screen WebView with JavaScript enabled and loads the URL carried in the "extra_url"
 * extra. createIntent builds the launching intent with that same key, so the two must keep
 * matching.
 */
package com.valnozo.appconsentlibrary.ui.webview

import sdk.consent.core.ui.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.valnozo.appconsentlibrary.R

/**
 * Вебвью
 */
class WebViewActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_view)
        val myWebView = this.findViewById<WebView>(R.id.webView)
        val webSettings = myWebView.settings
        webSettings.javaScriptEnabled = true
        // When the intent has no extras, the ?. chain yields null, and that null is what reaches
        // loadUrl.
        with(findViewById<WebView>(R.id.webView)) {
            loadUrl(intent.extras?.getString("extra_url"))
        }
    }

    companion object {
        /**
         * Создать интент для запуска вебвью
         * [android.os.Bundle] с ключом "extra_url"
         *
         * @param context the [android.content.Context].
         * @param url     url.
         * @return the [android.content.Intent]
         */
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("extra_url", url)
            return intent
        }
    }


}
