/*
 * Holds the adapter chosen by the selector with its ad and base ad.
 */
package com.callara.displaysdk.adadapter

import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASBaseAd

internal class SASAdAdapterSelectorResponse<T : SASAdAdapter>(
    val selectedAdapter: T,
    val selectedAd: SASAd,
    val selectedBaseAd: SASBaseAd
)
