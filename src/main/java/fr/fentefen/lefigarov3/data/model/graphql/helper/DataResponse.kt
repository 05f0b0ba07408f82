/*
 * Wraps one section and hands article and HP item extraction to it, always calling getHPItems with
 * the flag set to true.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

class DataResponse(val section: SectionResponse) {

    fun getArticles(): ArrayList<Article> {
        return section.getArticles()
    }

    fun getHPItems(): ArrayList<HPItem> {
        return section.getHPItems(true)
    }
}
