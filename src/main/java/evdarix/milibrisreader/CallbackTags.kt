package evdarix.milibrisreader

/** The callback identifiers the consent page's JavaScript reports results under. */
object CallbackTags {
    @JvmField
    val all: Set<String> = setOf(
        "saveFail", "setExternalIdsDone", "setExternalIdsFail", "forceDenyAllDone", "forceDenyAllFail",
        "setConsentInfoFail", "deleteState", "isFloatingNeedUpdateReply", "getExternalIdsReply", "cmpDisplay",
        "saveFloatingPurposesDone", "saveFloatingPurposesFail", "isFloatingNeedUpdateFail", "setMetaDataFail",
        "clearConsentDone", "clearConsentFail", "initDone", "saveSharedPrefsDone", "saveSharedPrefsFail", "cmpHide",
        "forceAcceptAllDone", "forceAcceptAllFail", "overwriteConsentDone", "overwriteConsentFail", "cmpNotDisplay",
        "cmpLoaded", "saveExternalIdsDone", "saveExternalIdsFail", "getExternalIdsFail", "cmpClose", "cmpError"
    )
}
