/*
 * Holds one post's identifier, optional title, timestamp, importance, pictograms, body items and
 * status, and reduces it to a lighter PostSimplified form.
 */
package fr.fentefen.lefigarov3.data.model.graphql.post

import fr.fentefen.lefigarov3.data.model.graphql.BodyItem

/**
 * Status defaults to PostStatus.UNDEFINED, whose isAllowedStatus is false, when the caller does
 * not supply one.
 */
class Post (
    val id: String,
    val title: String?,
    val timestamp: Long,
    val postImportance: PostImportance,
    val pictograms: List<String>,
    val body: List<BodyItem>,
    val status: PostStatus = PostStatus.UNDEFINED
) {
    /**
     * Keeps only id, title, timestamp and importance, and drops pictograms, body and status.
     */
    fun getSimplifiedPost(): PostSimplified {
        return PostSimplified(id, title, timestamp, postImportance)
    }
}
