/*
 * Banner adapter: exposes its banner view and receives runtime info.
 */
package com.callara.displaysdk.adadapter

import android.view.View

internal interface SASBannerAdapter : SASAdAdapter {

    val bannerView: View

    fun onRuntimeInfoChange(info: Map<String, Any>)
}
