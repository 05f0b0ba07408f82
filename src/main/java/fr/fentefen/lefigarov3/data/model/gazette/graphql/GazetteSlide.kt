package fr.fentefen.lefigarov3.data.model.gazette.graphql

import fr.fentefen.lefigarov3.data.model.graphql.Poll

/**
 * A slide of a story: its kind, the text shown over it, the article it leads to, its media and,
 * for a poll slide, the poll.
 */
class GazetteSlide(
    var slideType: GazetteSlideType,
    val textLayer: TextLayer?,
    val relatedArticle: RelatedArticle?,
    val media: GazetteMedia?,
    val poll: Poll?
) {
    /** Text over the slide. */
    class TextLayer(val title: Title?)

    class Title(val text: String?)

    /** Article the slide links to. */
    class RelatedArticle(val url: String?, val title: String?)
}
