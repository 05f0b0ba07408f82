package evdarix.milibrisreader;

/** The format of an ad, as the ads SDK's logs number it (0 to 10, in this order). */
public enum AdFormatType {
    AD_FORMAT_TYPE_UNSPECIFIED,
    BANNER,
    INTERSTITIAL,
    NATIVE_EXPRESS,
    NATIVE_CONTENT,
    NATIVE_APP_INSTALL,
    NATIVE_CUSTOM_TEMPLATE,
    DFP_BANNER,
    DFP_INTERSTITIAL,
    REWARD_BASED_VIDEO_AD,
    BANNER_SEARCH_ADS
}
