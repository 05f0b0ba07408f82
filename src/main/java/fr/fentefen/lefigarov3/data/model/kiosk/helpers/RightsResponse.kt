package fr.fentefen.lefigarov3.data.model.kiosk.helpers

import com.google.gson.annotations.SerializedName

/**
 * JSON-RPC answer of the kiosk's "right" call: for each asked issue id, whether the user may read it.
 */
class RightsResponse(@SerializedName("result") val mapInfo: Map<String, Boolean>?)
