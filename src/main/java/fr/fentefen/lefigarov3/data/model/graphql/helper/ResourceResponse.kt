package fr.fentefen.lefigarov3.data.model.graphql.helper

import com.google.gson.annotations.SerializedName
import fr.fentefen.lefigarov3.data.model.Trip
import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase
import fr.fentefen.lefigarov3.data.model.graphql.ArticleTtsInfo
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType
import fr.fentefen.lefigarov3.data.model.graphql.Author
import fr.fentefen.lefigarov3.data.model.graphql.AuthorType
import fr.fentefen.lefigarov3.data.model.graphql.Image
import fr.fentefen.lefigarov3.data.model.graphql.Keyword
import fr.fentefen.lefigarov3.data.model.graphql.Link
import fr.fentefen.lefigarov3.data.model.graphql.LiveMeta
import fr.fentefen.lefigarov3.data.model.graphql.Poll
import fr.fentefen.lefigarov3.data.model.graphql.PriorityType
import fr.fentefen.lefigarov3.data.model.graphql.Serie
import fr.fentefen.lefigarov3.data.model.graphql.post.PostData
import fr.fentefen.lefigarov3.data.model.graphql.recipe.Recipe
import evdarix.milibrisreader.wcd

/**
 * One GraphQL resource (article, live, flash, poll, video, recipe, trip destination...), as the
 * article, search, ranking and favourite queries return it. Gson fills the fields by JSON key; the
 * getters turn it into the app's Article, ArticleBase and Trip models.
 */
class ResourceResponse(
    @SerializedName("__typename") val type: String?,
    val id: String?,
    val url: String?,
    val headline: String?,
    @SerializedName("standfirst") val standFirst: String?,
    val subhead: String?,
    val liveStatus: String?,
    val provider: String?,
    val priority: PriorityType?,
    val domain: String?,
    val editorialSource: String?,
    val isPremium: Boolean = false,
    val adsActivated: Boolean = true,
    val publishedAt: String?,
    val modifiedAt: String?,
    @SerializedName("breadcrumb") val sections: List<ArticleSectionResponse>?,
    val authors: List<AuthorResponse>?,
    val byLine: String?,
    val mainMedia: MainMediaResponse?,
    val linkImage: Image?,
    val body: List<BodyItemResponse>?,
    val tags: List<String>?,
    val keywords: List<Keyword>?,
    val partner: PartnerResponse?,
    val poll: Poll?,
    val recipe: Recipe?,
    val analytics: AnalyticsResponse?,
    val recommendedContent: List<RecommendedArticleResponse>?,
    val commentCount: Int = 0,
    val isCommentAllowed: Boolean = false,
    val shareCount: Int = 0,
    val adId: String?,
    val layout: String?,
    val liveMeta: LiveMeta?,
    val serie: Serie?,
    val postsData: PostData?,
    val places: List<PlaceResponse>?,
    val readingTime: Int = 0,
    val tts: ArticleTtsInfo?,
    val ctaUrl: String?,
    val priceFrom: String?,
    val periodUnit: String?,
    val periodTime: Int = 0
) {

    /** The statistics levels of the resource (level 1 to 3), in order. */
    class AnalyticsResponse(val level1: String?, val level2: String?, val level3: String?) {
        val levels: List<String>
            get() = listOfNotNull(level1, level2, level3)
    }

    private val articleType: ArticleType
        get() = ArticleType.values().firstOrNull { it.type == type } ?: ArticleType.UNDEFINED

    /**
     * The full article, or null when the resource has no id or url. An unknown __typename gives an
     * UNDEFINED article, which lists then leave out.
     */
    val article: Article?
        get() {
            if (id.isNullOrEmpty() || url.isNullOrEmpty()) return null
            return Article(
                id = id,
                title = headline ?: "",
                subTitle = standFirst ?: "",
                liveStatus = liveStatus,
                provider = provider,
                type = articleType,
                priority = priority ?: PriorityType.UNDEFINED,
                url = url,
                domain = domain,
                editorialSource = editorialSource,
                isPremium = isPremium,
                adsActivated = adsActivated,
                mainSection = sections?.lastOrNull()?.resource,
                mainMedia = mainMedia?.getMedia(linkImage),
                parts = body?.flatMap { it.getBodyItems() },
                authors = authors?.map { Author(authorType(it.type), it.name, it.id) } ?: ArrayList(),
                byLine = byLine,
                tags = tags ?: ArrayList(),
                partnerNew = partner?.getPartner(),
                poll = poll,
                recipe = recipe,
                analytics = analytics?.levels ?: ArrayList(),
                recommendedArticles = recommendedContent?.mapNotNull { link(it) },
                commentCount = commentCount,
                isCommentAllowed = isCommentAllowed,
                shareCount = shareCount,
                createdTimestamp = timestamp(publishedAt),
                modifiedTimestamp = timestamp(modifiedAt),
                addId = adId ?: "",
                layout = layout,
                keywords = keywords,
                liveMeta = liveMeta,
                serie = serie,
                postsData = postsData,
                selectedPlaces = places?.filter { it.isCorrectType() }?.mapNotNull { it.id },
                readingTime = readingTime,
                articleTtsInfo = tts
            )
        }

    /** The card of the resource in lists, built from its article. */
    val articleBase: ArticleBase?
        get() = article?.articleBase

    /** A trip offer, when the resource is a trip destination with its headline and links. */
    val tripDestination: Trip?
        get() {
            if (type != TRIP_DESTINATION || url.isNullOrEmpty() || headline.isNullOrEmpty() || ctaUrl.isNullOrEmpty()) {
                return null
            }
            val imageUrl = mainMedia?.getMedia(linkImage)?.image?.url ?: linkImage?.url
            return Trip(url, headline, ctaUrl, priceFrom, imageUrl, periodUnit, periodTime)
        }

    private fun authorType(authorType: String?): AuthorType? =
        AuthorType.values().firstOrNull { it.name.equals(authorType, ignoreCase = true) }

    private fun link(recommended: RecommendedArticleResponse): Link? {
        val title = recommended.headline ?: return null
        val url = recommended.url ?: return null
        return Link(title, url, null, null)
    }

    private fun timestamp(date: String?): Long = if (date.isNullOrEmpty()) 0L else wcd.S(date)

    companion object {
        private const val TRIP_DESTINATION = "TripDestination"
    }
}
