/*
 * Flattens a list of ranked elements into articles or home-page items, keeping element order. Each
 * element supplies its own items, and this class decides only the two flags passed to it.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType

class RankingResponse(val elements: List<ElementResponse>) {

  fun getArticles(): ArrayList<Article> {
    val articles = ArrayList<Article>()
    elements.forEach { element ->
      articles.addAll(element.getArticles())
    }
    return articles
  }

  /**
   * isEssentiel holds only while nothing has been added yet and firstHPItemEssentiel is set. So if
   * the first element adds no items, the next element still counts as first.
   */
  fun getHPItems(firstHPItemEssentiel: Boolean, firstHPItemEssentielImportant: Boolean = false): ArrayList<HPItem> {
    val hpItems = ArrayList<HPItem>()
    var index = 0
    var firstIsEvent = false
    var containsOnlyEssential = false
    elements.forEach { element ->
      if (index == 0 && element.isEventElementType())
        firstIsEvent = true
      // True for the first element, and also for the second when the first is an event. For
      // example, with event then article, indexes 0 and 1 both get true.
      val isFirstHPItemEssentielImportant =
        index == 0 || (index == 1 && firstIsEvent)
      val isEssentiel =
        if (hpItems.size == 0 && firstHPItemEssentiel)
          true
        else {
          if (!firstHPItemEssentielImportant && hpItems.size == 1 && containsOnlyEssential)
            Unit
          false
        }
      hpItems.addAll(
        element.getHPItems(isEssentiel, isFirstHPItemEssentielImportant)
      )
      if (index == 0 && hpItems.size == 1 && hpItems[0].type == HPItemType.ESSENTIEL)
        containsOnlyEssential = true
      index++
    }
    return hpItems
  }

  /**
   * True whenever the ranking has any elements, whatever their content.
   */
  fun wasAnyItemPossiblyNotSupported(): Boolean {
    return elements.isNotEmpty()
  }
}
