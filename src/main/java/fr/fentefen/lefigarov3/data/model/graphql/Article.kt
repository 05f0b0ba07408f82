/*
 * Models one article as loaded from the GraphQL layer and turns it into the other forms the app
 * needs: list summaries, watch summaries, database rows, analytics maps and bundles, and author or
 * signature strings. Most derived values are getters that recompute from the constructor fields on
 * every access, so they change as soon as a var field changes. getContentValues writes one row
 * whose json_data column holds the whole serialized article, and newInstance in the companion
 * reads a row back: it prefers that JSON and otherwise builds a minimal article from a few
 * columns. Many visibility checks combine the article's own fields with global flags in
 * AppConstants, AppHelper and ConsentUtils.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import fr.fentefen.lefigarov3.data.model.graphql.hotel.Hotel
import fr.fentefen.lefigarov3.data.model.graphql.post.PostData
import fr.fentefen.lefigarov3.data.model.graphql.recipe.Recipe
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle
import fr.fentefen.lefigarov3.data.model.tags.Tag
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import java.util.stream.Collectors
import java.util.stream.Stream
import evdarix.milibrisreader.AppConstants
import evdarix.milibrisreader.AppHelper
import evdarix.milibrisreader.ConfigHolder
import evdarix.milibrisreader.ConsentUtils
import evdarix.milibrisreader.WearArticleBase

/**
 * Constructor fields carry the fetched content; the var ones are updated locally afterwards, for
 * example read state, favourite timestamp and attached live posts. The class keeps two separate
 * premium notions: the constructor flag isPremium and the isPremium() function. Code that reads
 * the flag and code that calls the function can therefore disagree.
 */
