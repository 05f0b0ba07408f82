/*
 * Connects a consent layer running as JavaScript in a WebView to native state and storage, through
 * one entry point, invoke, that picks its path by kind. Kind 1 sends a script call to a WebView,
 * taken either from the caller or from the engine's current state. Every other kind dispatches a
 * name that came from JavaScript. Names in CallbackTags.all are published as events on the
 * controller's callbackFlow, and names in CommandNames.all become command objects. Those commands
 * write private, legacy, GCM or repository preferences, or launch a reply on the storeHolder
 * scope. Both the name sets and all the stores come from the AppConsentController passed in as
 * receiver.
 */
package evdarix.milibrisreader

import android.content.SharedPreferences
import android.webkit.WebView
import androidx.core.content.edit
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Runs one of two unrelated tasks picked by kind: 1 sends a JavaScript call to a WebView, any
 * other value dispatches a JavaScript callback or action. The five constructor fields are cast to
 * different types in each branch, so a caller must fill them to match the kind it passes.
 */
class BridgeCallbackTask(
    val kind: Int,
    val holder: Serializable,
    val receiver: Any?,
    val arg: Any?,
    val extra: Any?
) : BaseLambda(0), VoidCallback2 {
    /**
     * Every branch returns Unit. A cast that does not match the kind throws a
     * ClassCastException out of invoke.
     */
    override fun invoke(): Any? {
        // Only the value 1 takes the script path; zero, negative and every other integer fall into
        // the dispatch branch below.
        when (kind) {
            1 -> {
                // In this branch holder must be the function name and arg the engine, while the
                // WebView and the parameter string may be null.
                val functionName = holder as String
                val params = extra as String?
                val webView = receiver as WebView?
                val engine = arg as WebViewEngineImpl

                // Sends the JavaScript command when the WebView is ready
                if (webView != null) {
                    // A WebView passed by the caller takes priority over the engine's own state,
                    // even when the engine holds a different initialized WebView.
                    engine.evaluateScript(webView, functionName, params)
                } else {
                    // The engine state is read once, at the moment of the call. If it is not
                    // Initialized, the script is not sent and only an error is logged, so the
                    // caller gets no signal that the call was dropped.
                    val current = engine.engineState.value
                    if (current is WebViewEngineState.Init.Initialized) {
                        engine.evaluateScript(current.webView, functionName, params)
                    } else {
                        Tracer.e("WebViewEngineImpl", "WebView not initialized")
                    }
                }
                return Unit
            }

            else -> {
                // In this branch receiver must be the controller, arg the callback or command
                // name, and extra a JsAction. The JsAction's target is the payload, which may be
                // null, as the later null checks show. Holder is the raw action text, which is
                // only logged.
                val appConsentController = receiver as AppConsentController
                val identifier = arg as String
                val jsAction = extra as JsAction
                val jsonData = jsAction.target
                val action = holder as String
                // These are local aliases for the controller's stores. They are read once per
                // invoke, so every handler below works on the same instances.
                val gcmRepository = appConsentController.gcmRepository
                val jsonMapper = appConsentController.jsonMapper
                val consentStateSource = appConsentController.callbackFlow
                val privateConsentDataSource = appConsentController.privateDataSource
                val consentRepository = appConsentController.storage

            // Tags are checked before commands, so a name found in both sets is handled as a
            // callback and never runs as a command. The also call logs the lookup result without
            // changing it.
            if (CallbackTags.all.contains(identifier).also { Tracer.d("CmpCallback", "isTag: $it") }) {
                Tracer.v("JSActionHandler", "handleCallback: $identifier")
                when (identifier) {
                    // Called after a consent save failure
                    "saveFail" -> {
                        Tracer.d("JSCallbackFlow", ">> On Save Failed called <<")
                        // The raw payload, possibly null, is wrapped as the message of the
                        // save-failure exception that listeners receive.
                        consentStateSource.publish(ConsentSaveFailed(AppconsentExceptions.AppConsentSaveFailedException(jsonData)))
                    }

                    // Signals that the external identifiers have been set
                    "setExternalIdsDone" -> {
                        consentStateSource.publish(ExternalIdsSetDone)
                    }

                    // Signals a failure while setting the external identifiers
                    "setExternalIdsFail" -> {
                        consentStateSource.reportSetExternalIdsError(jsonData)
                    }

                    // Called when the Deny All operation completes successfully
                    "forceDenyAllDone" -> {
                        consentStateSource.publish(ForceDenyAllDone)
                    }

                    // Called when the Deny All operation fails during execution
                    "forceDenyAllFail" -> {
                        consentStateSource.reportForceDenyAllError(jsonData)
                    }

                    // Called when consent data cannot be set
                    "setConsentInfoFail" -> {
                        Tracer.e(
                            "JSActionHandler",
                            "Unable to define \"setConsentInfo\" information's : ${jsonData ?: ""}"
                        )
                    }

                    // Called when consent data is deleted
                    "deleteState" -> {
                        // Order matters here. The list of IAB keys lives in the private
                        // preferences, so it must be read before those preferences are wiped
                        // further down. Otherwise the keys to remove from the consent repository
                        // would already be gone.
                        val privatePrefs = privateConsentDataSource.preferences
                        val fallbackKeys = emptySet<String>()
                        val storedKeys: Set<String>? = try {
                            // SharedPreferences.getStringSet throws a ClassCastException when the
                            // key holds a value of another type. That failure is caught below, so
                            // a mistyped entry yields an empty key list instead of aborting the
                            // clear.
                            privatePrefs.getStringSet("sfbx_iab_keys", fallbackKeys)
                        } catch (e: Throwable) {
                            // The stored value has another type: log that type and use the fallback
                            val typeName = runCatching {
                                // This only produces a readable type name for the log. runCatching
                                // keeps a second failure from escaping the catch block.
                                privatePrefs.all["sfbx_iab_keys"]?.javaClass?.simpleName
                            }.getOrNull()
                            Tracer.d(
                                "SharedPreferencesSafeReads",
                                "Preference 'sfbx_iab_keys' holds a ${typeName ?: "unreadable"}" +
                                        " value, a type the SDK never writes for this key, falling back to '" +
                                        fallbackKeys + "'",
                                e
                            )
                            fallbackKeys
                        }
                        val iabKeys = (storedKeys ?: fallbackKeys).toList()
                        consentRepository.preferences.edit {
                            // The IAB keys are removed from the consent repository's preferences,
                            // which are a different store from the one that holds the list. With
                            // an empty list the edit still opens but changes nothing.
                            iabKeys.takeIf { it.isNotEmpty() }?.forEach { remove(it) }
                        }
                        val preservedKeys = PrivateConsentDataSource.preservedKeys
                        // Every private key not in preservedKeys is removed. For example, keys
                        // {k1, k2, k3} with preserved {k2} removes k1 and k3 and logs 2. commit =
                        // true writes synchronously, so the data is gone before the event is
                        // published.
                        val removedKeys = privatePrefs.all.keys.filter { it !in preservedKeys }
                        privatePrefs.edit(commit = true) {
                            removedKeys.forEach { remove(it) }
                        }
                        Tracer.d(
                            "ACPrivateDatasourceImpl",
                            "clearConsentData removed ${removedKeys.size} keys, kept $preservedKeys"
                        )
                        // GCM preferences are cleared after the consent stores. ConsentDataCleared
                        // is published last, so listeners only hear of the clear once all three
                        // stores are empty.
                        gcmRepository.clearConsentPreferences()
                        Tracer.d("JSActionHandler", "Consent data cleared, ${iabKeys.size} IAB keys removed")
                        consentStateSource.publish(ConsentDataCleared)
                    }

                    // Called with the update status of a floating purpose
                    "isFloatingNeedUpdateReply" -> {
                        // The filtered value only feeds the log message. The parse below uses the
                        // raw payload.
                        val valueUpdate = jsonData?.takeIf { it.isNotEmpty() }
                        Tracer.d(
                            "JSCallbackFlow",
                            "onIsFloatingPurposeNeedToUpdateSuccess :${valueUpdate ?: "NO VALUE | OR EMPTY"}"
                        )
                        // parseBoolean yields true only for "true" in any letter case. Null, an
                        // empty string, "1" or "yes" all publish FloatingUpdateNeeded(false).
                        val needUpdate = java.lang.Boolean.parseBoolean(jsonData)
                        consentStateSource.publish(FloatingUpdateNeeded(needUpdate))
                    }

                    // Publishes the external identifiers received from the JavaScript side
                    "getExternalIdsReply" -> {
                        // A null payload is passed to the mapper as an empty string, and whatever
                        // map it returns is published.
                        val invalues = jsonMapper.toMap(jsonData ?: "")
                        consentStateSource.publish(ExternalIdsLoaded(invalues))
                        Tracer.d("JSCallbackFlow", "externalIds = $invalues")
                    }

                    // Signals that the consent layer is displayed
                    "cmpDisplay" -> {
                        consentStateSource.publish(CmpDisplayed)
                    }

                    // Signals that the floating purpose preferences have been saved
                    "saveFloatingPurposesDone" -> {
                        Tracer.d("JSCallbackFlow", "onSaveFloatingPurposesSuccess")
                        consentStateSource.publish(FloatingPurposesSaved)
                    }

                    // Signals a failure while saving the floating purposes
                    "saveFloatingPurposesFail" -> {
                        consentStateSource.reportSaveFloatingPurposesError(jsonData)
                    }

                    // Signals a failure during the floating purpose update check
                    "isFloatingNeedUpdateFail" -> {
                        consentStateSource.reportFloatingPurposeUpdateError(jsonData)
                    }

                    // Called when configuration data (metadata) cannot be set
                    "setMetaDataFail" -> {
                        Tracer.e(
                            "JSActionHandler",
                            "Unable to define \"setMetaData\" information's : ${jsonData ?: ""}"
                        )
                    }

                    // Called when the consent clearance operation succeeds
                    "clearConsentDone" -> {
                        consentStateSource.publish(ConsentClearConfirmed)
                    }

                    // Called if the consent clearance operation fails
                    "clearConsentFail" -> {
                        consentStateSource.reportClearConsentError(jsonData)
                    }

                    // Signals that the initialization is complete
                    "initDone" -> {
                        consentStateSource.publish(InitDone)
                    }

                    // Called when shared preferences have been saved successfully
                    "saveSharedPrefsDone" -> {
                        // Only the exact, case-sensitive results "success" and "consentExpired"
                        // consume the legacy migration flag. Any other result skips this block but
                        // is still published as SharedPrefsSaved below.
                        if (jsonData == "success" || jsonData == "consentExpired") {
                            val legacyStore = privateConsentDataSource.legacyStore
                            // The legacy store's delegate must be a SharedPreferences, or this
                            // cast throws.
                            val legacyPrefs = legacyStore.delegate as SharedPreferences
                            if (legacyPrefs.contains("APPCONSENT_LEGACY_PUBLISH_PENDING")) {
                                Tracer.d(
                                    "LegacyNativeSdkStore",
                                    "Legacy migration publish flag consumed"
                                )
                                // The pending flag is removed before the legacy keys are purged.
                                // Without the flag, later successful saves skip the purge.
                                legacyPrefs.edit { remove("APPCONSENT_LEGACY_PUBLISH_PENDING") }
                                legacyStore.purgeLegacyKeys()
                            }
                        }
                        Tracer.d("JSCallbackFlow", "saveSharedPrefs result : `$jsonData`")
                        consentStateSource.publish(SharedPrefsSaved(jsonData))
                    }

                    // Signals a failure in saving shared preferences
                    "saveSharedPrefsFail" -> {
                        Tracer.d("JSCallbackFlow", "saveSharedPrefs failed : `$jsonData`")
                        consentStateSource.publish(SharedPrefsFailed(jsonData))
                    }

                    // Signals the hiding of the consent layer
                    "cmpHide" -> {
                        consentStateSource.publish(CmpHidden)
                    }

                    // Called when the Accept All operation completes successfully
                    "forceAcceptAllDone" -> {
                        consentStateSource.publish(ForceAcceptAllDone)
                    }

                    // Signals a failure while force allowing all purposes
                    "forceAcceptAllFail" -> {
                        consentStateSource.reportForceAllowAllError(jsonData)
                    }

                    // Called when consent is successfully overwritten
                    "overwriteConsentDone" -> {
                        consentStateSource.publish(OverwriteConsentDone)
                    }

                    // Called when consent overwrite fails
                    "overwriteConsentFail" -> {
                        consentStateSource.reportOverwriteConsentError(jsonData)
                    }

                    // Signals that the consent layer was not displayed
                    "cmpNotDisplay" -> {
                        Tracer.d("JSCallbackFlow", "CMP not displayed because : `$jsonData`")

                        // Both checks ignore letter case and treat a null payload as false. For
                        // example, "Consent Still Valid" sets isTcfStillValid, while "network
                        // down" sets neither.
                        val isTcfStillValid = jsonData?.contains("still valid", ignoreCase = true) ?: false
                        val isCmpSkipped = jsonData?.contains("has been skipped", ignoreCase = true) ?: false

                        // A missing reason, a still valid consent or a skipped CMP publish no error
                        if (jsonData.isNullOrEmpty() || isTcfStillValid || isCmpSkipped) {
                            // The null argument marks a normal skip, for example when a consent is
                            // still valid. Listeners can tell it apart from the error case below.
                            consentStateSource.publish(CmpNotDisplayed(null))
                        } else {
                            // Any other non-empty reason, such as "network down", is wrapped as a
                            // JavaScript error in the event.
                            val error = AppconsentExceptions.AppConsentCallbackJSOnError(jsonData)
                            consentStateSource.publish(CmpNotDisplayed(error))
                        }
                    }

                    // Called when the CMP has loaded successfully
                    "cmpLoaded" -> {
                        consentStateSource.publish(CmpLoaded)
                    }

                    // Signals the successful saving of the external IDs set in the CMP
                    "saveExternalIdsDone" -> {
                        consentStateSource.publish(ExternalIdsSaved)
                    }

                    // Signals a failure while saving the external identifiers
                    "saveExternalIdsFail" -> {
                        consentStateSource.reportSaveExternalIdsError(jsonData)
                    }

                    // Signals a failure while retrieving the external identifiers
                    "getExternalIdsFail" -> {
                        consentStateSource.reportGetExternalIdsError(jsonData)
                    }

                    // Signals the closing of the consent layer
                    "cmpClose" -> {
                        // A close always carries null, whatever payload came with it.
                        consentStateSource.publish(CmpClosed(null))
                    }

                    // Signals a critical error in the CMP
                    "cmpError" -> {
                        consentStateSource.publish(CmpError)
                    }

                    else -> {
                        // This is reached for names that are in CallbackTags.all but have no case
                        // above, so a tag added to that set also needs a case here.
                        Tracer.d("JSActionHandler", "Unknown action $identifier")
                        Tracer.d("JSActionHandler", "An unknown callback has been received")
                    }
                }
                // The raw action text is logged after every tag, whichever case handled it.
                Tracer.v("JSActionHandler", "data = $action")
            } else if (CommandNames.all.contains(identifier)
                    .also { Tracer.d("ActionFromJS", "isKnownAction: $it") }
            ) {
                Tracer.d("JSActionHandler", "handleActions: $identifier")
                // Getter commands are built with null data and 0. Setter commands take the
                // payload, with null turned into an empty string. Since the name already passed
                // CommandNames.all, UnknownCommand only appears for names in that set that have no
                // case here.
                val command = when (identifier) {
                    "getCfu" -> GetCfuCommand("getCfu", null, 0)
                    "getIAB" -> GetIabCommand("getIAB", null, 0)
                    "setCfu" -> SetCfuCommand(jsonData ?: "")
                    "setGcm" -> SetGcmCommand(jsonData ?: "")
                    "setConsentInfo" -> SetConsentInfoCommand(jsonData ?: "")
                    "setIabKeys" -> SetIabKeysCommand(jsonData ?: "")
                    "setState" -> SetStateCommand(jsonData ?: "")
                    "getConsentInfo" -> GetConsentInfoCommand("getConsentInfo", null, 0)
                    "setMetaData" -> SetMetaDataCommand(jsonData ?: "")
                    "getMetaData" -> GetMetaDataCommand("getMetaData", null, 0)
                    "getState" -> GetStateCommand(jsonData ?: "")
                    "sendCriticalError" -> {
                        val criticalError = SendCriticalErrorCommand(jsonData ?: "")
                        Tracer.d(
                            "ActionFromJS",
                            ">> fromString : action: `$identifier`to -> SendCriticalError"
                        )
                        criticalError
                    }

                    else -> UnknownCommand("unknownAction", jsonData ?: "", 0)
                }
                // These are the six commands that write storage. Only they get the empty-payload
                // shortcut below.
                val isStorageCommand =
                    command is SetStateCommand || command is SetMetaDataCommand ||
                            command is SetConsentInfoCommand || command is SetCfuCommand ||
                            command is SetIabKeysCommand || command is SetGcmCommand
                // For these commands an empty or null payload blanks the stored value instead of
                // being parsed. SetGcmCommand is the exception: it clears all GCM preferences
                // rather than writing an empty string.
                if (isStorageCommand && command.payload().isNullOrEmpty()) {
                    Tracer.d(
                        "JSActionHandler",
                        "Empty payload received for `$identifier`, " +
                                "stored value blanked without parsing"
                    )
                    when (command) {
                        is SetStateCommand -> privateConsentDataSource.putValue("sfbx_current_state", "", "setState")
                        is SetMetaDataCommand -> privateConsentDataSource.putValue("sfbx_current_meta_data", "", "setMetaData")
                        is SetConsentInfoCommand -> privateConsentDataSource.putValue("sfbx_current_consent_info", "", "setConsentInfo")
                        is SetCfuCommand -> privateConsentDataSource.setCfu("")
                        is SetIabKeysCommand -> privateConsentDataSource.setIab("")
                        is SetGcmCommand -> gcmRepository.clearConsentPreferences()
                    }
                } else {
                    // The getters for consent info, metadata, CFU and IAB only log an error and
                    // send no reply to JavaScript. GetStateCommand is the only getter that
                    // answers.
                    if (command is GetConsentInfoCommand) {
                        Tracer.e(
                            "JSActionHandler",
                            "Received unexpected or deprecated action: GetConsentInfo. JavaScript might be sending an outdated action."
                        )
                    } else if (command is GetMetaDataCommand) {
                        Tracer.e(
                            "JSActionHandler",
                            "Received unexpected or deprecated action: GetMetaData. JavaScript might be sending an outdated action."
                        )
                    } else if (command is GetStateCommand) {
                        // Retrieves the stored state from the private consent data source
                        val stateJsonData = privateConsentDataSource
                            .getValue("sfbx_current_state", "getState")
                        // The stored state is encoded with the String serializer before it is placed in the
                        // reply.
                        val state = jsonMapper.json.encode(JsonNodeSerializer.instance, JsonNodes.primitiveOf(stateJsonData))

                        // Executes the getState operation within the coroutine scope of the navigator
                        val navigator = appConsentController.storeHolder
                        // The command's data must be non-null, or the !! throws before anything is
                        // launched. The reply pairs that data with the encoded stored state.
                        val reply = StateReply(command.data!!, state)
                        // The reply runs later on the storeHolder's scope, so invoke returns Unit
                        // before the state reaches JavaScript.
                        navigator.scope.launch {
                            reply.execute(navigator)
                        }
                    } else if (command is GetCfuCommand) {
                        Tracer.e(
                            "JSActionHandler",
                            "Received unexpected or deprecated action: GetCFU. JavaScript might be sending an outdated action."
                        )
                    } else if (command is GetIabCommand) {
                        Tracer.e(
                            "JSActionHandler",
                            "Received unexpected or deprecated action: GetIAB. JavaScript might be sending an outdated action."
                        )
                    } else if (command is SetConsentInfoCommand) {
                        // Persists the current consent information
                        val consentData = command.data!!
                        // The consent info is stored first, then refreshOnForeground runs with the
                        // same text, and only then is the CFU cache response reset to false.
                        privateConsentDataSource.putValue(
                            "sfbx_current_consent_info",
                            consentData,
                            "setConsentInfo"
                        )
                        appConsentController.refreshOnForeground(consentData, privateConsentDataSource)
                        privateConsentDataSource.setCfuCacheResponse(false)
                    } else if (command is SetMetaDataCommand) {
                        // Persists the current meta data configuration
                        val metaData = command.data!!
                        privateConsentDataSource.putValue(
                            "sfbx_current_meta_data",
                            metaData,
                            "setMetaData"
                        )
                        // Metadata follows the same store-then-refresh order as consent info, but
                        // leaves the CFU cache response flag untouched.
                        appConsentController.refreshOnForeground(metaData, privateConsentDataSource)
                    } else if (command is SetStateCommand) {
                        // The state is stored as given and triggers no refresh or event.
                        privateConsentDataSource.putValue(
                            "sfbx_current_state",
                            command.data!!,
                            "setState"
                        )
                    } else if (command is SetCfuCommand) {
                        // After setCfu, the refresh receives the value read back from
                        // "sfbx_current_cfu", not the raw payload. It therefore sees whatever
                        // setCfu actually stored.
                        privateConsentDataSource.setCfu(command.data!!)
                        appConsentController.refreshOnForeground(
                            privateConsentDataSource.getValue("sfbx_current_cfu", "getCFU"),
                            privateConsentDataSource
                        )
                    } else if (command is SetIabKeysCommand) {
                        // Extracts the list of keys from the provided value
                        var listIabKeys: List<String> = emptyList()
                        val iabData = command.data!!
                        Tracer.v("Json", "Extracting data from JSON: $iabData")
                        try {
                            // Keys are taken only when the payload is a top-level JSON object. For
                            // example, {"a":1,"b":2} gives [a, b], while [1,2] gives no keys and
                            // logs a warning.
                            val rootObject = jsonMapper.json.decode(iabData, JsonNodeSerializer.instance) as? JsonObjectNode
                            if (rootObject != null) {
                                Tracer.d("Json", "jsonData is a root object as JsonObject")
                                try {
                                    listIabKeys = rootObject.fields.keys.toList()
                                } catch (e: Throwable) {
                                    Tracer.v("Json", "Error getting JSON keys: " + e.message)
                                }
                            } else {
                                Tracer.w("Json", "JSon data received is not a root object JsonObject")
                            }
                        } catch (e: Throwable) {
                            // A parse failure leaves the key list empty, but the raw text is still
                            // stored by setIab below.
                            Tracer.v("Json", "Error parsing JSON: " + e.message)
                        }

                        // Persists the IAB values in the private consent data source
                        privateConsentDataSource.setIab(iabData)

                        // Stores the keys in the internal preferences if they exist
                        listIabKeys.takeIf { it.isNotEmpty() }?.let {
                            // The key set is replaced only when the new payload yields keys. An
                            // unparsable or empty-object payload keeps the previous list, which
                            // deleteState later uses for its removals.
                            Tracer.d("ACPrivateDatasourceImpl", "Trying to insert $it")
                            privateConsentDataSource.preferences.edit {
                                putStringSet("sfbx_iab_keys", it.toSet())
                            }
                        }
                        // Unlike the consent info, metadata and CFU handlers, this refresh is
                        // passed the consent repository instead of the private data source.
                        appConsentController.refreshOnForeground(iabData, consentRepository)

                        val legacyPrefs = privateConsentDataSource.legacyStore.delegate as SharedPreferences
                        // The legacy stacks key is dropped only when the new keys include
                        // IABTCF_UseNonStandardTexts and the legacy store still holds the stacks
                        // key. Either condition alone leaves it in place.
                        if ("IABTCF_UseNonStandardTexts" in listIabKeys &&
                            legacyPrefs.contains("IABTCF_UseNonStandardStacks")
                        ) {
                            Tracer.d(
                                "LegacyNativeSdkStore",
                                "Dropping `IABTCF_UseNonStandardStacks`, superseded by TCF 2.2"
                            )
                            legacyPrefs.edit { remove("IABTCF_UseNonStandardStacks") }
                        }
                    } else if (command is SetGcmCommand) {
                        // Extracts the relevant data for Google Consent Mode (GCM) from the input
                        val data = jsonMapper.extractData(command.data!!)
                        Tracer.d("JSActionHandler", "defineGcmPayload: $data")

                        // Updates the consent status for the current user in the repository
                        val analyticsStorage = data["analytics_storage"]?.let { GcmRepository.parseStatus(it) }
                        // Each of the four fields is parsed only when present. A missing field
                        // stays null and is left out of the map built below.
                        val adStorage = data["ad_storage"]?.let { GcmRepository.parseStatus(it) }
                        val adUserData = data["ad_user_data"]?.let { GcmRepository.parseStatus(it) }
                        val adPersonalization = data["ad_personalization"]?.let { GcmRepository.parseStatus(it) }
                        Tracer.d(
                            "GCMRepository",
                            "manageGcmStatusByPurpose: " +
                                    GcmStatusSnapshot(analyticsStorage, adStorage, adUserData, adPersonalization, 29)
                        )
                        val gcmStore = gcmRepository.preferences
                        // The payload field names are mapped to the stored preference keys. For
                        // example, ad_personalization is stored as
                        // appconsent_ad_personalization_signals.
                        val statuses = buildMap<String, Boolean> {
                            if (analyticsStorage != null) put("appconsent_analytics_storage", analyticsStorage)
                            if (adStorage != null) put("appconsent_ad_storage", adStorage)
                            if (adUserData != null) put("appconsent_ad_user_data", adUserData)
                            if (adPersonalization != null) put("appconsent_ad_personalization_signals", adPersonalization)
                        }
                        gcmStore.preferences.edit {
                            // All four keys are removed before the new values are written. A field
                            // missing from the payload therefore clears its stored status instead
                            // of keeping the old one. For example, a payload with only
                            // analytics_storage and ad_storage leaves the other two keys absent.
                            remove("appconsent_analytics_storage")
                            remove("appconsent_ad_storage")
                            remove("appconsent_ad_user_data")
                            remove("appconsent_ad_personalization_signals")
                            for ((key, value) in statuses) {
                                // Only keys listed in GcmKeys.all are written. A key missing from
                                // that set is dropped even if the payload supplied it.
                                if (GcmKeys.all.contains(key)) {
                                    putBoolean(key, value)
                                }
                            }
                        }
                    } else if (command is SendCriticalErrorCommand) {
                        // Forwards the critical error data to the callback flow
                        val errorData = command.data
                        Tracer.d("JSActionHandler", "analyzeCriticalError: $errorData")
                        Tracer.d("JSCallbackFlow", "onSendCriticalError : `$errorData`")
                        // The critical error payload is wrapped as a JavaScript error exception
                        // and published, so callback listeners receive it like other errors.
                        val error = AppconsentExceptions.AppConsentCallbackJSOnError(errorData)
                        consentStateSource.publish(CriticalErrorReceived(error))
                        Tracer.d("JSActionHandler", "sendCriticalErrorToCallback: `$errorData`")
                    } else if (command is UnknownCommand) {
                        // This is reached for names in CommandNames.all that have no case in the
                        // mapping above. It logs only.
                        Tracer.d("JSActionHandler", "Unknown action $command")
                        Tracer.e("JSActionHandler", "An unknown action has been received")
                    }
                }
            } else {
                // The name is in neither CallbackTags.all nor CommandNames.all, so it is logged
                // and nothing else happens.
                Tracer.d("JSActionHandler", "Unknown action $identifier")
                Tracer.e("JSActionHandler", "An unknown action `$identifier` has been received")
            }
                // The dispatch branch always returns Unit. Failures inside a handler either
                // surface as exceptions or are only logged.
                return Unit
            }
        }
    }
}
