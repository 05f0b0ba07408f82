package com.callara.displaysdk.remotelogger.node

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.util.SASLog
import org.json.JSONException
import org.json.JSONObject

/**
 * Class used to manage a media log node in JSON format
 * @param mediaType The media type mediated.
 * @param containerType Container type (VAST?).
 * @param mediaUrl The mediated url.
 * @param bitrate The bitrate.
 * @param width Width.
 * @param height Height.
 * @param duration Duration.
 * @constructor Constructs a SASLogMediaNode with the values passed in parameters.
 */
class SASLogMediaNode(
    mediaType: MediaType,
    containerType: ContainerType,
    mediaUrl: String,
    bitrate: Long,
    width: Long,
    height: Long,
    duration: Long
) : SCSLogNode() {

    /**
     * This enum gives the different kind of media available
     */
    enum class MediaType(val value: Int) {
        /**
         * These int values are what ends up in the JSON payload, so changing them changes the
         * logged data.
         */
        NATIVE(0),

        VPAID(1)
    }

    /**
     * Container types: VAST, etc...
     */
    enum class ContainerType(val value: Int) {
        NONE(0),

        VAST(1)
    }

    /**
     * Json object for this media node.
     */
    private var jsonNode: JSONObject? = null

    override fun getName(): String {
        return ROOT_NAME
    }

    override fun getJSONObject(): JSONObject? {
        return jsonNode
    }

    private companion object {
        /**
         * Root name for the media node.
         */
        const val ROOT_NAME = "media"

        object JsonKeys {
            const val TYPE = "type"
            const val URL = "url"
            const val CONTAINER_TYPE = "container"
            const val BITRATE = "bitrate"
            const val HEIGHT = "height"
            const val WIDTH = "width"
            const val DURATION = "duration"
            const val FAILING_MEDIAS = "failingMedias"
            const val PASSBACKS = "passbacks"
        }
    }

    init {
        val jsonParams = HashMap<String, Any>()
        var tempJSONNode: JSONObject

        // In a try/catch bloc not to worry about the conversions
        try {
            // Enums are stored by their numeric value, not their name, so NATIVE is written as 0
            // and VAST as 1.
            jsonParams[JsonKeys.TYPE] = mediaType.value
            jsonParams[JsonKeys.CONTAINER_TYPE] = containerType.value
            jsonParams[JsonKeys.URL] = mediaUrl
            jsonParams[JsonKeys.BITRATE] = bitrate
            jsonParams[JsonKeys.WIDTH] = width
            jsonParams[JsonKeys.HEIGHT] = height
            jsonParams[JsonKeys.DURATION] = duration
            // Converts the map to a sorted JSONObject
            tempJSONNode = SCSUtil.mapToSortedJSONObject(jsonParams)
            // If nothing wrong happend and the final JSON object is not empty, keep it
            if (tempJSONNode.length() > 0) {
                // jsonNode stays null when conversion throws or yields an empty object, so
                // getJSONObject() can return null.
                jsonNode = tempJSONNode
            }
        } catch (exception: JSONException) {
            // A JSONException is only logged at debug level and not rethrown, so building this
            // node never fails because of it.
            SASLog.logDebug("SASLogMediaNode", "Error while creating the SASLogMediaNode: $exception")
        }
    }
}
