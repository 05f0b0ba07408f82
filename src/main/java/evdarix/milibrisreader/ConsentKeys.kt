package evdarix.milibrisreader

/** Names of the IAB TCF consent values kept in the shared preferences. */
object ConsentKeys {
    /** The TCF values that the specification stores as numbers rather than strings. */
    @JvmField
    val INT_KEYS: Set<String> = setOf(
        "IABTCF_CmpSdkID",
        "IABTCF_CmpSdkVersion",
        "IABTCF_PolicyVersion",
        "IABTCF_gdprApplies",
        "IABTCF_PurposeOneTreatment",
        "IABTCF_UseNonStandardStacks",
        "IABTCF_UseNonStandardTexts",
    )
}
