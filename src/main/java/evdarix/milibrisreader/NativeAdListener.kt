package evdarix.milibrisreader

/** Told when a native ad loads, fails, is clicked or closed: the display SDK's listener. */
typealias NativeAdListener = com.callara.displaysdk.ad.nativead.SASNativeAdView.NativeAdListener
