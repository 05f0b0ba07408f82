package com.callara.displaysdk.ad.interstitial

import android.app.Activity

/**
 * The full-screen activity interstitial ads are shown in; the interstitial manager names its class.
 */
open class SASInterstitialActivity : Activity()
