/*
 * Wraps one GraphQL section and derives its articles and home-page items from the ranking.
 * getArticles builds one SerieTopicInfo from the section's headline, url, standfirst and main
 * image, and sets it on every article of an editorial serie. getHPItems first switches item types
 * to their partner variants when inTopic, the partner list and the section id allow it. It then
 * sets serie types, so a serie type overrides a partner type.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType
import fr.fentefen.lefigarov3.data.model.graphql.Media
import fr.fentefen.lefigarov3.data.model.graphql.PartnerNew
import fr.fentefen.lefigarov3.data.model.graphql.SerieTopicInfo

class SectionResponse(
        val name: String?,
        val ranking: RankingResponse?,
        val adAppNexus: GraphQLAd?,
        val layout: String?,
        val editorialSerie: TopicInnerInfoEditorialSerieResponse?,
        val headline: String?,
        val subhead: String?,
        val standfirst: String?,
        val mainMedia: Media?,
        val url: String?,
        val id: String?,
        val domain: String?,
        val analytics: ResourceResponse.AnalyticsResponse?,
        val body: List<BodyItemResponse>?,
        val partners: List<PartnerResponse>?
) {

    fun getAdId(): String? = adAppNexus?.adId

    fun getArticles(): ArrayList<Article> {
        // A missing ranking gives an empty list, which skips the serie step below.
        val articles = ranking?.getArticles() ?: ArrayList()

        //we need to set the serie info if editorial serie
        if (!articles.isEmpty() && isSerie() && headline != null && headline.isNotEmpty() && url != null && url.isNotEmpty()) {
            // Only isSerie articles are listed here, yet the resulting info is set on every
            // article, serie or not.
            val serieArticles = articles.filter { it.isSerie }.map { it.articleBase }
            val serieInfo = SerieTopicInfo(headline, url, standfirst, mainMedia?.image?.url, serieArticles)
            articles.forEach {
                it.serieTopicInfo = serieInfo
            }
        }
        return articles
    }

    fun getHPItems(includeTablet: Boolean, inTopic: Boolean = false): ArrayList<HPItem> {
        val hpItems = ranking?.getHPItems(includeTablet, inTopic) ?: ArrayList()

        //Items inTopic doesn't support partners
        if ((!inTopic && shouldChangePartners()) || (inTopic && !isPartner())) {
            // Outside a topic this runs unless id is one of two fixed sections; inside a topic it
            // runs only when there are no partners. An item changes only if its type has a partner
            // variant and its article has non-empty partner text.
            hpItems.forEach { hpItem ->
                if (hpItem.type.modifiedToPartner != null && hpItem.item?.articleBase?.partnerText?.isNotEmpty() == true) {
                    hpItem.type = hpItem.type.modifiedToPartner!!
                }
            }
        }
        hpItems.forEach {hpItem ->
            hpItem.item?.articleBase?.serie?.let {
                if (inTopic) {
                    hpItem.type = HPItemType.SERIE_IN_TOPIC
                } else {
                    hpItem.type = HPItemType.SERIE_IN_HP
                }
            }
        }
        return hpItems
    }

    fun getPartner(): PartnerNew? {
        return if (isPartner()) {
            // Returns the first partner only; isPartner guarantees the list is non-empty, so the
            // non-null assertion holds.
            partners!![0].getPartner()
        } else {
            null
        }
    }

    fun isMagazine(): Boolean = "MAGAZINE" == layout

    fun isPartner(): Boolean = partners != null && !partners.isEmpty()

    fun isSerie(): Boolean = "EDITORIAL_SERIE" == layout

    fun shouldChangePartners(): Boolean =
            id != "bGVmaWdhcm8uZnJfXzA2MDExX19TZWN0aW9u" && id != "Z3VpZGUtYWNoYXQubGVmaWdhcm8uZnJfX2d1aWRlLWFjaGF0LWhvbWVwYWdlX19TZWN0aW9u"
}
