/*
 * Turns one block element of a GraphQL home-page response into the app's display models: flat
 * article lists, "en ce moment" link entries and typed home-page items. Each public method reads
 * the element's own fields and its nested profiles, resource, live video, playlist and widget
 * responses. Private getters classify the element by matching the raw typename, layout and
 * blockLayout strings against enum entries. getHPItems is the main path: it branches on the ranked
 * element type, then on whether a resource or profiles are present, then on the block layout, and
 * ends with one pass that re-types live items. The methods build fresh lists on every call but
 * write titles, images and item types onto the objects they collect.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import android.text.Html
import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType
import fr.fentefen.lefigarov3.data.model.graphql.Image
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject
import evdarix.milibrisreader.AppWideState
import evdarix.milibrisreader.ku6

/**
 * Fields mirror the response keys; type carries the ku6 annotation naming the __typename key, and
 * topWidget and bottomWidget nest elements of this same shape. Every field except type is
 * nullable, so each method checks a field before using it.
 */
class ElementResponse(
    @ku6("__typename") val type: String,
    val blockLayout: String?,
    val layout: String?,
    val title: String?,
    val format: String?,
    val url: String?,
    val linkTitle: String?,
    val headline: String?,
    val skin: String?,
    val slug: String?,
    val image: Image?,
    val profiles: List<ProfileResponse>?,
    val resource: ResourceResponse?,
    val liveVideo: LiveVideoResponse?,
    val videoPlaylistWidgetLayout: String?,
    val videoPlaylist: VideoPlaylistResponse?,
    val topWidget: ElementResponse?,
    val bottomWidget: ElementResponse?
) {
    /**
     * Returns an empty list when the typename matches no RankedElementType. Otherwise it adds one
     * Article for each profile that yields one, in profile order, and then the resource's article
     * last. For example, two profiles with articles plus a resource article give three entries,
     * with the resource article at index 2.
     */
    fun getArticles(): ArrayList<Article> {
        val articles = ArrayList<Article>()

        // Elements of unknown type add nothing, even when they carry profiles or a resource.
        if (rankedElementType != RankedElementType.UNDEFINED) {
            profiles?.forEach { profile ->
                profile.getArticle()?.let {
                    // Profile articles take their list image and list title from the profile, not
                    // from this element.
                    it.listImage = profile.image
                    it.listTitle = profile.headline
                    articles.add(it)
                }
            }

            // The resource article takes this element's title, or its headline when the title is
            // null, and this element's image, which may be null.
            resource?.article?.let {
                it.listTitle = finalTitle
                it.listImage = image
                articles.add(it)
            }
        }
        return articles
    }

    /**
     * Builds entries that hold only a LinkProfile and no article base. This element's own headline
     * and url come first, then each profile's in order. Any pair whose headline or url is null or
     * empty is skipped, so an element with nothing usable returns an empty list.
     */
    fun getEnCeMomentLinkProfiles(): ArrayList<ArticleBaseLinkProfile> {
        val linkProfiles = ArrayList<ArticleBaseLinkProfile>()

        // Headlines go through Html.fromHtml and toString, so markup is reduced to its plain text:
        // a headline "<b>A</b>" with a url gives one entry titled "A".
        if (!headline.isNullOrEmpty() && !url.isNullOrEmpty()) {
            linkProfiles.add(
                ArticleBaseLinkProfile(
                    null, LinkProfile(
                        Html.fromHtml(headline).toString(), url,
                        null, null
                    )
                )
            )
        }
        // The isNullOrEmpty check lets the compiler treat profiles as non-null inside this block.
        if (!profiles.isNullOrEmpty()) {
            profiles.forEach { profile ->
                if (profile != null && (!profile.headline.isNullOrEmpty() && !profile.url.isNullOrEmpty())) {
                    linkProfiles.add(
                        ArticleBaseLinkProfile(
                            null, LinkProfile(Html.fromHtml(profile.headline).toString(), profile.url, null,
                                null)
                        )
                    )
                }
            }
        }
        return linkProfiles
    }

    /**
     * isHeaderPlaced turns the first item of several layouts into a header variant, and
     * isEssentielsPlaced gates the essentiel block. The data source is chosen in priority order:
     * the resource if present, else the profiles, else the element alone. When the typename is
     * unknown, the result is an empty list.
     */
    fun getHPItems(
        isHeaderPlaced: Boolean,
        isEssentielsPlaced: Boolean
    ): ArrayList<HPItem> {
        val hpItems: ArrayList<HPItem> = ArrayList<HPItem>()

        // Each classifying getter scans an enum on every access, so its value is read once into a
        // local here.
        val rankedElementType: RankedElementType = rankedElementType

        val blockLayoutType: BlockLayoutType = blockLayoutType

        when {
            (rankedElementType != RankedElementType.UNDEFINED) -> {
                if (resource != null) {
                    resource.articleBase?.let {
                        // The title is only overwritten when this element has a title or headline,
                        // while the image is always overwritten, even with null.
                        finalTitle?.let { finalTitle ->
                            it.title = finalTitle
                        }
                        it.image = image

                        // hpItemType is the item type of the entry matching the layout, or NORMAL
                        // when none matches. The local layoutType below is the matching
                        // RankedElementLayoutType or null, and it hides the getter of the same
                        // name inside this block.
                        val hpItemType = layoutType
                        val layoutType = rankedElementLayoutType

                        // later checks take precedence over earlier ones
                        val finalHPItemType: HPItemType = when {
                            // Kotlin's when takes the first branch whose condition is true. So an
                            // article that can have a live card, shown in one of the three
                            // big-photo layouts, becomes EMPHASIS_LIVE_SPORT even when it is a
                            // poll or a topic.
                            it.liveMeta?.canHaveLiveCardInHP() == true && (layoutType == RankedElementLayoutType.MEDIUM_TITLE_BIG_PHOTO || layoutType == RankedElementLayoutType.BIG_TITLE_BIG_PHOTO || layoutType == RankedElementLayoutType.MEDIUM_TITLE_RIGHT_PHOTO)
                            -> HPItemType.EMPHASIS_LIVE_SPORT

                            it.type == ArticleType.POLL -> HPItemType.POLL
                            // A topic becomes SERIE_TOPIC_ITEM only when it has serie info and
                            // canShowSerieTopicItem returns true.
                            it.type == ArticleType.TOPIC && it.serieTopicInfo != null && canShowSerieTopicItem() -> HPItemType.SERIE_TOPIC_ITEM
                            // When the element is placed as a header, every item type except
                            // MAGAZINE is replaced by FIRST. Otherwise the layout's own item type
                            // is kept.
                            isHeaderPlaced && hpItemType != HPItemType.MAGAZINE -> HPItemType.FIRST
                            else -> hpItemType
                        }

                        // When the layout maps to UNDEFINED, the resource produces no item at all.
                        if (finalHPItemType != HPItemType.UNDEFINED) {
                            hpItems.add(
                                HPItem(
                                    finalHPItemType,
                                    ArticleBaseLinkProfile(it, null),
                                    null, null, null, null, null
                                )
                            )
                        }
                    }
                } else if (profiles != null) {
                    // An event block yields, in order: an optional top live video widget, a lead
                    // item from the first profile that produces one, the remaining profiles
                    // grouped together, and an optional bottom live video widget.
                    if (rankedElementType == RankedElementType.EVENT_BLOCK) {
                        //add top widget
                        var isVideoItemAdded = false
                        // The top widget is added first, and only when its type matches the live
                        // video widget and AppWideState.o is true. A widget without a link profile adds
                        // nothing.
                        if (topWidget?.type == RankedElementType.LIVE_VIDEO_WIDGET.type
                            && AppWideState.o
                        ) {
                            val linkProfile = topWidget?.liveVideo?.getLinkProfile()
                            if (linkProfile != null) {
                                hpItems.add(
                                    HPItem(
                                        HPItemType.LIVE_VIDEO_WIDGET,
                                        ArticleBaseLinkProfile(null, linkProfile),
                                        null, null, null, null,
                                        OtherHpItemObject(
                                            isEssentielPlaced = true
                                        )
                                    )
                                )
                                // This flag decides which single item carries isEssentielPlaced =
                                // true: the top widget when one was added, otherwise the lead
                                // item.
                                isVideoItemAdded = true
                            }
                        }

                        val articleBaseLinkProfiles = ArrayList<ArticleBaseLinkProfile>()

                        // counts only the profiles that provide an item
                        var index = 0
                        profiles.forEach { profile ->
                            profile.getHPItem()?.let {
                                // The first profile that produces an item becomes the lead.
                                // MAGAZINE items become EVENT_MAGAZINE, and all other types become
                                // EVENT_FIRST_ITEM.
                                if (index == 0) {
                                    if (it.type == HPItemType.MAGAZINE) {
                                        it.type = HPItemType.EVENT_MAGAZINE
                                    } else {
                                        it.type = HPItemType.EVENT_FIRST_ITEM
                                    }
                                    // A live article shown as the lead loses its subtitle.
                                    it.item?.articleBase?.let {
                                        if (it.isLiveHp()) {
                                            it.subTitle = null
                                        }
                                    }
                                    it.otherHpItemObject = OtherHpItemObject(
                                        isEssentielPlaced = !isVideoItemAdded
                                    )
                                    hpItems.add(it)
                                } else {
                                    // Later profiles are re-read through getArticleBase, so the
                                    // HPItem built above is dropped. A profile whose article base
                                    // is null adds nothing here but still advances the index.
                                    profile.getArticleBase()?.let { articleBase ->
                                        articleBaseLinkProfiles.add(ArticleBaseLinkProfile(articleBase, null))
                                    }
                                }
                                // The index advances only for profiles that produced an item, so a
                                // leading profile without an item does not consume the lead slot.
                                index++
                            }
                        }

                        //the rest of the hpItems
                        if (articleBaseLinkProfiles.isNotEmpty()) {
                            // A single leftover becomes ENSEMBLE_NORMAL_ITEM when it has no image
                            // URL and EVENT_REST_SINGLE_IMAGE when it has one. Two or more are
                            // grouped into one EVENT_REST item. For example, four producing
                            // profiles give a lead item plus one EVENT_REST holding three entries.
                            if (articleBaseLinkProfiles.size == 1
                            ) {
                                if (articleBaseLinkProfiles[0].imageUrl.isNullOrEmpty()) {
                                    hpItems.add(
                                        HPItem(
                                            HPItemType.ENSEMBLE_NORMAL_ITEM,
                                            articleBaseLinkProfiles[0],
                                            null, null, null, null, null
                                        )
                                    )
                                } else {
                                    hpItems.add(
                                        HPItem(
                                            HPItemType.EVENT_REST_SINGLE_IMAGE,
                                            articleBaseLinkProfiles[0],
                                            null, null, null, null, null
                                        )
                                    )
                                }
                            } else {
                                hpItems.add(
                                    HPItem(HPItemType.EVENT_REST, null, articleBaseLinkProfiles, null, null, null, null)
                                )
                            }
                        }

                        //add bottom widget
                        if (bottomWidget?.type == RankedElementType.LIVE_VIDEO_WIDGET.type
                            && AppWideState.o
                        ) {
                            // The bottom widget uses the same type and AppWideState.o test as the
                            // top widget, but it gets no OtherHpItemObject.
                            val linkProfile = bottomWidget?.liveVideo?.getLinkProfile()
                            if (linkProfile != null) {
                                hpItems.add(
                                    HPItem(
                                        HPItemType.LIVE_VIDEO_WIDGET,
                                        ArticleBaseLinkProfile(null, linkProfile),
                                        null, null, null, null, null
                                    )
                                )
                            }
                        }
                    } else {
                        // Profiles that yield nothing are skipped, and once the list holds
                        // blockLayoutType.maxElements entries the remaining profiles are skipped
                        // too; return@forEach moves on to the next profile. For example, with a
                        // limit of 3 and five usable profiles, only the first three are kept.
                        if (blockLayoutType == BlockLayoutType.ZOOM || blockLayoutType == BlockLayoutType.GALLERY || blockLayoutType == BlockLayoutType.TRYPTIQUE) {
                            //zoom, gallery or tryptique
                            val articleBaseLinkProfiles = ArrayList<ArticleBaseLinkProfile>()
                            profiles.forEach { profile ->
                                val result = profile.getArticleBaseLinkProfile()

                                when {
                                    result == null || articleBaseLinkProfiles.size >= blockLayoutType.maxElements ->
                                    //ignore over number items
                                    {
                                        return@forEach
                                    }

                                    else -> {
                                        articleBaseLinkProfiles.add(result)
                                    }
                                }
                            }
                            // A single entry becomes GALLERY_SINGLE_ITEM, which carries the
                            // element image, for a gallery. Zoom and tryptique blocks become
                            // ZOOM_SINGLE_ITEM with no image.
                            if (articleBaseLinkProfiles.size == 1) {
                                hpItems.add(
                                    HPItem(
                                        if (blockLayoutType == BlockLayoutType.GALLERY) HPItemType.GALLERY_SINGLE_ITEM else HPItemType.ZOOM_SINGLE_ITEM,
                                        articleBaseLinkProfiles[0],
                                        null,
                                        title,
                                        if (blockLayoutType == BlockLayoutType.GALLERY) image else null,
                                        null,
                                        null
                                    )
                                )
                            } else if (articleBaseLinkProfiles.size > 0) {
                                // For two or more entries, a partner skin replaces the layout's
                                // item type with ZOOM_PARTNER and adds the element image, which a
                                // gallery also gets. A non-empty url is attached through
                                // OtherHpItemObject.
                                hpItems.add(
                                    HPItem(
                                        if (skin == PARTNER_SKIN) HPItemType.ZOOM_PARTNER else blockLayoutType.hpItemType,
                                        null,
                                        articleBaseLinkProfiles,
                                        title,
                                        if (skin == PARTNER_SKIN || blockLayoutType == BlockLayoutType.GALLERY) image else null,
                                        null,
                                        if (url.isNullOrEmpty().not()) OtherHpItemObject(
                                            null, url, false
                                        ) else null
                                    )
                                )
                            }
                        } else {
                            if (blockLayoutType == BlockLayoutType.ENSEMBLE) {
                                val sportLabels = Unit
                            }

                            // The pellicule block applies the same maxElements cap as zoom. It
                            // then chooses between PELLICULE_SINGLE and PELLICULE_MULTI by the
                            // number of kept entries, and both carry the block title.
                            if (blockLayoutType == BlockLayoutType.PELLICULE) {
                                //pellicule
                                val articleBaseLinkProfiles = ArrayList<ArticleBaseLinkProfile>()
                                profiles.forEach { profile ->
                                    val result = profile.getArticleBaseLinkProfile()

                                    if (result != null && articleBaseLinkProfiles.size < blockLayoutType.maxElements) {
                                        articleBaseLinkProfiles.add(result)
                                    }
                                }
                                if (articleBaseLinkProfiles.size == 1) {
                                    hpItems.add(
                                        HPItem(
                                            HPItemType.PELLICULE_SINGLE,
                                            articleBaseLinkProfiles[0],
                                            null,
                                            title,
                                            null, null, null
                                        )
                                    )
                                } else if (articleBaseLinkProfiles.size > 0) {
                                    hpItems.add(
                                        HPItem(
                                            HPItemType.PELLICULE_MULTI,
                                            null,
                                            articleBaseLinkProfiles,
                                            title,
                                            null, null, null
                                        )
                                    )
                                }
                            } else if (blockLayoutType == BlockLayoutType.ENSEMBLE || blockLayoutType == BlockLayoutType.STORY) {
                                //ensemble or story
                                if (blockLayoutType == BlockLayoutType.ENSEMBLE) {
                                    val sportLabels = Unit
                                }
                                val articleBaseLinkProfiles = ArrayList<ArticleBaseLinkProfile>()
                                // Unlike the event block, this index counts every profile,
                                // including those that produce no item. If profile 0 yields
                                // nothing, no item is given the main or first-item type.
                                profiles.forEachIndexed { index, profile ->
                                    profile.getHPItem()?.let {
                                        if (index == 0) {
                                            // The first item becomes ENSEMBLE_FIRST_ITEM when the
                                            // element is placed as a header, otherwise
                                            // ENSEMBLE_MAIN_ITEM. It also takes the block title
                                            // and, when present, the block url.
                                            if (isHeaderPlaced) {
                                                it.type = HPItemType.ENSEMBLE_FIRST_ITEM
                                            } else {
                                                it.type = HPItemType.ENSEMBLE_MAIN_ITEM
                                            }
                                            it.title = title
                                            if (!url.isNullOrEmpty()) {
                                                it.otherHpItemObject = OtherHpItemObject(
                                                    null, url, false
                                                )
                                            }
                                        } else {
                                            it.type = HPItemType.ENSEMBLE_NORMAL_ITEM
                                            // The boolean is true only for the profile at the last
                                            // position of the list, whether or not earlier
                                            // profiles produced items.
                                            it.otherHpItemObject = OtherHpItemObject(
                                                null, null, profiles.size - 1 == index
                                            )
                                        }

                                        // The first item is always kept inline. Other items stay
                                        // inline only when their index is below 5 and
                                        // AppWideState.h0.isEnsembleHorizontal() returns false;
                                        // all others are collected. For example, with seven
                                        // profiles and a false result, indexes 0 to 4 are inline
                                        // and 5 and 6 are grouped. With a true result, only index
                                        // 0 stays inline.
                                        if (
                                            (index < 5 && !AppWideState.h0.isEnsembleHorizontal())
                                            || it.type == HPItemType.ENSEMBLE_FIRST_ITEM
                                            || it.type == HPItemType.ENSEMBLE_MAIN_ITEM
                                        ) {
                                            hpItems.add(it)
                                        } else {
                                            // Only the item's ArticleBaseLinkProfile is kept for
                                            // the group; the type and extra object set above are
                                            // dropped.
                                            it.item?.let { it1 -> articleBaseLinkProfiles.add(it1) }
                                        }
                                    }
                                }

                                if (articleBaseLinkProfiles.isNotEmpty()) {
                                    // A single collected entry is shown as one normal item flagged
                                    // as last. Two or more are grouped into
                                    // ENSEMBLE_HORIZONTAL_ITEM or ENSEMBLE_MORE_ITEMS, depending
                                    // on the same isEnsembleHorizontal() result.
                                    if (articleBaseLinkProfiles.size == 1
                                    ) {
                                        hpItems.add(
                                            HPItem(
                                                HPItemType.ENSEMBLE_NORMAL_ITEM,
                                                articleBaseLinkProfiles[0],
                                                null, null, null, null,
                                                OtherHpItemObject(
                                                    null, null, true
                                                )
                                            )
                                        )
                                    } else {
                                        hpItems.add(
                                            if (AppWideState.h0.isEnsembleHorizontal()) {
                                                HPItem(
                                                    HPItemType.ENSEMBLE_HORIZONTAL_ITEM,
                                                    null, articleBaseLinkProfiles, null, null, null, null
                                                )
                                            } else {
                                                HPItem(
                                                    HPItemType.ENSEMBLE_MORE_ITEMS,
                                                    null, articleBaseLinkProfiles, null, null, null, null
                                                )
                                            }
                                        )
                                    }
                                }
                            } else if (blockLayoutType == BlockLayoutType.LIST) {
                                //list
                                var index = 0
                                // The index advances for every profile, so "first" means profile 0
                                // even if it produces no item.
                                profiles.forEach { profile ->
                                    profile.getHPItem()?.let {
                                        val layoutType = profile.getRankedElementLayoutType()
                                        // Each profile's own layout, not the block's, decides the
                                        // live-card emphasis. A live-capable article in one of the
                                        // three big-photo layouts becomes EMPHASIS_LIVE_SPORT.
                                        if (it.item?.articleBase?.liveMeta?.canHaveLiveCardInHP() == true
                                            && (layoutType == RankedElementLayoutType.MEDIUM_TITLE_BIG_PHOTO || layoutType == RankedElementLayoutType.BIG_TITLE_BIG_PHOTO || layoutType == RankedElementLayoutType.MEDIUM_TITLE_RIGHT_PHOTO)
                                        ) {
                                            it.type = HPItemType.EMPHASIS_LIVE_SPORT
                                        } else {
                                            // When the element is placed as a header, profile 0
                                            // becomes FIRST unless it is a poll, which keeps its
                                            // type.
                                            if (index == 0 && isHeaderPlaced) {
                                                if (it.type != HPItemType.POLL) {
                                                    it.type = HPItemType.FIRST
                                                }
                                            }
                                        }
                                        // Profile 0 always takes the block title and, when
                                        // present, the block url, whatever type it ended up with.
                                        if (index == 0) {
                                            it.title = title
                                            if (!url.isNullOrEmpty()) {
                                                it.otherHpItemObject = OtherHpItemObject(
                                                    null, url, false
                                                )
                                            }
                                        }
                                        hpItems.add(it)
                                    }
                                    index++
                                }
                                if (blockLayoutType == BlockLayoutType.LIST) {
                                    //add the CTA link if present
                                    if (linkTitle?.isNotEmpty() == true && url?.isNotEmpty() == true
                                        && hpItems.isNotEmpty()
                                    ) {
                                        hpItems.add(
                                            HPItem(
                                                HPItemType.CTA_LINK,
                                                null,
                                                null,
                                                linkTitle,
                                                null,
                                                null,
                                                OtherHpItemObject(
                                                    url = url
                                                )
                                            )
                                        )
                                    }
                                }
                            } else if (blockLayoutType == BlockLayoutType.TIMELINE) {
                                //timeline - FLASH item
                                hpItems.add(
                                    HPItem(HPItemType.FLASH, null, null, title, image, null, null)
                                )
                            } else if (blockLayoutType == BlockLayoutType.ESSENTIEL) {
                                //essentiels
                                if (isEssentielsPlaced) {
                                    val articleBaseLinkProfiles =
                                        ArrayList<ArticleBaseLinkProfile>()
                                    profiles.forEach { profile ->
                                        val result = profile.getArticleBaseLinkProfile()

                                        if (result != null) {
                                            articleBaseLinkProfiles.add(result)
                                        }
                                    }

                                    if (articleBaseLinkProfiles.size > 0) {
                                        hpItems.add(
                                            HPItem(
                                                HPItemType.ESSENTIEL,
                                                null,
                                                articleBaseLinkProfiles,
                                                title,
                                                null,
                                                null,
                                                OtherHpItemObject(
                                                    url = url
                                                )
                                            )
                                        )
                                    }
                                }
                            } else if (blockLayoutType == BlockLayoutType.PALETTE) {
                                //palette
                                val articleBaseLinkProfiles = ArrayList<ArticleBaseLinkProfile>()
                                profiles.forEach { profile ->
                                    val result = profile.getArticleBaseLinkProfile(true)

                                    if (result != null) {
                                        articleBaseLinkProfiles.add(result)
                                    }
                                }

                                if (articleBaseLinkProfiles.size > 0) {
                                    hpItems.add(
                                        HPItem(
                                            HPItemType.PALETTE,
                                            null,
                                            articleBaseLinkProfiles,
                                            title,
                                            null, null, null
                                        )
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // With no resource and no profiles, the element itself is the content. A
                    // playlist uses the horizontal item type only when its widget layout equals
                    // HORIZONTAL_VIDEO_PLAYLIST. An empty or missing item list adds nothing.
                    if (rankedElementType == RankedElementType.VIDEO_PLAYLIST) {
                        //playlist video
                        videoPlaylist?.items?.let {
                            if (it.isNotEmpty())
                                hpItems.add(
                                    HPItem(
                                        if (videoPlaylistWidgetLayout == HORIZONTAL_VIDEO_PLAYLIST)
                                            HPItemType.HORIZONTAL_VIDEO
                                        else HPItemType.VERTICAL_VIDEO,
                                        null,
                                        it,
                                        title,
                                        null, null, null
                                    )
                                )
                        }
                    } else if (rankedElementType == RankedElementType.LIVE_VIDEO_WIDGET) {
                        // Live video widgets appear only when AppWideState.o is true and a link profile
                        // exists.
                        if (AppWideState.o) {
                            val linkProfile = liveVideo?.getLinkProfile()
                            if (linkProfile != null) {
                                hpItems.add(
                                    HPItem(
                                        rankedElementType.hpItemType,
                                        ArticleBaseLinkProfile(null, linkProfile),
                                        null, null, null, null, null
                                    )
                                )
                            }
                        }
                    } else if (rankedElementType.hpItemType != HPItemType.UNDEFINED && rankedElementType.canBeEmpty) {
                        if (rankedElementType == RankedElementType.LINK) {
                            // A link needs a url plus a title or a headline. When title is null
                            // the condition requires a non-empty headline, so headline!! does not
                            // throw. Its item type comes from the layout getter, with NORMAL as
                            // the default, not from rankedElementType.
                            if (url.isNullOrEmpty().not() && (!title.isNullOrEmpty() || !headline.isNullOrEmpty())
                            ) {
                                hpItems.add(
                                    HPItem(
                                        layoutType,
                                        ArticleBaseLinkProfile(
                                            null,
                                            LinkProfile(
                                                title ?: headline!!,
                                                url,
                                                null,
                                                image?.url
                                            )
                                        ),
                                        null,
                                        title,
                                        image,
                                        url,
                                        null
                                    )
                                )
                            }
                        } else {
                            when {
                                // Ad slots carry no data; only the type is set.
                                rankedElementType.hpItemType == HPItemType.AD_SLOT -> {
                                    hpItems.add(HPItem(rankedElementType.hpItemType, null, null, null, null, null, null))
                                }

                                (rankedElementType.hpItemType == HPItemType.ELECTION_NOTIFICATION || rankedElementType.hpItemType == HPItemType.ELECTION_RESULT)
                                -> {
                                    // Election items are added only when the slug equals
                                    // CURRENT_ELECTIONS_SLUG. Any other slug, or a null slug,
                                    // yields nothing.
                                    if (slug == CURRENT_ELECTIONS_SLUG) {
                                        hpItems.add(HPItem(rankedElementType.hpItemType, null, null, null, null, null, null))
                                    }
                                }

                                // Radio and live TV items carry only the element url, which may be
                                // null.
                                rankedElementType.hpItemType == HPItemType.RADIO || rankedElementType.hpItemType == HPItemType.LIVE_TV_FENBELIX -> {
                                    hpItems.add(
                                        HPItem(
                                            rankedElementType.hpItemType,
                                            null, null, null, null, null,
                                            OtherHpItemObject(url = url)
                                        )
                                    )
                                }

                                else -> {
                                    hpItems.add(
                                        HPItem(
                                            rankedElementType.hpItemType,
                                            null,
                                            null,
                                            title,
                                            image,
                                            null,
                                            null
                                        )
                                    )
                                }
                            }

                        }
                    }
                }
            }

        }

        // This final pass runs for event blocks, and for any element whose block layout is
        // ENSEMBLE. Every item whose article can have a live card becomes EMPHASIS_LIVE_SPORT,
        // overriding lead, first and normal types set above.
        if (rankedElementType == RankedElementType.EVENT_BLOCK || blockLayoutType == BlockLayoutType.ENSEMBLE) {
            hpItems.forEach { it ->
                it.item?.articleBase?.liveMeta?.let { liveMeta ->
                    if (liveMeta.canHaveLiveCardInHP()) {
                        it.type = HPItemType.EMPHASIS_LIVE_SPORT
                    }
                }
            }
        }

        return hpItems
    }

    /**
     * True only when the typename maps to EVENT_BLOCK, the same test isEventElementType makes.
     */
    fun isEssentielsElementType(): Boolean = rankedElementType == RankedElementType.EVENT_BLOCK

    fun isEventElementType(): Boolean =
        rankedElementType == RankedElementType.EVENT_BLOCK

    /**
     * The serie topic item type depends only on AppWideState.o.
     */
    private fun canShowSerieTopicItem(): Boolean {
        return AppWideState.o
    }

    /**
     * Scans RankedElementType in declaration order and returns the first entry whose type string
     * equals the typename. It returns UNDEFINED when nothing matches, and the scan repeats on
     * every access.
     */
    private val rankedElementType: RankedElementType
        get() {
            if (type != null) {
                RankedElementType.values().forEach {
                    if (it.type == type)
                        return it
                }
            }
            return RankedElementType.UNDEFINED
        }

    // the last matching entry wins
    private val rankedElementLayoutType: RankedElementLayoutType?
        get() {
            // The result is null when layout is null or when no entry's type equals it.
            var finalLayoutType: RankedElementLayoutType? = null
            layout?.let { layoutType ->
                RankedElementLayoutType.entries.forEach {
                    if (it.type == this.layout)
                        finalLayoutType = it
                }
            }
            return finalLayoutType
        }

    /**
     * Unlike rankedElementLayoutType, this getter returns at the first matching entry. It maps the
     * match to its HPItemType, and yields NORMAL when layout is null or unmatched.
     */
    private val layoutType: HPItemType
        get() {
            val finalLayoutType = HPItemType.NORMAL
            layout?.let { layoutType ->
                RankedElementLayoutType.values().forEach {
                    if (it.type == layoutType)
                        return it.hpItemType
                }
            }
            return finalLayoutType
        }

    /**
     * The title is used when it is non-null, even if it is empty; the headline is used otherwise.
     * The result is null when both are null.
     */
    private val finalTitle: String?
        get() = title ?: headline

    /**
     * Returns the first BlockLayoutType whose type equals blockLayout, or DEFAULT when blockLayout
     * is null or unmatched.
     */
    private val blockLayoutType: BlockLayoutType
        get() {
            val blockLayoutType = BlockLayoutType.DEFAULT
            blockLayout?.let { layoutType ->
                BlockLayoutType.values().forEach {
                    if (blockLayout == it.type)
                        return it
                }
            }
            return blockLayoutType
        }

    /**
     * These constants are compared with the raw skin, videoPlaylistWidgetLayout and slug strings
     * from the response.
     */
    companion object {
        const val PARTNER_SKIN = "partenaire"
        const val HORIZONTAL_VIDEO_PLAYLIST = "horizontal"
        private const val CURRENT_ELECTIONS_SLUG = "MN2026"
    }
}
