/*
 * Builds a read-only snapshot of a native ad's text, rating and image URLs and sizes from an
 * SASAd, then turns it into an SASNativeAdAssets. The companion factory is the entry point: it
 * checks the ad format before copying any field. getNativeAdAssets then wraps the icon and cover
 * images as ViewAsset entries with no View attached, so a caller has to supply views separately.
 */
package com.callara.displaysdk.model

import com.callara.displaysdk.exception.SASInvalidAdException

/**
 * Class containing the native ad components
 */
data class SASNativeAd(
    val title: String?,
    val body: String?,
    val callToAction: String?,
    val advertiser: String?,
    val rating: Double?,
    val iconImageUrl: String?,
    val iconImageWidth: Int?,
    val iconImageHeight: Int?,
    val coverImageUrl: String?,
    val coverImageWidth: Int?,
    val coverImageHeight: Int?
) {
    internal companion object {
        fun createNativeAd(ad: SASAd): SASNativeAd {
            // Only NATIVE_AD ads are accepted; any other format throws SASInvalidAdException, so
            // no SASNativeAd is ever built from a non-native ad.
            if (ad.formatType != SASAdFormatType.NATIVE_AD) {
                throw SASInvalidAdException("${SASAdFormatType.NATIVE_AD} format is expected but ${ad.formatType} ad format was received")
            }

            return SASNativeAd(
                title = ad.nativeAdTitle,
                body = ad.nativeAdBody,
                callToAction = ad.nativeAdCallToAction,
                advertiser = ad.nativeAdAdvertiser,
                rating = ad.nativeAdRating,
                iconImageUrl = ad.nativeAdIconImageUrl,
                iconImageWidth = ad.nativeAdIconImageWidth,
                iconImageHeight = ad.nativeAdIconImageHeight,
                coverImageUrl = ad.nativeAdCoverImageUrl,
                coverImageWidth = ad.nativeAdCoverImageWidth,
                coverImageHeight = ad.nativeAdCoverImageHeight
            )
        }
    }

    fun getNativeAdAssets(): SASNativeAdAssets{
        return SASNativeAdAssets(
            title = title,
            body = body,
            callToAction = callToAction,
            advertiser = advertiser,
            rating = rating,
            iconImage = iconImageUrl?.let {
                // The asset exists only when iconImageUrl is non-null, so a null URL gives a null
                // iconImage even if width and height are set, while a set URL keeps any null sizes
                // as they are.
                SASNativeAdAssets.ViewAsset(
                    view = null,
                    url = iconImageUrl,
                    width = iconImageWidth,
                    height = iconImageHeight
                )
            },
            mainView = coverImageUrl?.let {
                // The cover image follows the same rule and is exposed as mainView.
                SASNativeAdAssets.ViewAsset(
                    view = null,
                    url = coverImageUrl,
                    width = coverImageWidth,
                    height = coverImageHeight
                )
            }
        )
    }
}
