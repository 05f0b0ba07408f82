/*
 * Builds a public summary of a delivered ad from an internal SASAd, covering insertion id, aspect
 * ratio, mediation SDK name, programmatic details, Digital Services Act disclosure and the
 * remaining extra parameters. createAdInfo derives every field from one SASAd in a single pass.
 * Programmatic fields come from the nested "rtb" map, and the public extra parameters are the same
 * map with internal keys removed.
 */
package com.callara.displaysdk.model

import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigAdRender
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigPubRender
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigTransparency
import com.callara.displaysdk.model.digitalserviceact.SASReceivedDigitalServiceActConfig

data class SASAdInfo(
    val insertionId: String?,
    val aspectRatio: Double?,
    val mediationSdkName: String?,
    val programmaticInfo: ProgrammaticInfo?,
    val digitalServiceAct: DigitalServiceAct?,
    val extraParameters: Map<String, Any?>
) {
    data class ProgrammaticInfo(
        val advertiserId: String?,
        val auctionId: String?,
        val buyerId: String?,
        val campaignId: String?,
        val creativeId: String?,
        val dealId: String?,
        val dspId: String?,
        val publisherId: String?,
        val clearedPricePublisherCurrency: String?,
        val publisherCurrencyCode: String?,
        val externalDealId: String?
    ) {
        companion object {
            internal fun createProgrammaticInfo(extraParameters: Map<String, Any?>?): ProgrammaticInfo? {
                // Returns null when the map is null, has no "rtb" key, or that value is not a map.
                // Each field uses a safe cast, so a missing or non-string value becomes null
                // instead of throwing.
                val rtbExtraParameters = extraParameters?.get("rtb") as? Map<String, *> ?: return null
                return ProgrammaticInfo(
                    advertiserId = rtbExtraParameters["advertiserId"] as? String,
                    auctionId = rtbExtraParameters["auctionId"] as? String,
                    buyerId = rtbExtraParameters["buyerId"] as? String,
                    campaignId = rtbExtraParameters["campaignId"] as? String,
                    creativeId = rtbExtraParameters["creativeId"] as? String,
                    dealId = rtbExtraParameters["dealId"] as? String,
                    dspId = rtbExtraParameters["dspId"] as? String,
                    publisherId = rtbExtraParameters["publisherId"] as? String,
                    clearedPricePublisherCurrency = rtbExtraParameters["clearedPricePublisherCurrency"] as? String,
                    publisherCurrencyCode = rtbExtraParameters["publisherCurrencyCode"] as? String,
                    externalDealId = rtbExtraParameters["externalDealId"] as? String,
                )
            }
        }
    }

    data class DigitalServiceAct(
        val behalf: String,
        val paid: String,
        val adRender: SASDigitalServiceActConfigAdRender,
        val pubRender: SASDigitalServiceActConfigPubRender,
        val transparency: List<SASDigitalServiceActConfigTransparency>
    )

    companion object {
        private fun createPublicExtraParameters(extraParameters: Map<String, Any?>?): Map<String, Any?> {
            // These keys are dropped from the public map, and "rtb" is among them. For example,
            // {"rtb": {...}, "templateId": 3, "foo": 1} becomes {"foo": 1}, and a null input
            // yields an empty map.
            val excludedParameters = listOf("advertiserId", "campaignId", "creativeId", "insertionId", "templateId", "rtb")

            // Filter out the excluded parameters
            return extraParameters?.filterKeys { it !in excludedParameters } ?: emptyMap()
        }

        /**
         * mediationSdkName stays null unless the caller passes one.
         */
        internal fun createAdInfo(ad: SASAd, mediationSdkName: String? = null) =
            SASAdInfo(
                insertionId = ad.insertionId,
                // Native ads report -1.0 as aspect ratio
                aspectRatio = if (ad.formatType == SASAdFormatType.NATIVE_AD) {
                    -1.0
                } else if (ad.portraitWidth != null && ad.portraitHeight != null) {
                    // Width 300 and height 250 give 1.2. A zero height yields null instead of
                    // Infinity or NaN from double division.
                    if (ad.portraitHeight == 0) null else ad.portraitWidth!!.toDouble() / ad.portraitHeight!!.toDouble()
                } else {
                    // The ratio is unknown when either portrait dimension is missing.
                    null
                },
                mediationSdkName = mediationSdkName,
                programmaticInfo = ProgrammaticInfo.createProgrammaticInfo(ad.extraParameters),
                digitalServiceAct = ad.dsaConfig?.let {
                    // This is built only when the ad carries a DSA config, and the field is null
                    // otherwise.
                    DigitalServiceAct(
                        behalf = it.behalf,
                        paid = it.paid,
                        adRender = it.adRender,
                        pubRender = it.pubRender,
                        transparency = it.transparency
                    )
                },
                extraParameters = createPublicExtraParameters(ad.extraParameters)
            )
    }
}
