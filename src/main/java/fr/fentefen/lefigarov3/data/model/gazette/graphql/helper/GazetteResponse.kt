package fr.fentefen.lefigarov3.data.model.gazette.graphql.helper

import fr.fentefen.lefigarov3.data.model.gazette.graphql.Gazette

/**
 * Envelope of the story-with-slides query, read as data, then story.
 */
class GazetteResponse(private val data: Data?) {

    /** The story and its slides, or null when the answer holds none. */
    val gazette: Gazette?
        get() = data?.story

    /** The query's data object. */
    class Data(val story: Gazette?)
}
