package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType

/**
 * Answer to the sections-with-resources query behind "my front page": the sections the reader
 * chose, each with its articles, shown either as a list or as a grid.
 */
class MaUneResponse(val data: MaUneDataResponse?) {

    class MaUneDataResponse(val sectionsWithResources: List<SectionResponse>?)

    /** The sections whose id is among chosenIds, in the reader's order. */
    private fun chosenSections(chosenIds: List<String>): List<SectionResponse> {
        val sections = data?.sectionsWithResources ?: return emptyList()
        return chosenIds.mapNotNull { id -> sections.firstOrNull { it.id == id } }
    }

    fun getArticles(chosenIds: List<String>): ArrayList<Article> {
        val articles = ArrayList<Article>()
        chosenSections(chosenIds).forEach { articles.addAll(it.getArticles()) }
        return articles
    }

    /** The cards of every chosen section, one after the other. */
    fun getListItems(chosenIds: List<String>): ArrayList<HPItem> {
        val items = ArrayList<HPItem>()
        chosenSections(chosenIds).forEach { items.addAll(it.getHPItems(true)) }
        return items
    }

    /** One grid block a chosen section, titled with the section's name. */
    fun getGridItems(chosenIds: List<String>): ArrayList<HPItem> {
        val items = ArrayList<HPItem>()
        chosenSections(chosenIds).forEach { section ->
            val profiles = ArrayList<ArticleBaseLinkProfile>()
            section.getArticles().forEach { profiles.add(ArticleBaseLinkProfile(it.articleBase, null)) }
            if (profiles.isNotEmpty()) {
                items.add(HPItem(HPItemType.ZOOM, null, profiles, section.name, null, section.id, null))
            }
        }
        return items
    }
}
