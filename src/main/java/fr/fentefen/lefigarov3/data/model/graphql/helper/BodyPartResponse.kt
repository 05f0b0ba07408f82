/*
 * Holds one body part; text, image and credit are nullable, so any may be absent.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import com.google.gson.annotations.SerializedName

class BodyPartResponse(
    @SerializedName("__typename")
    val type: String,
    val text: String?,
    val image: ImageResponse?,
    val credit: String?
)
