/*
 * Holds native ad assets where every field is optional and defaults to null, so a caller can fill
 * in only the parts an ad actually has.
 */
package com.callara.displaysdk.model

import android.view.View

data class SASNativeAdAssets(
    val title: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val advertiser: String? = null,
    val rating: Double? = null,
    /* Icon image */
    val iconImage: ViewAsset? = null,
    /* Cover image */
    val mainView: ViewAsset? = null,
) {
    data class ViewAsset(
        val view: View?,
        val url: String?,
        val width: Int?,
        val height: Int?,
    )
}
