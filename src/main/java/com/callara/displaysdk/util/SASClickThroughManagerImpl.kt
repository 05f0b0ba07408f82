/*
 * Opens a URL in a Custom Tab, falling back to a plain ACTION_VIEW intent if building or launching
 * the tab throws. Both paths add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since
 * a non-activity context needs a new task to start one.
 */
package com.callara.displaysdk.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

internal class SASClickThroughManagerImpl(
    private val context: Context
) : SASClickThroughManager {

    override fun open(url: String) {
        val uri = Uri.parse(url)
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            if (context !is Activity) {
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            customTabsIntent.launchUrl(context, uri)
        } catch (exception: Throwable) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (context !is Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
