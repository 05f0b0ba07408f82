package com.callara.displaysdk.model

import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification
import com.callara.displaysdk.model.digitalserviceact.SASReceivedDigitalServiceActConfig
import com.callara.displaysdk.tracking.video.SASVideoTrackingEvent
import com.callara.displaysdk.tracking.viewability.SASViewabilityTrackingEvent

/**
 * One ad read from an ad response: the adapter that renders it, its format, creative, sizes,
 * tracking pixels, native assets, bidding price and, for mediation ads, the mediated SDK.
 */
data class SASAd(
    val androidAdapterClassName: String,
    val formatType: SASAdFormatType,
    val bannerIntegrationType: Int? = null,
    val insertionId: String? = null,
    val creativeHtml: String? = null,
    val creativeScriptUrl: String? = null,
    val trackingScript: String? = null,
    val impressionPixelUrls: List<String>? = null,
    val impressionPixelInAdm: Boolean? = null,
    val adLoadedPixels: List<String>? = null,
    val clickTrackingUrls: List<String>? = null,
    val clickThroughUrl: String? = null,
    val viewabilityTrackingUrls: List<SASViewabilityTrackingEvent>? = null,
    val videoTrackingEvents: List<SASVideoTrackingEvent>? = null,
    val portraitWidth: Int? = null,
    val portraitHeight: Int? = null,
    val landscapeWidth: Int? = null,
    val landscapeHeight: Int? = null,
    val interstitialDuration: Int? = null,
    val closeOnClick: Boolean? = null,
    val closeButtonAppearanceDelay: Int? = null,
    val mediaUrl: String? = null,
    val vastUrl: String? = null,
    val vastMarkup: String? = null,
    val omSdkAdVerifications: List<SCSVastAdVerification>? = null,
    val isAutoClose: Boolean? = null,
    val skipPolicy: Int? = null,
    val audioMode: Int? = null,
    val videoBlurredBackgroundRadius: Int? = null,
    val redirectOnFirstClick: Boolean? = null,
    val serverSideExtraParameters: Map<String, Any?>? = null,
    val backgroundColor: String? = null,
    val creativeWidth: Int? = null,
    val creativeHeight: Int? = null,
    val parallaxVideoWidth: Int? = null,
    val parallaxVideoHeight: Int? = null,
    val parallaxMode: Int? = null,
    val parallaxMargins: Map<String, Any?>? = null,
    val channelType: Int? = null,
    val title: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val sponsored: String? = null,
    val rating: Double? = null,
    val iconUrl: String? = null,
    val iconUrlWidth: Int? = null,
    val iconUrlHeight: Int? = null,
    val coverImageUrl: String? = null,
    val coverImageUrlWidth: Int? = null,
    val coverImageUrlHeight: Int? = null,
    val bidPriceCpm: Double? = null,
    val bidPriceCurrency: String? = null,
    val digitalServiceAct: SASReceivedDigitalServiceActConfig? = null,
    val mediationAndroidAdapterClassName: String? = null,
    val mediationSdkId: Int? = null,
    val mediationSdkName: String? = null,
    val mediationPlacementInfo: String? = null,
    val errorUrls: List<String>? = null,
    val adParameters: String? = null,
) {
    val adapterClassName: String get() = androidAdapterClassName
    val clickPixelUrls: List<String>? get() = clickTrackingUrls
    val adLoadedPixelUrls: List<String>? get() = adLoadedPixels
    val viewabilityTrackingEvents: List<SASViewabilityTrackingEvent>? get() = viewabilityTrackingUrls
    val adVerifications: List<SCSVastAdVerification>? get() = omSdkAdVerifications
    val vastErrorPixelUrls: List<String>? get() = errorUrls
    val extraParameters: Map<String, Any?>? get() = serverSideExtraParameters
    val dsaConfig: SASReceivedDigitalServiceActConfig? get() = digitalServiceAct
    val biddingPriceCpm: Double? get() = bidPriceCpm
    val biddingPriceCurrency: String? get() = bidPriceCurrency
    val nativeAdTitle: String? get() = title
    val nativeAdBody: String? get() = body
    val nativeAdCallToAction: String? get() = callToAction
    val nativeAdAdvertiser: String? get() = sponsored
    val nativeAdRating: Double? get() = rating
    val nativeAdIconImageUrl: String? get() = iconUrl
    val nativeAdIconImageWidth: Int? get() = iconUrlWidth
    val nativeAdIconImageHeight: Int? get() = iconUrlHeight
    val nativeAdCoverImageUrl: String? get() = coverImageUrl
    val nativeAdCoverImageWidth: Int? get() = coverImageUrlWidth
    val nativeAdCoverImageHeight: Int? get() = coverImageUrlHeight

    /**
     * The same ad with the fields a VAST document completes (pixels, tracking, media, sizes).
     */
    fun copy(
        impressionPixelUrls: List<String>? = this.impressionPixelUrls,
        clickPixelUrls: List<String>? = this.clickTrackingUrls,
        clickThroughUrl: String? = this.clickThroughUrl,
        viewabilityTrackingEvents: List<SASViewabilityTrackingEvent>? = this.viewabilityTrackingUrls,
        videoTrackingEvents: List<SASVideoTrackingEvent>? = this.videoTrackingEvents,
        portraitWidth: Int? = this.portraitWidth,
        portraitHeight: Int? = this.portraitHeight,
        closeButtonAppearanceDelay: Int? = this.closeButtonAppearanceDelay,
        mediaUrl: String? = this.mediaUrl,
        vastMarkup: String? = this.vastMarkup,
        errorUrls: List<String>? = this.errorUrls,
        adVerifications: List<SCSVastAdVerification>? = this.omSdkAdVerifications,
        adParameters: String? = this.adParameters,
        skipPolicy: Int? = this.skipPolicy,
    ) = SASAd(
        androidAdapterClassName, formatType, bannerIntegrationType, insertionId, creativeHtml,
        creativeScriptUrl, trackingScript, impressionPixelUrls, impressionPixelInAdm, adLoadedPixels,
        clickPixelUrls, clickThroughUrl, viewabilityTrackingEvents, videoTrackingEvents,
        portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, interstitialDuration,
        closeOnClick, closeButtonAppearanceDelay, mediaUrl, vastUrl, vastMarkup, adVerifications,
        isAutoClose, skipPolicy, audioMode, videoBlurredBackgroundRadius, redirectOnFirstClick,
        serverSideExtraParameters, backgroundColor, creativeWidth, creativeHeight,
        parallaxVideoWidth, parallaxVideoHeight, parallaxMode, parallaxMargins, channelType, title,
        body, callToAction, sponsored, rating, iconUrl, iconUrlWidth, iconUrlHeight, coverImageUrl,
        coverImageUrlWidth, coverImageUrlHeight, bidPriceCpm, bidPriceCurrency, digitalServiceAct,
        mediationAndroidAdapterClassName, mediationSdkId, mediationSdkName, mediationPlacementInfo,
        errorUrls, adParameters,
    )
}
