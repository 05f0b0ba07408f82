package fr.fentefen.lefigarov3.data.model.graphql.helper

import com.google.gson.annotations.SerializedName

/**
 * Answer to the resource info query: when the article was last modified, to tell whether the
 * stored copy is still current, and what kind of resource (__typename) a link leads to.
 */
class ResourceInfoResponse(val data: ResourceInfoDataResponse?) {

    class ResourceInfoDataResponse(val resource: ResourceInfo?)

    class ResourceInfo(val modifiedTimestamp: Long?, @SerializedName("__typename") val type: String? = null)

    /** The last modification time, 0 when unknown. */
    fun getModifiedTimestamp(): Long = data?.resource?.modifiedTimestamp ?: 0L
}
