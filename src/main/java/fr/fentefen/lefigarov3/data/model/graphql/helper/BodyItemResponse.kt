/*
 * Turns one parsed article body element into at most one BodyItem. getBodyItems copies thumbnail
 * values onto the inherited fields and asks getBodyItemType to resolve and check the type, which
 * can also rewrite id and url. It then reshapes text, url, source markup or link for that type,
 * and builds a fresh BodyItem with paywall figures and audiences from getBroadcastAudience. These
 * steps write back to inherited properties such as image, credit, caption, title, link, id and
 * url, so after a call the object no longer holds its parsed values.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import android.text.Html
import android.text.TextUtils
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem
import fr.fentefen.lefigarov3.data.model.graphql.BodyItemType
import fr.fentefen.lefigarov3.data.model.graphql.BroadcastAudience
import fr.fentefen.lefigarov3.data.model.graphql.FileDisplayType
import fr.fentefen.lefigarov3.data.model.graphql.Image
import fr.fentefen.lefigarov3.data.model.graphql.Link
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem
import evdarix.milibrisreader.ku6

/**
 * The parent receives 0 for the remaining-to-read percentage and the characters-before value, and
 * null audiences; only the item built by getBodyItems carries the paywall figures and audiences.
 */
class BodyItemResponse(
        @ku6("__typename") val wsType: String?,
        type: BodyItemType,
        displayType: FileDisplayType?,
        text: String?,
        title: String?,
        level: Int = 0,
        url: String?,
        id: String?,
        link: Link?,
        caption: String?,
        slides: List<PhotoItem>?,
        list: List<String>?,
        listType: String?,
        accountId: String?,
        policyKey: String?,
        duration: Int = 0,
        credit: String?,
        source: String?,
        provider: String?,
        val thumbnail: ThumbnailResponse?,
        val prefix: String?,
        val paywall: PaywallResponse?,
        val src: String?,
        val ean: String?,
        val site: String?,
        val display: String?,
        val script: String?,
        val permalink: String?,
        val iframe: IframeResponse?,
        val items: List<BodyItemResponse>?,
        val audiences: List<BroadcastAudienceResponse>?,
        val anchor: String?,
        val deepLink: DeepLinkResponse?,
        image: Image?) : BodyItem(type, displayType, text, level, 0, 0, title, url, link, id, caption, slides, list, listType, accountId, policyKey, duration, credit, source, provider, image, anchor?.isNotEmpty() == true, null) {

    /**
     * Finds the enum entry whose type equals wsType, so a null or unknown type gives UNDEFINED,
     * then checks the fields each special type needs; UNDEFINED makes getBodyItems return an empty
     * list.
     */
    private fun getBodyItemType(): BodyItemType {
        var type = BodyItemType.UNDEFINED
        for (bodyItemType in BodyItemType.values()) {
            if (bodyItemType.type == wsType) {
                type = bodyItemType
                break
            }
        }
        when (type) {
            BodyItemType.CTADEEPLINK -> {
                // Both title and androidURI must be non-empty, and the CTADEEPLINK branch of
                // getBodyItems relies on this for its non-null assertions.
                if (deepLink?.title?.isNotEmpty() != true
                        || deepLink?.androidURI?.isNotEmpty() != true) {
                    return BodyItemType.UNDEFINED
                }
                return type
            }
            BodyItemType.FILE -> {
                // A FILE without a url, or whose display value maps to FileDisplayType.UNDEFINED,
                // is kept as a paragraph instead of being dropped.
                if (url?.isNotEmpty() != true) {
                    return BodyItemType.PARAGRAPH
                }
                if (FileDisplayType.getType(display) == FileDisplayType.UNDEFINED) {
                    return BodyItemType.PARAGRAPH
                }
                return type
            }
            BodyItemType.PRODUCT_BLOCK -> {
                if (title?.isNotEmpty() != true
                        || ean?.isNotEmpty() != true) {
                    return BodyItemType.UNDEFINED
                }
                if (site?.isNotEmpty() != true) {
                    return BodyItemType.UNDEFINED
                }
                // Overwrites the inherited id and url, so the built item carries the EAN as its id
                // and the site as its url.
                id = ean
                url = site
                return type
            }
            else -> {
            }
        }
        return type
    }

    /**
     * Maps each audience in order; a null list stays null, while an empty list gives an empty
     * list.
     */
    private fun getBroadcastAudience(): List<BroadcastAudience>? {
        audiences?.let { audiences ->
            val broadcastAudiences = mutableListOf<BroadcastAudience>()
            for (audience in audiences) {
                broadcastAudiences.add(audience.getBroadcastAudience())
            }
            return broadcastAudiences

        }
        return null
    }

    /**
     * Returns an empty list when the type resolves to UNDEFINED, and a single item otherwise.
     */
    fun getBodyItems(): List<BodyItem> {
        val bodyItems = mutableListOf<BodyItem>()
        // The thumbnail's image, credit and caption replace the item's own, whatever values the
        // thumbnail holds.
        thumbnail?.let {
            image = it.image
            credit = it.credit
            caption = it.caption
        }
        // Must run before url is read below, because a product block replaces url with its site.
        val bodyType = getBodyItemType()
        var bodyText = text
        var source = sourceCode
        var bodyUrl = url
        if (bodyType != BodyItemType.UNDEFINED) {
            var fileDisplay: FileDisplayType? = null
            when (bodyType) {
                BodyItemType.LINK -> {
                    // For links, the title becomes the text and the prefix becomes the title, each
                    // stripped of HTML and trimmed; for example, a prefix of "<b>Read more</b> "
                    // gives the title Read more.
                    bodyText = title?.let { Html.fromHtml(it).toString().trim() }
                    title = prefix?.let { Html.fromHtml(it).toString().trim() }
                }
                // getBodyItemType keeps FILE only when this same lookup is not UNDEFINED.
                BodyItemType.FILE -> fileDisplay = FileDisplayType.getType(display)
                // A non-empty src overrides the url; otherwise the url is kept.
                BodyItemType.VIDEO_WEBVIEW -> if (src?.isNotEmpty() == true) {
                    bodyUrl = src
                }
                BodyItemType.FACEBOOK -> {
                    val iframeValue = iframe
                    val attributes = iframeValue?.attributes
                    // Builds the embed markup from the best data available: src with the iframe's
                    // own attributes, src alone with a fixed 500 by 417 frame, or a Facebook post
                    // plugin URL built from the permalink; with none of these, the source is left
                    // unchanged.
                    if (iframeValue != null && !TextUtils.isEmpty(iframeValue.src) && attributes != null) {
                        val stringBuilder = StringBuilder("<div class=\"fig-embed\"><iframe src=\"")
                        val sourceFacebook = iframeValue.src
                        val width = attributes.width
                        val height = attributes.height
                        val style = attributes.style
                        val frameborder = attributes.frameborder
                        val scrolling = attributes.scrolling
                        val allowtransparency = attributes.allowtransparency
                        val allow = attributes.allow
                        stringBuilder.run {
                            append(sourceFacebook)
                            append("\" width=\"")
                            append(width)
                            append("\" height=\"")
                            append(height)
                            append("\" style=\"")
                            append(style)
                            append("\" frameborder=\"")
                            append(frameborder)
                            append("\" scrolling=\"")
                            append(scrolling)
                            append("\" allowtransparency=\"")
                            append(allowtransparency)
                            append("\" allow=\"")
                            append(allow)
                            append("\"> </iframe> </div>")
                        }
                        source = stringBuilder.toString()
                    } else if (iframeValue != null && !TextUtils.isEmpty(iframeValue.src)) {
                        source = "<div class=\"fig-embed\"><iframe src=\"${iframeValue.src}\" width=\"500\" height=\"417\" style=\"border:none;overflow:hidden\" frameborder=\"0\" scrolling=\"no\" allowtransparency=\"true\" allow=\"encrypted-media\"> </iframe> </div>"
                    } else if (!TextUtils.isEmpty(permalink)) {
                        source = "<div class=\"fig-embed\"><iframe src=\"https://www.facebook.com/plugins/post.php?href=$permalink&width=500\" width=\"500\" height=\"417\" style=\"border:none;overflow:hidden\" frameborder=\"0\" scrolling=\"no\" allowtransparency=\"true\" allow=\"encrypted-media\"> </iframe> </div>"
                    }
                }
                // Wraps the raw text, not the reshaped body text, in a table element; for example,
                // text <tr><td>1</td></tr> becomes <table><tr><td>1</td></tr></table>.
                BodyItemType.TABLE -> if (!TextUtils.isEmpty(text)) {
                    source = "<table>${text}</table>"
                }
                // The script markup is appended after any existing source rather than replacing
                // it.
                BodyItemType.TWEET, BodyItemType.INSTAGRAM, BodyItemType.OPTA -> if (!TextUtils.isEmpty(script)) {
                    source = "$source$script"
                }
                // getBodyItemType has already required a non-empty deepLink title and androidURI,
                // so these assertions hold for this type.
                BodyItemType.CTADEEPLINK -> {
                    link = Link(deepLink!!.title!!,
                            deepLink.androidURI!!, null, null)
                }
                else -> {
                }
            }
            // A paywall's text takes precedence over the body text, and without a paywall both
            // paywall numbers are 0.
            val textValue = paywall?.text ?: bodyText
            val paywallLevelValue = level
            val remainingToReadPercentValue = paywall?.remainingToReadPercent ?: 0
            val charsBeforeValue = paywall?.charsBefore ?: 0
            val bodyTitle = title
            val bodyLink = link
            val bodyID = id
            val bodyCaption = caption
            val bodySlides = slides
            val bodyList = list
            val bodyListType = listType
            val bodyAccountId = accountId
            val bodyPolicyKey = policyKey
            val bodyDuration = duration
            val bodyCredit = credit
            val bodyProvider = provider
            val bodyImage = image
            // An empty anchor counts as no anchor; only the resulting flag reaches the built item.
            val anchorValue = if (anchor?.isNotEmpty() == true) anchor else null
            val hasAnchor = anchorValue != null
            val audiences: List<BroadcastAudience>? = getBroadcastAudience()
            // A new BodyItem is built instead of returning this object, using the values adjusted
            // above.
            bodyItems.add(BodyItem(bodyType, fileDisplay, textValue, paywallLevelValue, remainingToReadPercentValue, charsBeforeValue, bodyTitle, bodyUrl, bodyLink, bodyID, bodyCaption, bodySlides, bodyList, bodyListType, bodyAccountId, bodyPolicyKey, bodyDuration, bodyCredit, source, bodyProvider, bodyImage, hasAnchor, audiences))
        }
        return bodyItems
    }
}
