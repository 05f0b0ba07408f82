package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Answer to the resource info query: when the article was last modified, to tell whether the
 * stored copy is still current.
 */
class ResourceInfoResponse(val data: ResourceInfoDataResponse?) {

    class ResourceInfoDataResponse(val resource: ResourceInfo?)

    class ResourceInfo(val modifiedTimestamp: Long?)

    /** The last modification time, 0 when unknown. */
    fun getModifiedTimestamp(): Long = data?.resource?.modifiedTimestamp ?: 0L
}
