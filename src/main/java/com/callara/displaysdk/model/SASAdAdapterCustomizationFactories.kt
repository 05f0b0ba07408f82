/*
 * Holds an optional factory that turns native ad assets into a view binder, which may be null; no
 * factory is set by default.
 */
package com.callara.displaysdk.model

import com.callara.displaysdk.ad.nativead.SASNativeAdViewBinder

data class SASAdAdapterCustomizationFactories(
    val nativeAdViewBinderFactory: ((SASNativeAdAssets) -> SASNativeAdViewBinder?)? = null,
)
