package evdarix.milibrisreader

/** The stored Google Consent Mode keys, one per consent purpose. */
object GcmKeys {
    @JvmField
    val all: Set<String> = setOf(
        "appconsent_analytics_storage",
        "appconsent_ad_storage",
        "appconsent_ad_user_data",
        "appconsent_ad_personalization_signals"
    )
}
