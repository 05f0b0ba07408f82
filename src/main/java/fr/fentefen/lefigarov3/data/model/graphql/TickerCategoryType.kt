package fr.fentefen.lefigarov3.data.model.graphql

/**
 * Category of a flash in the news ticker; UNDEFINED when the API gives none.
 */
enum class TickerCategoryType {
    UNDEFINED
}
