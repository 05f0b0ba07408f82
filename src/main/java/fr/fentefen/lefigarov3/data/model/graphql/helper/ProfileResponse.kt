/*
 * Wraps one ranked profile element and turns it into app models, either an Article, an
 * ArticleBase, a link profile or a home-page item. Each converter starts from the wrapped resource
 * and overwrites its list fields with this element's headline, image and standfirst. getHPItem and
 * getPushHpItem both go through getArticleBaseLinkProfile, so its order of fallbacks decides what
 * any element becomes. The layout string is matched against RankedElementLayoutType entries to
 * choose the item type.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import android.text.TextUtils
import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType
import fr.fentefen.lefigarov3.data.model.graphql.Image
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject
import evdarix.milibrisreader.ku6
import evdarix.milibrisreader.wcd

class ProfileResponse(
  @ku6("__typename") val type: String,
  val headline: String?,
  val layout: String,
  val standfirst: String?,
  val image: Image?,
  val sentDateTime: String?,
  val episode: PodcastEpisodeResponse?,
  val resource: ResourceResponse?,
  val url: String?,
) {

    /**
     * Returns the first RankedElementLayoutType whose type equals layout exactly, or null when no
     * entry matches.
     */
    fun getRankedElementLayoutType(): RankedElementLayoutType? {
        for (rankedElementLayoutType in RankedElementLayoutType.entries) {
            if (rankedElementLayoutType.type == layout) {
                return rankedElementLayoutType
            }
        }
        return null
    }

    /**
     * Uses the same lookup as getRankedElementLayoutType, but falls back to HPItemType.NORMAL when
     * layout matches no entry.
     */
    private fun getHPItemType(): HPItemType {
        var hpItemType = HPItemType.NORMAL
        for (rankedElementLayoutType in RankedElementLayoutType.values()) {
            if (rankedElementLayoutType.type == layout) {
                hpItemType = rankedElementLayoutType.hpItemType
                break
            }
        }
        return hpItemType
    }

    /**
     * Sets listTitle and listImage from this element on the resource's article before returning
     * it; returns null without a resource or article.
     */
    fun getArticle(): Article? {
        val article = resource?.article
        article?.listTitle = headline
        article?.listImage = image
        return article
    }

    /**
     * A null headline becomes an empty title, while a null standfirst or image is written as null
     * over the resource's values.
     */
    fun getArticleBase(): ArticleBase? {
        val articleBase = resource?.articleBase
        articleBase?.let {
            articleBase.title = headline ?: ""
            articleBase.image = image
            articleBase.subTitle = standfirst
            return articleBase
        }
        return null
    }

    /**
     * The fallbacks are tried in order: a resource article base, then a LINK or LINK_PUSH element
     * with a url, then any headline and url when keepAllLinks is set, then a podcast episode push
     * with a slug. If none applies, the result is null.
     */
    fun getArticleBaseLinkProfile(keepAllLinks: Boolean = false): ArticleBaseLinkProfile? {
        val articleBase = getArticleBase()
        articleBase?.let {
            return ArticleBaseLinkProfile(it, null)
        }
        if (type == RankedElementType.LINK.type || type == RankedElementType.LINK_PUSH.type) {
            // LINK ou LINK_PUSH
            if (!url.isNullOrEmpty()) {
                val linkProfile = LinkProfile(
                    title = headline ?: "", url = url,
                    subTitle = standfirst, imageUrl = image?.url
                )
                return ArticleBaseLinkProfile(null, linkProfile)
            }
        }
        // Unlike the LINK branch, this one needs a non-empty headline and can wrap elements of any
        // type.
        if (keepAllLinks && !headline.isNullOrEmpty() && !url.isNullOrEmpty()) {
            val linkProfile =
                LinkProfile(title = headline, url = url, subTitle = standfirst, imageUrl = image?.url)
            return ArticleBaseLinkProfile(null, linkProfile)
        }
        
        if (type == RankedElementType.PODCAST_EPISODE_PUSH.type) {
            // PODCAST_EPISODE_PUSH
            if (!episode?.slug.isNullOrEmpty()) {
                val episodePath =
                    "podcast_episode?slug=" + episode?.slug
                val episodeUrlNotification: String? = if (!TextUtils.isEmpty("newsapp://")) {
                    "newsapp://$episodePath"
                } else {
                    null
                }
                if (!episodeUrlNotification.isNullOrEmpty()) {
                    val linkProfile = LinkProfile(
                        title = headline ?: "",
                        url = episodeUrlNotification,
                        subTitle = standfirst, imageUrl = image?.url
                    )
                    return ArticleBaseLinkProfile(null, linkProfile)
                }
            }
        }
        return null
    }

    /**
     * A POLL article overrides the type taken from layout; link profiles keep the layout type.
     */
    fun getHPItem(): HPItem? {
        val articleBaseLinkProfile = getArticleBaseLinkProfile()
        articleBaseLinkProfile?.let {
            var hpItemType = getHPItemType()
            if (it.articleBase?.type == ArticleType.POLL) {
                hpItemType = HPItemType.POLL
            }
            return HPItem(hpItemType, it, null, null, null, null, null)
        }
        return null
    }

    /**
     * A push item shows standfirst as its title when one is present, on whichever of the article
     * base or link profile exists.
     */
    fun getPushHpItem(): HPItem? {
        val articleBaseLinkProfile = getArticleBaseLinkProfile()
        articleBaseLinkProfile?.let {
            val hpItemType = getHPItemType()
            if (!standfirst.isNullOrEmpty()) {
                it.articleBase?.title = standfirst
                it.linkProfile?.title = standfirst
            }
            // Stays 0 when sentDateTime is null or empty; otherwise it is the value wcd.S returns
            // for it.
            var dateSent = 0L
            if (!sentDateTime.isNullOrEmpty()) {
                dateSent = wcd.S(sentDateTime)
            }
            val otherHpItemObject = OtherHpItemObject(timestamp = dateSent)
            return HPItem(hpItemType, it, null, null, null, null, otherHpItemObject)
        }
        return null
    }
}
