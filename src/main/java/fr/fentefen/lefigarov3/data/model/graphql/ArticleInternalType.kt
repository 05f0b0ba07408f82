/*
 * Lists the internal article kinds, each tagged with a ku6 label; only VIDEO, STORY, DIAPORAMA and
 * TOPIC carry a drawable and a string resource, and every other entry keeps -1 for both ids.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import fr.fentefen.lefigarov3.R
import evdarix.milibrisreader.ku6

enum class ArticleInternalType(val gfxId: Int = -1,  val stringId: Int = -1) {
    @ku6("Article")
    ARTICLE,

    @ku6("Live")
    LIVE,

    @ku6("NewsFlash")
    FLASH,

    @ku6("Poll")
    POLL,

    @ku6("Video")
    VIDEO(R.drawable.graphql_hp_gfx_video, R.string.graphql_video_type),

    @ku6("Story")
    STORY(R.drawable.graphql_hp_gfx_story, R.string.graphql_story_type),

    @ku6("Diaporama")
    DIAPORAMA(R.drawable.graphql_hp_gfx_diaporama, R.string.graphql_diaporama_type),

    @ku6("Recipe")
    RECIPE,

    @ku6("Hotel")
    HOTEL,

    @ku6("FigData")
    FIG_DATA,

    @ku6("Topic")
    TOPIC(R.drawable.graphql_hp_gfx_topic, R.string.graphql_topic_type),

    @ku6("")
    UNDEFINED,
}
