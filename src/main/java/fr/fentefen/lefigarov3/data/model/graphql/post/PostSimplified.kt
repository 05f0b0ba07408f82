package fr.fentefen.lefigarov3.data.model.graphql.post

/**
 * A post of a live shown on a home card: its id, title, time and importance.
 */
class PostSimplified(val id: String, val title: String?, val timestamp: Long, val postImportance: PostImportance) {

    /** Id of the post, to scroll the live to it. */
    val postId: String
        get() = id
}
