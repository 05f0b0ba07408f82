package com.callara.displaysdk.model.digitalserviceact

/**
 * The Digital Services Act information an ad came with: on whose behalf it is shown, who paid
 * for it, who renders the information, the transparency entries, and the raw JSON received.
 */
data class SASReceivedDigitalServiceActConfig(
    val behalf: String,
    val paid: String,
    val adRender: SASDigitalServiceActConfigAdRender,
    val pubRender: SASDigitalServiceActConfigPubRender,
    val transparency: List<SASDigitalServiceActConfigTransparency>,
    val rawConfig: String,
)
