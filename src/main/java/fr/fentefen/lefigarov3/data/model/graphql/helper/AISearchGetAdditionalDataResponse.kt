package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.AIItem

/**
 * Answer to the AI search's request for the extra data of its sources, keyed by item id. No file
 * reads the data itself, so it is kept as the service sends it.
 */
class AISearchGetAdditionalDataResponse(val data: Map<String, Any?>? = null) {

    /** The extra data sent for the item, or null when none came. */
    fun getAdditionalData(item: AIItem): Any? = item.gId?.let { data?.get(it) }
}
