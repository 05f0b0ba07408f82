/*
 * Holds a gazette's id, link, title and slides, with the story type defaulting to REGULAR.
 */
package fr.fentefen.lefigarov3.data.model.gazette.graphql

import fr.fentefen.lefigarov3.data.model.gazette.StoryType

class Gazette (
    val id: String,
    val url: String,
    val title: String,
    val slides: List<GazetteSlide>,
    val storyType: StoryType = StoryType.REGULAR
    )
