package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.post.Post

/**
 * Answer to the live update query: the posts changed since a version, with the live's new
 * version and status.
 */
class UpdateLiveResponse(val data: UpdateLiveDataResponse?) {

    class UpdateLiveDataResponse(val getPosts: UpdateLiveGetPostsResponse?)

    class UpdateLiveGetPostsResponse(val version: String?, val status: String?, val updatedPosts: List<Post> = ArrayList())

    /** Ids of the changed posts that are visible, to count the ones not shown yet. */
    val possibleNewPostsIds: List<String>
        get() = data?.getPosts?.updatedPosts?.filter { it.status.isAllowedStatus }?.map { it.id } ?: ArrayList()
}
