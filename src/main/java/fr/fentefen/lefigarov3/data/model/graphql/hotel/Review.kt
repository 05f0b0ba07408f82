package fr.fentefen.lefigarov3.data.model.graphql.hotel

import fr.fentefen.lefigarov3.data.model.graphql.BodyItem

/**
 * One review of a hotel: its grade, title and text, its media, and whether the hotel's services
 * or its map are shown under it.
 */
class Review(
    val score: String?,
    val title: String?,
    val text: String?,
    val bodyItems: List<BodyItem>?,
    val isServices: Boolean = false,
    val isLocation: Boolean = false
)
