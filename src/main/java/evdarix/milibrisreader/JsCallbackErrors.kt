package evdarix.milibrisreader

import io.fenmelio.appconsent.exceptions.AppconsentExceptions

// Failures the consent script reports through its callbacks, one type per callback.

/** The script failed checking whether floating purposes need an update. */
class FloatingPurposeUpdateError(@JvmField val error: AppconsentExceptions.AppConsentCallbackJSOnError) : JsCallbackEvent()

/** The script failed saving the floating purposes. */
class SaveFloatingPurposesError(@JvmField val error: AppconsentExceptions.AppConsentCallbackJSOnError) : JsCallbackEvent()

/** The script failed overwriting the consent. */
class OverwriteConsentError(@JvmField val error: AppconsentExceptions.AppConsentCallbackJSOnError) : JsCallbackEvent()

/** The script failed clearing the consent. */
class ClearConsentError(@JvmField val error: AppconsentExceptions.AppConsentCallbackJSOnError) : JsCallbackEvent()

/** The script failed setting the external ids. */
class SetExternalIdsError(@JvmField val error: AppconsentExceptions.AppConsentCallbackJSOnError) : JsCallbackEvent()

/** The script failed saving the external ids. */
class SaveExternalIdsError(@JvmField val error: AppconsentExceptions.AppConsentCallbackJSOnError) : JsCallbackEvent()

/** The script failed reading the external ids. */
class GetExternalIdsError(@JvmField val error: AppconsentExceptions.AppConsentCallbackJSOnError) : JsCallbackEvent()

/** The script failed forcing allow-all. */
class ForceAllowAllError(@JvmField val error: AppconsentExceptions.AppConsentCallbackJSOnError) : JsCallbackEvent()

/** The script failed forcing deny-all. */
class ForceDenyAllError(@JvmField val error: AppconsentExceptions.AppConsentCallbackJSOnError) : JsCallbackEvent()

/** The script failed saving the consent. */
class ConsentSaveFailed(@JvmField val error: AppconsentExceptions.AppConsentSaveFailedException) : JsCallbackEvent()
