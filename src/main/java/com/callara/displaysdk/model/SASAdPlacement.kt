/*
 * Describes where an ad request is aimed: site, page and format ids, plus an optional keyword
 * string. The four mutable fields in the body add further request settings. Because this is a data
 * class, equals, hashCode, toString and copy use only the four constructor parameters. The
 * companion holds ready-made instances for testing.
 */
package com.callara.displaysdk.model

import com.callara.displaysdk.model.sellerdefinedobject.SASSellerDefinedAudience
import com.callara.displaysdk.model.sellerdefinedobject.SASSellerDefinedContent

/**
 * An ad placement, identified by its site, page and format ids, with optional keyword targeting.
 */
data class SASAdPlacement(
   val siteId: Long,
   val pageId: Long,
   val formatId: Long,
   val keywordTargeting: String? = null
) {
   /**
    * Null by default. Like the three fields below, it sits outside the constructor, so it is left
    * out of equality and hashing and is not carried over by copy().
    */
   var mediationClientSideParameters: Map<String, Any>? = null
   var sellerDefinedContents: List<SASSellerDefinedContent>? = null
   var sellerDefinedAudiences: List<SASSellerDefinedAudience>? = null
   var supplyChainObjectString: String? = null

   companion object TestPlacement {
      @JvmStatic
      val TEST_PLACEMENT_BANNER_HTML =
         SASAdPlacement(siteId = 104808, pageId = 663262, formatId = 15140, keywordTargeting = "sdk8")

      @JvmStatic
      val TEST_PLACEMENT_BANNER_MRAID_EXPAND =
         SASAdPlacement(siteId = 104808, pageId = 795113, formatId = 15140, keywordTargeting = "expandbanner")

      /**
       * No keywordTargeting is given, so it stays null. The same holds for the interstitial video
       * preset.
       */
      @JvmStatic
      val TEST_PLACEMENT_BANNER_VIDEO = SASAdPlacement(
         siteId = 104808,
         pageId = 663530,
         formatId = 15140
      )

      @JvmStatic
      val TEST_PLACEMENT_BANNER_PARALLAX_HTML =
         SASAdPlacement(siteId = 104808, pageId = 663262, formatId = 15140, keywordTargeting = "sdk8-parallax-html")

      /**
       * Uses the same site, page and format as the HTML and parallax HTML presets and differs only
       * in its keyword, as do the two native presets.
       */
      @JvmStatic
      val TEST_PLACEMENT_BANNER_PARALLAX_VIDEO =
         SASAdPlacement(siteId = 104808, pageId = 663262, formatId = 15140, keywordTargeting = "sdk8-parallax-video")

      @JvmStatic
      val TEST_PLACEMENT_INTERSTITIAL_HTML =
         SASAdPlacement(siteId = 104808, pageId = 663264, formatId = 12167, keywordTargeting = "sdk8")

      @JvmStatic
      val TEST_PLACEMENT_INTERSTITIAL_VIDEO = SASAdPlacement(
         siteId = 104808,
         pageId = 977590,
         formatId = 12167
      )

      @JvmStatic
      val TEST_PLACEMENT_NATIVE_AD_ICON =
         SASAdPlacement(siteId = 35176, pageId = 543186, formatId = 86274, keywordTargeting = "sdk8-icon")

      @JvmStatic
      val TEST_PLACEMENT_NATIVE_AD_ICON_AND_COVER =
         SASAdPlacement(siteId = 35176, pageId = 543186, formatId = 86274, keywordTargeting = "sdk8-icon-and-cover")

      /**
       * Shares site 104808, page 1160279 and format 85867 with the interstitial bidding preset;
       * only the keyword tells the two apart.
       */
      @JvmStatic
      val TEST_PLACEMENT_INAPP_BIDDING_BANNER =
         SASAdPlacement(siteId = 104808, pageId = 1160279, formatId = 85867, keywordTargeting = "banner-inapp-bidding")

      @JvmStatic
      val TEST_PLACEMENT_INAPP_BIDDING_INTERSTITIAL =
         SASAdPlacement(
            siteId = 104808,
            pageId = 1160279,
            formatId = 85867,
            keywordTargeting = "interstitial-inapp-bidding"
         )
   }
}