class Article(
    var id: String = "",
    var title: String = "",
    val subTitle: String = "",
    var liveStatus: String? = null,
    val provider: String? = null,
    val type: ArticleType = ArticleType.UNDEFINED,
    val priority: PriorityType = PriorityType.UNDEFINED,
    val tickerCategory: TickerCategoryType = TickerCategoryType.UNDEFINED,
    var url: String = "",
    val domain: String? = null,
    val editorialSource: String? = null,
    internal val isPremium: Boolean = false,
    val adsActivated: Boolean = true,
    val sponsoredWidget: Boolean = true,
    var isRead: Boolean = false,
    var favouriteTimestamp: Long = 0,
    val mainSection: Section? = null,
    val mainMedia: Media? = null,
    val parts: List<BodyItem>? = null,
    val authors: List<Author> = ArrayList(),
    val structuredSignature: List<StructuredSignature>? = null,
    val byLine: String? = null,
    val tags: List<String> = ArrayList(),
    val partnerNew: PartnerNew? = null,
    val hotel: Hotel? = null,
    val poll: Poll? = null,
    val recipe: Recipe? = null,
    val analytics: List<String> = ArrayList(),
    var recommendedArticles: List<Link>? = null,
    val commentCount: Int = 0,
    val isCommentAllowed: Boolean = false,
    val shareCount: Int = 0,
    val topicUrl: String? = null,
    val topicName: String? = null,
    var lastTimeAccessedTimestamp: Long = 0,
    val createdTimestamp: Long = 0,
    val modifiedTimestamp: Long = 0,
    val addId: String = "",
    val layout: String? = null,
    val isTableOfContentsEnabled: Boolean = false,
    var keywords: List<Keyword>? = null,
    var postsData: PostData? = null,
    val liveMeta: LiveMeta? = null,
    val serie: Serie? = null,
    val adsKeywords: Map<String, String>? = null,
    val linkedLevel: String? = null,
    val selectedPlaces: List<String>? = null,
    val readingTime: Int = 0,
    val articleTtsInfo: ArticleTtsInfo? = null
) {
    var isFromWelcomePack = false
    var isFullyRead = false
    var hadIssuesDuringDownloading = false
    // Persisted as favourite_server_id by getContentValues.
    var serverFavouriteId = ""
    var listTitle: String? = null // replaces the title in lists when set
    // Passed to articleBase as the list image, next to listTitle.
    var listImage: Image? = null
    var serieTopicInfo: SerieTopicInfo? = null

    // Exposes addId under a second name; both read the same value.
    val adsId: String
        get() = addId

    // Joins every non-empty author name with ", ", with no cap on the count. It falls back to
    // byLine when there are no authors, and to "" when both are missing. getAuthorsString caps the
    // list at five names, but this one does not.
    private val allAuthorsString: String
        get() {
            if (authors.isNotEmpty()) {
                val data = ArrayList<String?>()
                for (a in authors) if (!TextUtils.isEmpty(a.name)) data.add(a.name)
                return TextUtils.join(", ", data)
            } else if (!TextUtils.isEmpty(byLine)) {
                return byLine!!
            }
            return ""
        }

    // Sum of the raw text lengths of all body parts, of every type, counting markup and spaces.
    // Parts with null text add 0. Reported as articleLength in fullFirebaseBundle.
    private val articleLength: Int
        get() {
            var articleLength = 0
            if (parts != null) {
                for (item in parts) {
                    val text = item.text
                    articleLength += text?.length ?: 0
                }
            }
            return articleLength
        }

    // Counts only PARAGRAPH parts, after removing plain spaces. For example, a single paragraph
    // "Le chat noir" counts 10. This is the base used by newPossibleLimitOfRestrictedArticle.
    private val bodyItemsCharacterCounter: Int
        get() {
            var characterCount = 0
            if (parts != null) {
                for (item in parts) {
                    val body = item.text
                    if (item.type === BodyItemType.PARAGRAPH && body != null) {
                        characterCount += body.replace(" ", "").length
                    }
                }
            }
            return characterCount
        }

    // A slideshow main media wins over a video, which wins over the default internal type of the
    // article type. A video that is also a SLIDE_SHOW is therefore classed as DIAPORAMA.
    private val internalType: ArticleInternalType
        get() {
            val internalType = type.defaultInternalType
            val mainMedia = mainMedia
            if (mainMedia != null && mainMedia.type === MediaType.SLIDE_SHOW) return ArticleInternalType.DIAPORAMA
            val mainMedia1 = mainMedia
            return if (mainMedia1 != null && mainMedia1.type != null && mainMedia1.type.isVideo) ArticleInternalType.VIDEO else internalType
        }
    // Collects non-empty slide image URLs in order and stops once the count equals
    // AppConstants.imageViewIds.size. With 8 view ids and 12 slides, only the first 8 are kept.
    // Returns null instead of an empty list when nothing is found.
    private val mainMediaSlides: List<String>?
        get() {
            val slides = ArrayList<String>()
            val mainMedia = mainMedia
            if (mainMedia != null && mainMedia.slideShow != null && mainMedia.slideShow.isNotEmpty()) {
                for (photoItem in mainMedia.slideShow) {
                    val url = photoItem.image.url
                    if (url.length > 0) {
                        slides.add(url)
                    }
                    if (slides.size == AppConstants.imageViewIds.size) break
                }
            }
            return if (slides.isEmpty()) null else slides
        }

    // True only when domain is exactly "BOURSE", compared case-sensitively.
    private val isBoursePremium: Boolean
        get() = domain == BOURSE_PREMIUM_ARTICLE

    // For the ARTICLE type, ads need adsActivated; other types skip that check. Ads are refused
    // when both the article and the app-wide AppConstants.isPremium are premium, and they are
    // never shown for magazine layouts.
    fun canDisplayAds(): Boolean {
        return (type !== ArticleType.ARTICLE || adsActivated) && (!isPremium() || !AppConstants.isPremium) && !isMagazine
    }

    // Same as canDisplayAds but without the premium test, so only the adsActivated rule and the
    // magazine rule apply.
    fun canDisplayAdsForPremiumUsers(): Boolean {
        return (type !== ArticleType.ARTICLE || adsActivated) && !isMagazine
    }

    // Needs TTS info and a type other than LIVE. This reads the constructor flag isPremium, not
    // isPremium(), and a premium article also needs AppHelper.isAdsAllowed().
    fun canDisplayTts(): Boolean {
        return articleTtsInfo != null && type !== ArticleType.LIVE && (!isPremium || AppHelper.isAdsAllowed())
    }

    // Only in production builds, when elections are on in the remote configuration, and only for
    // the one section whose id equals the fixed string below. The article is excluded when it is
    // premium-locked, meaning ads are not allowed and the user is not a premium subscriber.
    fun canShowElectionWidget(): Boolean {
        val isRestricted = isPremium() && !AppHelper.isAdsAllowed() && !ConsentUtils.isPremium()
        if (AppConstants.isProduction && !isRestricted && AppConstants.appConfiguration.isElectionsOn) {
            if (mainSection != null && "bGVmaWdhcm8uZnJfXzM1MDA4X19TZWN0aW9u" == mainSection.id) return true
        }
        return false
    }

    // Needs the feature enabled for the context. FLASH articles then qualify directly; other types
    // qualify only when the configuration extends reporting to articles.
    fun canShowReportMistake(context: Context): Boolean {
        return AppHelper.isReportMistakeEnabled(context) && (type === ArticleType.FLASH || AppConstants.appConfiguration.isEnableReportIssueAlsoForArticles)
    }

    // Adds to canShowReportMistake the rule that a premium article must also allow ads.
    fun canShowReportMistakeInBodyOfArticle(context: Context): Boolean {
        return (!isPremium() || AppHelper.isAdsAllowed()) && canShowReportMistake(context)
    }

    // For the ARTICLE type, the widget needs the sponsoredWidget flag. It is never shown for
    // magazine layouts or for articles belonging to a serie.
    fun canShowSponsoredWidget(): Boolean {
        return (type !== ArticleType.ARTICLE || sponsoredWidget) && !isMagazine && !isSerie
    }

    // Builds the table of contents: the non-empty HEADING texts flagged showHeaderInSummary, in
    // body order. Returns an empty list when the table is disabled or there are no parts.
    val allHeaders: List<String>
        get() {
            val headers: MutableList<String> = ArrayList()
            if (parts != null && isTableOfContentsEnabled) for (item in parts) {
                if (item.type === BodyItemType.HEADING) {
                    val data = item.text
                    if (data != null && data.length > 0 && item.showHeaderInSummary) headers.add(data)
                }
            }
            return headers
        }
    // Gathers every displayable photo of the article without duplicates. It keeps a parallel list
    // of URLs and skips any item whose image URL was already added. Sources are taken in this
    // order: main media, a video main image, body parts, then hotel reviews, recipe advice and
    // steps, or live posts, depending on the type. The first item to reach a given URL wins.
    val allPhotoMedia: List<PhotoItem>
        get() {
            val items: ArrayList<PhotoItem> = ArrayList()
            val urls: ArrayList<String> = ArrayList()
            // A PHOTO or SLIDE_SHOW main media adds each slide when it has slides. Otherwise the
            // else branch below falls back to the single main image, keeping its caption and
            // credit.
            if (mainMedia != null && (mainMedia.type === MediaType.PHOTO || mainMedia.type === MediaType.SLIDE_SHOW)) if (mainMedia.slideShow != null && mainMedia.slideShow.isNotEmpty()) {
                for (item in mainMedia.slideShow) {
                    if (item.image.url.length > 0 && !urls.contains(item.image.url)) {
                        items.add(item)
                        urls.add(item.image.url)
                    }
                }
            } else({
                val image = mainMedia.image
                image?.url
            }.invoke()?.let {
                if (it.length > 0 && !urls.contains(it)) {
                    items.add(PhotoItem(mainMedia.caption, mainMedia.credit, null, mainMedia.image!!))
                    urls.add(it)
                }
            })
            (mainMedia?.takeIf { it.type === MediaType.VIDEO_FENBELIX }?.image?.url)?.let {
                if (it.length > 0 && !urls.contains(it)) {
                    items.add(PhotoItem(null, null, null, mainMedia.image!!))
                    urls.add(it)
                }
            }
            parts?.forEach { item ->
                item.addAllMediaImages(items, urls)
            }
            if (type === ArticleType.HOTEL && hotel != null) {
                hotel.mainReview?.bodyItems?.forEach { item ->
                    item.addAllMediaImages(items, urls)
                }
                // Other hotel reviews contribute only PHOTO and SLIDE_SHOW items. The main review
                // passes every body item through addAllMediaImages.
                hotel.otherReviews?.forEach { review ->
                    review.bodyItems?.forEach { item ->
                        if (item.type === BodyItemType.PHOTO || item.type === BodyItemType.SLIDE_SHOW) item.addAllMediaImages(
                            items, urls
                        )
                    }
                }
            }
            if (type === ArticleType.RECIPE && recipe != null) {
                val advice = recipe.advice
                if (advice != null && advice.isNotEmpty()) for (item in advice) item.addAllMediaImages(
                    items,
                    urls
                )
                val instructions = recipe.instruction
                if (instructions != null && instructions.isNotEmpty()) for (step in instructions) {
                    val mediaList = step.items
                    if (mediaList != null && mediaList.isNotEmpty()) for (item in mediaList) {
                        item.addAllMediaImages(items, urls)
                    }
                }
            }
            // Live articles add the media of every post body from postsData, which may be attached
            // after construction.
            if (type === ArticleType.LIVE && postsData != null) {
                val posts = postsData!!.posts
                if (posts != null && posts.isNotEmpty()) {
                    for (post in posts) if (post.body.isNotEmpty()) for (bodyItem in post.body) {
                        bodyItem.addAllMediaImages(items, urls)
                    }
                }
            }
            return items
        }
    // Summary used in lists. listTitle replaces title when set, the section level comes from the
    // first analytics entry, and the hotel score and recipe base info are only filled when those
    // objects exist.
    val articleBase: ArticleBase
        get() {
            val iniR = recipe?.recipeBaseInfo
            return ArticleBase(
                id,
                listTitle ?: title,
                subTitle,
                null,
                liveStatus,
                provider,
                type,
                internalType,
                priority,
                url,
                isPremium(),
                partnerNew?.topPartner?.text,
                partnerNew != null,
                isRead,
                mainSection,
                listImage,
                mainMediaSlides,
                mainMedia?.image?.url,
                mainMedia?.type,
                mainMedia?.duration ?: 0,
                domain,
                poll,
                hotel?.score,
                iniR,
                liveMeta,
                serie,
                null,
                modifiedTimestamp,
                createdTimestamp,
                addId,
                readingTime,
                articleTtsInfo,
                getSection(0)
            )
        }
    // Returns the author only when there is exactly one and it has a non-empty id. Otherwise it
    // returns null, including for several authors.
    val author: Author?
        get() {
            if (authors.size == 1) {
                val id = authors[0].id
                if (id != null && id.length > 0) return authors[0]
            }
            return null
        }
    // Lists at most five named authors and then adds "...". With seven named authors the result is
    // the first five plus "...". With exactly five, no ellipsis is added. Unnamed authors are
    // skipped and do not count toward the five.
    fun getAuthorsString(): String {
        if (authors.isNotEmpty()) {
            val data = ArrayList<String?>()
            var index = 0
            for (a in authors) {
                if (TextUtils.isEmpty(a.name)) continue
                if (index >= 5) {
                    data.add("...")
                    break
                }
                data.add(a.name)
                index++
            }
            return TextUtils.join(", ", data)
        } else if (!TextUtils.isEmpty(byLine)) {
            return byLine!!
        }
        return ""
    }
    // Keeps journalists that have both a name and an id, sorted by name. Its emptiness is one of
    // the inputs of shouldShowAlertIcon.
    val authorsTopOpen: List<Author>
        get() {
            val pages = ArrayList<Author>()
            for (`p` in authors) {
                if (`p`.type === AuthorType.JOURNALIST && !TextUtils.isEmpty(p.name) && !TextUtils.isEmpty(
                        `p`.id
                    )
                ) {
                    pages.add(p)
                }
            }
            if (pages.size > 1) pages.sortBy { it.name }
            return pages
        }

    // Lists the named authors except the last, stopping once the counter reaches authors.size - 1.
    // With three named authors A, B and C the result is "A, B". When the remote flag is on,
    // journalist names with an id are wrapped in <u> tags.
    fun getAuthorsWithoutLast(): String {
        if (authors.isNotEmpty()) {
            val data = java.util.ArrayList<String?>()
            var i = 0
            for (`a` in authors) {
                if (TextUtils.isEmpty(a.name)) continue
                var authorName = a.name
                val id = a.id
                if (id != null && id.length > 0 && a.type === AuthorType.JOURNALIST && AppConstants.appConfiguration.isMoreAuthorChiefActivated) authorName =
                    "<u>$authorName </u>"
                data.add(authorName)
                // The counter counts only named authors while the limit is based on the full list
                // size, so skipped unnamed authors shift where the loop stops.
                if (++i == authors.size - 1) break
            }
            return TextUtils.join(", ", data)
        } else if (!TextUtils.isEmpty(byLine)) {
            return byLine!!
        }
        return ""
    }

    // Only non-empty values are added. A missing section, page category or linked level leaves its
    // key out instead of storing an empty string.
    fun getBaseStatsParams(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        map["article_title"] = shareTitle
        map["url"] = url
        map["graphql_id"] = id
        var data: String? = null
        data = getSection(0)
        if (data != null && data.length > 0) map["level_1"] = data
        data = getGTMPageCategory(false)
        if (data.length > 0) map["page_category"] = data
        data = linkedLevel
        if (data != null && data.length > 0) map["linked_level"] = linkedLevel!!
        return map
    }

    // One database row for this article. The last access time stays at lastTimeAccessedTimestamp
    // when that is set (> 0) and falls back to the given timestamp otherwise. The json_data column
    // holds the whole article, and newInstance prefers it when reading the row back.
    fun getContentValues(timestamp: Long): ContentValues {
        val values = ContentValues()
        values.put("_id", id)
        values.put("type", type.toString())
        values.put("title", title)
        values.put("sub_title", subTitle)
        values.put("favourite_timestamp", favouriteTimestamp)
        values.put("favourite_server_id", serverFavouriteId)
        values.put("modified_timestamp", modifiedTimestamp)
        values.put("is_read", isRead)
        values.put("add_id", addId)
        values.put("is_fully_read", isFullyRead)
        val updateTimestamp =
            if (lastTimeAccessedTimestamp > 0) lastTimeAccessedTimestamp else timestamp
        values.put("last_access_timestamp", updateTimestamp)
        values.put("url", url)
        // An article with no attached posts stores "" in posts_data rather than a serialized null.
        values.put(
            "posts_data",
            if (postsData != null) ConfigHolder.DEFAULT_CONFIG.serialize(postsData) else ""
        )
        values.put(
            "main_section",
            ConfigHolder.DEFAULT_CONFIG.serialize(mainSection)
        )
        values.put(
            "article_base",
            ConfigHolder.DEFAULT_CONFIG.serialize(articleBase)
        )
        values.put(
            "json_data",
            ConfigHolder.DEFAULT_CONFIG.serialize(this)
        )
        return values
    }

    // Full analytics bundle. level1 to level3 come from analytics entries 0 to 2 and may be null.
    // The up to three tag values come from keyword names when keywords are active in the
    // configuration, and from tags otherwise.
    val fullFirebaseBundle: Bundle
        get() {
            val data = Bundle()
            var index = 0
            index = 0
            data.putString("gId", id)
            data.putString("source", domain)
            data.putString("level1", getSection(index++))
            data.putString("level2", getSection(index++))
            data.putString("level3", getSection(index))
            if (AppConstants.appConfiguration.isKeywordActive) {
                if (keywords != null && keywords!!.isNotEmpty()) {
                    index = 0
                    data.putString("tag1", keywords!![index].name)
                    if (keywords!!.size > 1) data.putString(
                        "tag2",
                        keywords!![1].name
                    )
                    if (keywords!!.size > 2) data.putString(
                        "tag3",
                        keywords!![2].name
                    )
                }
            } else {
                if (tags.isNotEmpty()) {
                    index = 0
                    data.putString("tag1", tags[index])
                }
                if (tags.size > 1) data.putString("tag2", tags[1])
                if (tags.size > 2) data.putString("tag3", tags[2])
            }
            // Timestamps are formatted as Dates, so a 0 timestamp prints the epoch rather than
            // being omitted.
            data.putString(
                "publishedOn",
                AppConstants.isoLocalFormat.printer.format(Date(createdTimestamp))
            )
            data.putString(
                "modifiedOn",
                AppConstants.isoLocalFormat.printer.format(Date(modifiedTimestamp))
            )
            data.putString(
                "modifiedOn",
                AppConstants.isoLocalFormat.printer.format(Date(modifiedTimestamp))
            )
            data.putString("articleTitle", shareTitle)
            data.putString("articleType", getGTMPageCategory(true))
            data.putInt("articleLength", articleLength)
            data.putString("pageCategory", getGTMPageCategory(false))
            data.putString("url", url)
            data.putString("author", allAuthorsString)
            data.putString(
                "articleContentType",
                if (isPremium()) "payant" else "gratuit"
            )
            if (linkedLevel != null && linkedLevel.length > 0) data.putString(
                "linkedLevel",
                linkedLevel
            )

            // "ferme" (closed) only when the article is premium and ads are not allowed; otherwise
            // "ouvert" (open).
            data.putString(
                "articleContentState",
                if (isPremium() && !AppHelper.isAdsAllowed()) "ferme" else "ouvert"
            )

            //If the article belongs to a serie article
            if (isSerie) {
                if (serie != null && serie.title != null) data.putString(
                    "serieTitle",
                    serie.title
                )
                if (serie != null && serie.number != null) data.putString(
                    "serieEpisodeRank",
                    serie.number.toString() + ""
                )
            }
            return data
        }

    // The href is appended right after the url with no separator, and the title is the
    // HTML-stripped shareTitle.
    fun getFullShareText(context: Context, href: String): String {
        return shareTitle + "\n" + url + href
    }

    // Order decides ties. A serie is reported first ("episode" on a detail page, "serie"
    // elsewhere), then magazine, flash, live, recipe ("fiche"), hotel and partner. A LIVE article
    // that is also a serie therefore reports "serie" or "episode".
    fun getGTMPageCategory(detailPage: Boolean): String {
        return if (isSerie) {
            if (detailPage) "episode" else "serie"
        } else if (isMagazine) "magazine" else if (type === ArticleType.FLASH) "flash" else if (type === ArticleType.LIVE) "live" else if (type === ArticleType.RECIPE) "fiche" else if (type === ArticleType.HOTEL) "hotel" else if (isPartnerArticle) "partenaire" else "article"
    }

    // Matches keyword ids against the keyword families in AppConstants.offlineArticles. The break
    // leaves only the innermost loop, so the resultKeywords list is what keeps one entry per
    // keyword id across families. The result is sorted by keyword name.
    val hotKeywords: List<KeywordSingle>
        get() {
            val hotKeywords = ArrayList<KeywordSingle>()
            val resultKeywords = ArrayList<String?>()
            if (keywords != null && keywords!!.isNotEmpty()) {
                val families = AppConstants.offlineArticles
                if (families != null && !families.isEmpty()) {
                    for (kw in keywords!!) {
                        for (kf in families) {
                            for (kk in kf.keywords) {
                                //Should check only by keyword ids
                                if (kw.id == kk.keywordId && !resultKeywords.contains(kw.id)) {
                                    resultKeywords.add(kw.id)
                                    hotKeywords.add(kk)
                                    break
                                }
                            }
                        }
                    }
                }
            }
            if (hotKeywords.size > 1) {
                hotKeywords.sortBy { it.keywordName }
            }
            return hotKeywords
        }

    // Matches tags to the tag families in AppConstants.downloadQueue by case-insensitive name.
    // Duplicates are tracked by the Locale.ROOT lowercase form, so "Paris" and "PARIS" yield one
    // Tag. The result is sorted by name.
    val hotTags: List<Tag>
        get() {
            val hotTags = ArrayList<Tag>()
            val resultTags = ArrayList<String>()
            if (tags.isNotEmpty()) {
                val tagFamilies = AppConstants.downloadQueue
                if (tagFamilies != null && !tagFamilies.isEmpty()) {
                    for (kw in tags) {
                        for (tf in tagFamilies) {
                            for (kt in tf.tags) {
                                if (kw.equals(kt.name, ignoreCase = true) && !resultTags.contains(
                                        kw.lowercase(Locale.ROOT)
                                    )
                                ) {
                                    resultTags.add(kw.lowercase(Locale.ROOT))
                                    hotTags.add(kt)
                                    break
                                }
                            }
                        }
                    }
                }
            }
            if (hotTags.size > 1) hotTags.sortBy { it.name }
            return hotTags
        }
    val ingredientsList: String?
        get() = if (recipe != null) recipe.getIngredientsList(title) else null

    // Returns the same entry as getSection(0).
    fun getLabel(): String? {
        return if (analytics.isNotEmpty()) analytics[0] else null
    }

    // Requires a non-empty authors list, because indexing at size - 1 throws when the list is
    // empty. The underline rule matches the one used in getAuthorsWithoutLast, but without the
    // trailing space.
    fun getLastAuthor(): String? {
        var lastAuthor =
            authors[authors.size - 1].name
        val id = authors[authors.size - 1].id
        if (id != null && id.isNotEmpty() && authors[authors.size - 1].type === AuthorType.JOURNALIST && AppConstants.appConfiguration.isMoreAuthorChiefActivated
        ) lastAuthor = "<u>$lastAuthor</u>"
        return lastAuthor
    }

    val liveStatusEnum: LiveStatus?
        get() = LiveStatus.getLiveStatus(liveStatus)

    fun getMainLabel(): String? {
        return if (mainSection != null) mainSection.name else null
    }

    // Builds an HTML signature line from the valid structured signatures. Raw content is used as
    // is; otherwise the signature is bolded, and colored and underlined when it has an id;
    // otherwise the non-empty first and last names are joined. Each piece is followed by a space.
    // For example, signature "Jean" with an id and source "AFP" gives "<u><font
    // color=...><b>Jean</b></font></u> par <b>AFP</b>".
    fun getNewAuthorsString(colorInString: String): String {
        var authorsString = ""
        if (structuredSignature != null && structuredSignature.isNotEmpty()) {
            for (structuredSignature in structuredSignature) {
                if (structuredSignature.isValid) {
                    if (structuredSignature.content != null && structuredSignature.content.length > 0) {
                        authorsString =
                            authorsString + structuredSignature.content + " "
                    } else if (structuredSignature.signature != null && structuredSignature.signature.length > 0) {
                        var fullName = "<b>" + structuredSignature.signature + "</b>"
                        if (structuredSignature.id != null && structuredSignature.id.length > 0) {
                            fullName = "<font color=\"$colorInString\">$fullName</font>"
                            fullName = "<u>$fullName</u>"
                        }
                        authorsString += "$fullName "
                    } else if (structuredSignature.firstName != null && structuredSignature.firstName.length > 0 || structuredSignature.lastName != null && structuredSignature.lastName.length > 0) {
                        authorsString = authorsString + Stream.of(
                            structuredSignature.firstName,
                            structuredSignature.lastName
                        ).filter { name: String? -> !name.isNullOrEmpty() }.collect(
                            Collectors.joining(" ")
                        ) + " "
                    }
                }
            }
            // The editorial source is added only inside this block, so an article without
            // structured signatures returns "" even when it has a source.
            if (editorialSource != null && editorialSource.length > 0) authorsString =
                "${authorsString}par <b>$editorialSource</b>"
        }
        return authorsString
    }

    // Removes every colon; other punctuation is kept.
    val normalizedTitle: String
        get() = title.replace(":", "")

    // Counts the given ids that match no post id in postsData. It returns 0 when there are no
    // posts, whatever the input.
    fun getNumberOfNewPosts(viewPosts: List<String>): Int {
        var newPostCount = 0
        if (postsData != null && postsData!!.posts != null && postsData!!.posts.isNotEmpty()) {
            for (id in viewPosts) {
                var found = false
                for (post in postsData!!.posts) {
                    if (post.id == id) {
                        found = true
                        break
                    }
                }
                if (!found) newPostCount++
            }
        }
        return newPostCount
    }

    // Attribute map for an audience service. Unlike getGTMPageCategory, the page category is fixed
    // to "article" for every type, and the section levels are stored even when they are null.
    fun getOnePlusXMap(): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["page_attr_articleid"] = id
        params["page_attr_domain"] = domain
        params["page_attr_level1"] = getSection(0)
        params["page_attr_level2"] = getSection(1)
        params["page_attr_level3"] = getSection(2)
        if (tags.isNotEmpty()) params["page_attr_tagname1"] = tags[0]
        if (tags.size > 1) params["page_attr_tagname2"] = tags[1]
        if (tags.size > 2) params["page_attr_tagname3"] = tags[2]
        params["page_attr_page_title"] = shareTitle
        params["page_attr_pagecategory"] = "article"
        params["page_attr_url_cleaned"] = url
        params["page_attr_author"] = allAuthorsString
        params["page_attr_subscriptioncontentstate"] =
            if (isPremium() && !AppHelper.isAdsAllowed()) "ferme" else "ouvert"
        params["page_attr_subscriptioncontenttype"] = if (isPremium()) "payant" else "gratuit"
        return params
    }

    // Each access builds a fresh Bundle from partFirebaseForImageViewBundle, so adding keys here
    // never changes a bundle another caller already holds.
    val partFirebaseBundle: Bundle
        get() {
            val bundle = partFirebaseForImageViewBundle
            bundle.putString("articleType", getGTMPageCategory(true))
            bundle.putString("source", domain)
            return bundle
        }

    // Extends partFirebaseBundle with share data. The serie title is added only for serie articles
    // that have a title.
    val partFirebaseBundleForShare: Bundle
        get() {
            val bundle = partFirebaseBundle
            bundle.putString("item_id", id)
            bundle.putString("content_type", getGTMPageCategory(false))
            if (isSerie && serie != null && serie.title != null) bundle.putString(
                "serieTitle",
                serie.title
            )
            return bundle
        }

    val partFirebaseForImageViewBundle: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("articleTitle", shareTitle)
            bundle.putString("gId", id)
            bundle.putString("url", url)
            bundle.putString("level1", getSection(0))
            return bundle
        }

    // Unlike the bundles, null values such as a missing section or serie title are stored as null
    // entries.
    fun getPartStatMapForShare(shareMethodName: String): Map<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("graphql_id", id)
            put("location", shareMethodName)
            put("page_category", getGTMPageCategory(false))
            put("level_1", getSection(0))
            put("source", domain)
            put("serie_title", serie?.title)
        }
    }

    // Empty unless the constructor isPremium flag is set and the user is not a subscriber. Without
    // a paywall body item, it reports the remote percentage, for example "30percentage". With one,
    // it reports the 1-based paragraph index, for example "3paragraph".
    val paywallHeightStatParam: String
        get() {
            return if (isPremium && !ConsentUtils.isPremium()) {
                if (isPaywallHeightControlByRemoteConfig) "${AppConstants.appConfiguration.intelligentPaywallPosition}percentage" else "${indexOfFirstPaywallBodyItem()}paragraph"
            } else {
                ""
            }
        }

    // Safe for any index: returns null when analytics has no entry at that position.
    fun getSection(index: Int): String? {
        return if (analytics.size > index) analytics[index] else null
    }

    // Strips HTML from the title. Used as the article title in analytics and sharing.
    val shareTitle: String
        get() = Html.fromHtml(title).toString()

    // Only the page category (when non-empty) and the paid or free content type are sent.
    val statsParamsForUserCapping: Map<String, Any>
        get() {
            val params: MutableMap<String, Any> = HashMap()
            var pageCategory = ""
            pageCategory = getGTMPageCategory(false)
            if (pageCategory.length > 0) params["page_category"] = pageCategory
            params["article_content_type"] =
                if (isPremium()) "payant" else "gratuit"
            return params
        }

    val summaryFirebaseBundle: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("articleTitle", shareTitle)
            bundle.putString(
                "articleContentType",
                if (isPremium()) "payant" else "gratuit"
            )

            bundle.putString(
                "articleContentState",
                if (isPremium() && !AppHelper.isAdsAllowed()) "ferme" else "ouvert"
            )
            return bundle
        }
    // Splits the plain title on whitespace and trims one leading and one trailing comma or dot. It
    // then deletes every listed symbol anywhere in the word and skips empty results and
    // duplicates. For example, "«Paris», la ville." gives Paris, la and ville.
    val titleWords: List<String>
        get() {
            val excludeWords =
                arrayListOf("«", "»", "[", "]", ":", "-", "(", ")", ".", ",", "…", "\"", "'", "=", "!", "+", "#", "*", "~", ";", "^", "<", ">", "&", "?")
            val wordsList: MutableList<String> = java.util.ArrayList()
            val words = shareTitle
            if (words.isNotEmpty()) for (word in words.split("\\s+".toRegex())
                .toTypedArray()) {
                val treatedWord = Pattern.compile("^[,\\.]|[,\\.]$").matcher(word).replaceAll("")
                var actualWord = treatedWord
                for (excludeWord in excludeWords) actualWord = actualWord.replace(excludeWord, "")
                if (actualWord.length <= 0 || wordsList.contains(actualWord)) continue
                wordsList.add(actualWord)
            }
            return wordsList
        }

    // Quotes each place and joins them with commas. Nice and Lyon give "Nice","Lyon", including
    // the quotes. Empty or null gives "".
    val tripPlaces: String
        get() {
            var tripPlaces = ""
            if (selectedPlaces != null && selectedPlaces.isNotEmpty()) {
                tripPlaces = "\"" + selectedPlaces.joinToString("\",\"") + "\""
            }
            return tripPlaces
        }

    // Compact summary for the watch. Its text is the plain text of all body parts.
    val wearArticleBase: WearArticleBase
        get() {
            val wab = WearArticleBase()
            wab.id = id
            wab.url = url
            wab.title = title
            wab.subTitle = subTitle
            wab.isRestricted = isPremium()
            wab.text = text
            wab.dateCreated = createdTimestamp
            wab.updateTimestamp = modifiedTimestamp
            if (mainMedia != null) {
                val image = mainMedia.image
                wab.defaultImage = image?.url
            }
            return wab
        }
    // Each non-null part is HTML-stripped and prefixed with a newline, and the first character is
    // then dropped. Parts end up separated by single newlines, with no leading newline.
    private val text: String
        private get() {
            var text = ""
            if (parts != null) {
                for (item in parts) {
                    if (item.text != null) {
                        text += "\n" + Html.fromHtml(item.text)
                    }
                }
            }
            if (text.length > 0) {
                text = text.substring(1)
            }
            return text
        }

    // 1-based position of the first PARAGRAPH_WITH_PAYWALL part, counting parts of every type. The
    // third part gives 3. Returns -1 when there is none or when parts is null.
    fun indexOfFirstPaywallBodyItem(): Int {
        if (parts != null) {
            var i = 1
            for (item in parts) {
                if (item.type === BodyItemType.PARAGRAPH_WITH_PAYWALL) {
                    return i
                }
                i++
            }
        }
        return -1
    }

    // A zero favourite timestamp means not favourite, so un-favouriting must reset it to 0.
    val isFavourite: Boolean
        get() = favouriteTimestamp > 0
    val isFirebaseContentView: Boolean
        get() = isPartnerArticle || type === ArticleType.LIVE || type === ArticleType.HOTEL

    // Requires a LIVE article from the provider matching AppConstants.liveTextVersionKey, with
    // live posts enabled in the configuration.
    val isLivePostEligible: Boolean
        get() {
            return type === ArticleType.LIVE && AppConstants.liveTextVersionKey == provider && AppConstants.appConfiguration.isLivePostsEnabled
        }
    // Also requires live metadata that reports itself valid.
    val isLivePostEligibleMatch: Boolean
        get() = isLivePostEligible && liveMeta != null && liveMeta.isValid()

    val isLivePostMatchTennis: Boolean
        get() = liveMeta != null && liveMeta.isTennis()

    val isMadameDomain: Boolean
        get() = MADAME_DOMAIN == domain
    val isMagazine: Boolean
        get() = MAGAZINE_LAYOUT == layout

    val isMultiAuthor: Boolean
        get() = authors.size > 1

    val isPartnerArticle: Boolean
        get() = partnerNew != null
    // The remote percentage controls the paywall height only when the body carries no explicit
    // paywall paragraph.
    val isPaywallHeightControlByRemoteConfig: Boolean
        get() {
            return !isTherePaywallBodyItem
        }

    fun isPremium(): Boolean {
        return true
    }

    val isSerie: Boolean
        get() = serie != null

    val isThereChefToSubscribe: Boolean
        get() = false
    val isTherePaywallBodyItem: Boolean
        get() {
            if (parts != null) {
                for (item in parts) {
                    if (item.type === BodyItemType.PARAGRAPH_WITH_PAYWALL) {
                        return true
                    }
                }
            }
            return false
        }

    // Only in production builds, and only when at least one place is selected.
    val isTripProposition: Boolean
        get() = AppConstants.isProduction && selectedPlaces != null && selectedPlaces.isNotEmpty()

    /**
     * @return the character limit given by the remote intelligent paywall percentage, or 0 if that value is out of range.
     */
    fun newPossibleLimitOfRestrictedArticle(): Int {
        val intelligentPaywallPosition = AppConstants.appConfiguration.intelligentPaywallPosition
        // The accepted range is 0 to 100 inclusive. For example, a position of 30 with 2000
        // counted paragraph characters gives 600. Integer division truncates, and any value
        // outside the range gives 0.
        return if (intelligentPaywallPosition >= 0 && intelligentPaywallPosition < 101) AppConstants.appConfiguration.intelligentPaywallPosition * bodyItemsCharacterCounter / 100 else 0
    }

    fun personsToSubscribe(): List<KeywordSingle> {
        val personsToSubscribe = java.util.ArrayList<KeywordSingle>()
        return personsToSubscribe
    }

    // For non-recipe articles, podcast support looks at the journalists in authorsTopOpen. Push
    // registration chooses whether hot keywords or hot tags decide the editorial signature. Any of
    // the four signals is enough to show the icon.
    fun shouldShowAlertIcon(): Boolean {
        var showEditorialSignature = false
        var podcastsSignature = false
        val chefSignature: Boolean = isThereChefToSubscribe
        if (type !== ArticleType.RECIPE) {
            //edito authors
            if (AppConstants.hasPodcastSupport) {
                podcastsSignature = authorsTopOpen.isNotEmpty()
            }

            //editorial signature
            if (AppConstants.isPushRegistered) {
                showEditorialSignature = hotKeywords.isNotEmpty()
            } else {
                showEditorialSignature = hotTags.isNotEmpty()
            }
        }
        if (showEditorialSignature || podcastsSignature || chefSignature || personsToSubscribe().isNotEmpty()) return true
        return false
    }

    companion object {
        const val LONG_ARTICLE_MINIMUM = 1000
        const val LONG_ARTICLE_VISIBLE_SYMBOLS = 500
        private const val BOURSE_PREMIUM_ARTICLE = "BOURSE"
        private const val MADAME_DOMAIN = "MADAME"
        private const val MAGAZINE_LAYOUT = "MAGAZINE"

        /**
         * Reads a row written by getContentValues. A non-null json_data is deserialized as the
         * full article. Otherwise only the id, url, title, add id and a non-empty main section are
         * restored, and every other field keeps its default. Returns null only if deserialization
         * yields null.
         */
        fun newInstance(cursor: Cursor): Article? {
            var article: Article? = null
            val map = AppHelper.cursorToMap(cursor)
            if (map["json_data"] != null) {
                article = ConfigHolder.DEFAULT_CONFIG.deserialize(
                    Article::class.java,
                    map["json_data"] as String
                )
            } else {
                var section: Section? = null
                // An empty main_section string leaves the section null instead of being
                // deserialized.
                if (map["main_section"] != null && (map["main_section"] as String?)!!.length > 0) section =
                    ConfigHolder.DEFAULT_CONFIG.deserialize(
                        Section::class.java,
                        map["main_section"] as String
                    )
                article = Article(
                    id = map["_id"] as String? ?: "",
                    url = map["url"] as String? ?: "",
                    title = map["title"] as String? ?: "",
                    mainSection = section,
                    addId = map["add_id"] as String? ?: ""
                )
            }
            return article
        }
    }
}
