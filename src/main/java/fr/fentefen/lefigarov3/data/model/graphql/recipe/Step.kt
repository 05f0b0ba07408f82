package fr.fentefen.lefigarov3.data.model.graphql.recipe

import fr.fentefen.lefigarov3.data.model.graphql.BodyItem
import fr.fentefen.lefigarov3.data.model.graphql.BodyItemType

/**
 * One step of a recipe's preparation: its title, its body (text paragraphs apart from media) and
 * how long it takes, in seconds, for the step's timer.
 */
class Step(
    val title: String?,
    val items: List<BodyItem>?,
    val time: Int?
) {
    /** The text paragraphs of the step. */
    fun getParagraphItems(): List<BodyItem> = items?.filter { it.type == BodyItemType.PARAGRAPH } ?: ArrayList()

    /** Everything else: images, videos and other media. */
    fun getNotParagraphItems(): List<BodyItem> = items?.filter { it.type != BodyItemType.PARAGRAPH } ?: ArrayList()
}
