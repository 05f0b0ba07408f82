package evdarix.milibrisreader

import org.json.JSONObject

/**
 * Receives the JSON body of a successful settings fetch.
 */
interface JsonResponseHandler {
    suspend operator fun invoke(json: JSONObject)
}
