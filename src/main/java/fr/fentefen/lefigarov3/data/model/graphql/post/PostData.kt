/*
 * Wraps a mutable list of posts with version and download metadata, and builds a
 * PostDataSimplified holding at most the first three posts.
 */
package fr.fentefen.lefigarov3.data.model.graphql.post

import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus

class PostData(
    val externalId: String,
    var version: String,
    val reminder: String?,
    var posts: ArrayList<Post>,
    val lastDownloadTimestamp: Long = 0,
    val lastDownloadLiveStatus: LiveStatus = LiveStatus.UNDEFINED
) {

    /**
     * The result's lastDownloadTimestamp is the time of this call, not this object's own
     * lastDownloadTimestamp. An empty posts list gives an empty result.
     */
    fun getPostDataSimplified(): PostDataSimplified {

        val simplifiedPosts = ArrayList<PostSimplified>()

        // only the first three posts are kept
        var counter = 0
        for (post in posts) {
            // The counter is incremented before the check, so with five posts the loop adds posts
            // 1 to 3 and stops once counter reaches 3.
            counter++
            simplifiedPosts.add(post.getSimplifiedPost())
            if(counter == 3){
                break
            }
        }

        return PostDataSimplified(
            lastDownloadTimestamp = System.currentTimeMillis(),
            posts = simplifiedPosts )
    }
}
