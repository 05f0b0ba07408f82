package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Variables of the flashes query, serialized to JSON: the ranking asked for, the page size, the
 * offset of the page and, when set, the sections to restrict it to.
 */
class FlashWSCallHelper(val rankingType: String, val limit: Int, val offset: Int) {
    var sectionIds: List<String>? = null
}
