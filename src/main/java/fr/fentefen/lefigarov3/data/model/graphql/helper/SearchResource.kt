/*
 * Converts search results into articles or home-page items. Each result is used only when it has
 * an article or article base whose type is not UNDEFINED. Gala video URLs can be filtered out
 * optionally.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType

class SearchResource(
  val elements: List<ResourceResponse>
) {
  /**
   * Sets listImage from each kept article's main media image. The Gala prefix match is
   * case-sensitive.
   */
  fun getArticles(removeGalaVideos: Boolean = false): ArrayList<Article> {
    val articles = ArrayList<Article>()
    elements.forEach { element ->
      element.article?.let {
        if (it.type != ArticleType.UNDEFINED && !(removeGalaVideos && it.url.startsWith(GALA_VIDEO_START_URL, false))) {
          it.listImage = it.mainMedia?.image
          articles.add(it)
        }
      }
    }
    return articles
  }

  /**
   * Item type precedence is POLL, then partner content, then the special handling for groupItemId
   * 74111, and otherwise NORMAL.
   */
  fun getHPItems(groupId: Int, groupItemId: Long): ArrayList<HPItem> {
    val hpItems = ArrayList<HPItem>()
    var index = 0
    elements.forEach { element ->
      element.articleBase?.let {
        if (it.type != ArticleType.UNDEFINED) {
          var hpItemType = HPItemType.NORMAL
          if (it.type == ArticleType.POLL)
            hpItemType = HPItemType.POLL
          else if (!it.partnerText.isNullOrEmpty())
            hpItemType = HPItemType.PARTNER_NORMAL
          else if (groupItemId == 74111L)
            // index counts every element, including skipped ones, so FIRST goes only to a usable
            // result at position 0 of group 0. For example, if element 0 is UNDEFINED, element 1
            // becomes EMPHASIS_DIAPORAMA.
            hpItemType = if (groupId == 0 && index == 0)
              HPItemType.FIRST
            else HPItemType.EMPHASIS_DIAPORAMA
          val articleBaseLinkProfile = ArticleBaseLinkProfile(it, null)
          hpItems.add(HPItem(hpItemType, articleBaseLinkProfile, null, null, null, null, null))
        }
      }
      index++
    }
    return hpItems
  }

  /**
   * Always returns one ZOOM item that groups all kept results, even when the list is empty.
   */
  fun getNewsHPItem(removeGalaVideos: Boolean = false): HPItem {
    val articleBaseLinkProfiles = ArrayList<ArticleBaseLinkProfile>()
    elements.forEach { element ->
      element.articleBase?.let {
        if (it.type != ArticleType.UNDEFINED && !(removeGalaVideos && it.url.startsWith(GALA_VIDEO_START_URL, false))) {
          val articleBaseLinkProfile = ArticleBaseLinkProfile(it, null)
          articleBaseLinkProfiles.add(articleBaseLinkProfile)
        }
      }
    }
    return HPItem(HPItemType.ZOOM, null, articleBaseLinkProfiles, null, null, null, null)
  }

  companion object {
    const val GALA_VIDEO_START_URL = "https://video.newspaper.example/gala"
  }
}
