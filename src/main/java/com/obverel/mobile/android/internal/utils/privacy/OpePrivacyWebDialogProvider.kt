package com.obverel.mobile.android.internal.utils.privacy

import android.app.AlertDialog
import android.content.Context
import android.webkit.WebView

/**
 * Shows the SDK's privacy page in a dialog over the app.
 */
class OpePrivacyWebDialogProvider {

    fun show(context: Context, privacyUrl: String): AlertDialog {
        val webView = WebView(context)
        webView.loadUrl(privacyUrl)
        return AlertDialog.Builder(context)
            .setView(webView)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
