/*
 * Carries a download time and the reduced post list produced by PostData.
 */
package fr.fentefen.lefigarov3.data.model.graphql.post

class PostDataSimplified(
    val lastDownloadTimestamp: Long = 0,
    val posts: ArrayList<PostSimplified>
)
