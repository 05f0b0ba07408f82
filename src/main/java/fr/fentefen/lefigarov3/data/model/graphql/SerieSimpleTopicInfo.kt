package fr.fentefen.lefigarov3.data.model.graphql

/**
 * What a card shows of the serie an article belongs to: its number of episodes and whether it is
 * still running.
 */
class SerieSimpleTopicInfo(val episodesCount: Int = 0, val isOpen: Boolean = false)
