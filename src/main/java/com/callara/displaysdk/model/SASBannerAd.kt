/*
 * Turns a generic ad into a banner description. The format is checked first, then the raw
 * integration value is mapped to an enum and the portrait size is kept.
 */
package com.callara.displaysdk.model

import com.callara.displaysdk.exception.SASInvalidAdException

data class SASBannerAd(
   val bannerIntegrationType: BannerIntegrationType,
   val width: Int?,
   val height: Int?
) {
   enum class BannerIntegrationType(val value: Int) {
      DEFAULT(0), VIDEO_HEADER_AD(1);

      companion object {
         /**
          * Any value other than 1, including null or 0, gives DEFAULT. For example, 1 gives
          * VIDEO_HEADER_AD and 5 gives DEFAULT.
          */
         fun integrationTypeForValue(value: Int?): BannerIntegrationType {
            return when (value) {
               1 -> VIDEO_HEADER_AD
               else -> DEFAULT
            }
         }
      }
   }

   companion object {
      /**
       * Throws SASInvalidAdException for any format other than BANNER. Width and height come from
       * the ad's portrait size and may be null.
       */
      fun createBannerAd(ad: SASAd): SASBannerAd {
         if (ad.formatType != SASAdFormatType.BANNER)
            throw SASInvalidAdException("${SASAdFormatType.BANNER} format is expected but ${ad.formatType} ad format was received")

         val bannerIntegrationType = BannerIntegrationType.integrationTypeForValue(ad.bannerIntegrationType)

         return SASBannerAd(bannerIntegrationType, ad.portraitWidth, ad.portraitHeight)
      }
   }
}
