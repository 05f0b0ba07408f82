/*
 * Defines the kinds of item a home page list can hold. Each kind is read from a JSON string
 * through Gson's SerializedName mapping and carries two fixed traits. Every entry states whether
 * it counts as a single article type, and five entries also name a partner counterpart among the
 * PARTNER_ entries. Enum entries are built in declaration order, so the partner entries sit first
 * and the later entries can point to them. SUBSCRIBE_ABANDON_ARTICLE has no wire name annotation,
 * so Gson matches it by its constant name.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import com.google.gson.annotations.SerializedName

enum class HPItemType(
    val isSingleArticleType: Boolean,
    val modifiedToPartner: HPItemType? = null
) {
    /**
     * The four PARTNER_ entries must stay above every entry that names them as modifiedToPartner;
     * otherwise the reference would point at an entry that has not been created yet.
     */
    @SerializedName("PartnerFirst")
    PARTNER_FIRST(true),

    @SerializedName("PartnerEmphasis")
    PARTNER_EMPHASIS(true),

    @SerializedName("PartnerNormalWithoutPhoto")
    PARTNER_NORMAL_WITHOUT_PHOTO(true),

    @SerializedName("PartnerNormal")
    PARTNER_NORMAL(true),

    @SerializedName("Emphasis")
    EMPHASIS(true, modifiedToPartner = PARTNER_EMPHASIS),

    /**
     * Shares PARTNER_EMPHASIS with EMPHASIS, so two kinds map to one partner kind, and the partner
     * kind alone cannot tell which one it came from.
     */
    @SerializedName("MadameVideo")
    MADAME_VIDEO(true, modifiedToPartner = PARTNER_EMPHASIS),

    @SerializedName("EmphasisDiaporama")
    EMPHASIS_DIAPORAMA(true),

    @SerializedName("EmphasisLiveSport")
    EMPHASIS_LIVE_SPORT(true),

    @SerializedName("First")
    FIRST(true, modifiedToPartner = PARTNER_FIRST),

    @SerializedName("Magazine")
    MAGAZINE(true),

    @SerializedName("NormalWithoutPhoto")
    NORMAL_WITHOUT_PHOTO(true, modifiedToPartner = PARTNER_NORMAL_WITHOUT_PHOTO),

    @SerializedName("Normal")
    NORMAL(true, modifiedToPartner = PARTNER_NORMAL),

    @SerializedName("AdSlot")
    AD_SLOT(false),

    @SerializedName("Radio")
    RADIO(false),

    @SerializedName("Weather")
    WEATHER(false),

    @SerializedName("Flash")
    FLASH(true),

    @SerializedName("GameApp")
    GAME_APP(false),

    @SerializedName("RateMe")
    RATE_ME(false),

    @SerializedName("DynamicWidget")
    DYNAMIC_WIDGET(false),

    @SerializedName("Favourite")
    FAVOURITE(false),

    /**
     * Gson matches the quoted JSON string, not the constant name: "BottomAds" yields this entry,
     * and "Ensemble" below yields ZOOM rather than an ENSEMBLE_ entry.
     */
    @SerializedName("BottomAds")
    TABOOLA_AD(false),

    @SerializedName("OutbrainAds")
    OUTBRAIN_AD(false),

    @SerializedName("Ensemble")
    ZOOM(false),

    @SerializedName("Tryptique")
    TRYPTIQUE(false),

    @SerializedName("Palette")
    PALETTE(false),

    @SerializedName("Gallery")
    GALLERY(false),

    @SerializedName("GalleryWithLink")
    GALLERY_WITH_LINK(false),

    @SerializedName("Search")
    SEARCH(false),

    @SerializedName("Kiosk")
    KIOSK(false),

    @SerializedName("SubscriptionStatus")
    SUBSCRIPTION_STATUS(false),

    @SerializedName("SubscribeTopArticle")
    SUBSCRIBE_TOP_ARTICLE(false),

    /** Added on the home page for an article left unread at the paywall. */
    SUBSCRIBE_ABANDON_ARTICLE(false),

    @SerializedName("ZoomPartner")
    ZOOM_PARTNER(false),

    @SerializedName("PelliculeSingle")
    PELLICULE_SINGLE(true),

    @SerializedName("PelliculeMulti")
    PELLICULE_MULTI(false),

    @SerializedName("Poll")
    POLL(false),

    @SerializedName("EventPush")
    EVENT_PUSH(false),

    @SerializedName("NoSearchResult")
    NO_SEARCH_RESULT(false),

    @SerializedName("SearchLoading")
    SEARCH_LOADING(false),

    @SerializedName("AuthorFirstItem")
    AUTHOR_FIRST_ITEM(false),

    @SerializedName("TopicFirstItem")
    TOPIC_FIRST_ITEM(false),

    @SerializedName("KeywordFirstItem")
    KEYWORD_FIRST_ITEM(false),

    @SerializedName("PartnerTopicLastItem")
    PARTNER_TOPIC_LAST_ITEM(false),

    @SerializedName("TopicFirstItemMagazine")
    TOPIC_FIRST_ITEM_MAGAZINE(false),

    @SerializedName("TopicFirstItemSerie")
    TOPIC_FIRST_ITEM_SERIE(false),

    @SerializedName("EventFirstItem")
    EVENT_FIRST_ITEM(true),

    @SerializedName("EventMagazine")
    EVENT_MAGAZINE(true),

    @SerializedName("EventNormal")
    EVENT_NORMAL(true),

    @SerializedName("EventRest")
    EVENT_REST(false),

    @SerializedName("EventRestSingleImage")
    EVENT_REST_SINGLE_IMAGE(true),

    /**
     * The wire names of the ENSEMBLE_ entries are spelled "Enseble", and a JSON value must match
     * that spelling exactly to select them.
     */
    @SerializedName("EnsebleFirstItem")
    ENSEMBLE_FIRST_ITEM(true),

    @SerializedName("EnsebleMainItem")
    ENSEMBLE_MAIN_ITEM(true),

    @SerializedName("EnsebleNormalItem")
    ENSEMBLE_NORMAL_ITEM(true),

    @SerializedName("EnsebleHorizontalItem")
    ENSEMBLE_HORIZONTAL_ITEM(false),

    @SerializedName("EnsebleMoreItems")
    ENSEMBLE_MORE_ITEMS(false),

    /**
     * From here on, most wire names repeat the constant name in upper case with underscores,
     * unlike the camel-case strings above.
     */
    @SerializedName("ZOOM_SINGLE_ITEM")
    ZOOM_SINGLE_ITEM(true),

    @SerializedName("GALLERY_SINGLE_ITEM")
    GALLERY_SINGLE_ITEM(true),

    @SerializedName("ASTRO_IN_HP")
    ASTRO_IN_HP(false),

    @SerializedName("SUBSCRIBE_SPECIAL_OFFER")
    SUBSCRIBE_SPECIAL_OFFER(false),

    @SerializedName("OPEN_WEBVIEW")
    OPEN_WEBVIEW(false),

    @SerializedName("SUBSCRIBE_CUISINE")
    SUBSCRIBE_CUISINE(false),

    @SerializedName("SUBSCRIBE_NEMO_TOP")
    SUBSCRIBE_NEMO_TOP(false),

    @SerializedName("SUBSCRIBE_NEMO_ANNIVERSARY")
    SUBSCRIBE_NEMO_ANNIVERSARY(false),

    @SerializedName("ANNIVERSARY_WIDGET")
    ANNIVERSARY_WIDGET(false),

    @SerializedName("ANNIVERSARY_VIDEO_CARD")
    ANNIVERSARY_VIDEO_CARD(false),

    @SerializedName("ESSENTIEL")
    ESSENTIEL(false),

    @SerializedName("ELECTION_RESULT")
    ELECTION_RESULT(false),

    @SerializedName("ELECTION_NOTIFICATION")
    ELECTION_NOTIFICATION(false),

    @SerializedName("LIVE_TV_FENBELIX")
    LIVE_TV_FENBELIX(false),

    /**
     * Podcasts stuff
     */
    @SerializedName("PODCAST_SHOW_HEADER")
    PODCAST_SHOW_HEADER(false),

    @SerializedName("PODCAST_STARTED_EPISODES")
    PODCAST_STARTED_EPISODES(false),

    @SerializedName("PODCAST_LATEST_EPISODES")
    PODCAST_LATEST_EPISODES(false),

    @SerializedName("PODCAST_SHOWS_LINE")
    PODCAST_SHOWS_LINE(false),

    @SerializedName("PODCAST_SUBSCRIBED_SHOWS")
    PODCAST_SUBSCRIBED_SHOWS(false),

    @SerializedName("PODCAST_MADAME_LIST")
    PODCAST_MADAME_LIST(false),

    @SerializedName("CTA_LINK")
    CTA_LINK(false),

    @SerializedName("SERIE_IN_HP")
    SERIE_IN_HP(true),

    @SerializedName("SERIE_IN_TOPIC")
    SERIE_IN_TOPIC(true),

    @SerializedName("SERIE_OTHER")
    SERIE_OTHER(false),

    @SerializedName("SERIE_TOPIC_ITEM")
    SERIE_TOPIC_ITEM(true),

    @SerializedName("EN_CE_MOMENT")
    EN_CE_MOMENT(false),

    @SerializedName("VERTICAL_VIDEO")
    VERTICAL_VIDEO(false),

    @SerializedName("HORIZONTAL_VIDEO")
    HORIZONTAL_VIDEO(false),

    @SerializedName("LIVE_VIDEO_WIDGET")
    LIVE_VIDEO_WIDGET(false),

    @SerializedName("NOTIFICATIONS_WIDGET")
    NOTIFICATIONS_WIDGET(false),

    @SerializedName("INVITE_FAMILY_WIDGET")
    INVITE_FAMILY_WIDGET(false),

    @SerializedName("GAME_SOLITAIRE")
    GAME_SOLITAIRE(false),

    @SerializedName("GAME_7_LETTERS_DAILY")
    GAME_7_LETTERS_DAILY(false),

    @SerializedName("GAME_7_LETTERS_NORMAL")
    GAME_7_LETTERS_NORMAL(false),

    @SerializedName("")
    UNDEFINED(false)
}
