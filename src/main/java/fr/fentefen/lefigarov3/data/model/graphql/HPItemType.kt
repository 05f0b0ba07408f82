package fr.fentefen.lefigarov3.data.model.graphql

import evdarix.milibrisreader.JsonName

/**
 * isSingleArticleType marks entries that stand for one article; modifiedToPartner names the
 * partner variant a type switches to, or null when it keeps its type. The PARTNER_* entries sit
 * above the entries that name them, because an enum entry can only be passed to another's
 * constructor once it has been initialised.
 */
enum class HPItemType(
    val isSingleArticleType: Boolean,
    val modifiedToPartner: HPItemType? = null
) {
    /**
     * Partner types have no modifiedToPartner of their own, so the switch happens once and goes no
     * further.
     */
    @JsonName("PartnerFirst")
    PARTNER_FIRST(true),

    @JsonName("PartnerEmphasis")
    PARTNER_EMPHASIS(true),

    @JsonName("PartnerNormalWithoutPhoto")
    PARTNER_NORMAL_WITHOUT_PHOTO(true),

    @JsonName("PartnerNormal")
    PARTNER_NORMAL(true),

    @JsonName("Emphasis")
    EMPHASIS(true, modifiedToPartner = PARTNER_EMPHASIS),

    /**
     * MADAME_VIDEO switches to the same partner type as EMPHASIS.
     */
    @JsonName("MadameVideo")
    MADAME_VIDEO(true, modifiedToPartner = PARTNER_EMPHASIS),

    /**
     * A single-article type with no partner variant, so it keeps its type.
     */
    @JsonName("EmphasisDiaporama")
    EMPHASIS_DIAPORAMA(true),

    @JsonName("EmphasisLiveSport")
    EMPHASIS_LIVE_SPORT(true),

    @JsonName("First")
    FIRST(true, modifiedToPartner = PARTNER_FIRST),

    @JsonName("Magazine")
    MAGAZINE(true),

    @JsonName("NormalWithoutPhoto")
    NORMAL_WITHOUT_PHOTO(true, modifiedToPartner = PARTNER_NORMAL_WITHOUT_PHOTO),

    @JsonName("Normal")
    NORMAL(true, modifiedToPartner = PARTNER_NORMAL),

    /**
     * Ad slots, widgets and other non-article blocks carry false.
     */
    @JsonName("AdSlot")
    AD_SLOT(false),

    @JsonName("Radio")
    RADIO(false),

    @JsonName("Weather")
    WEATHER(false),

    @JsonName("Flash")
    FLASH(true),

    @JsonName("GameApp")
    GAME_APP(false),

    @JsonName("RateMe")
    RATE_ME(false),

    @JsonName("DynamicWidget")
    DYNAMIC_WIDGET(false),

    @JsonName("Favourite")
    FAVOURITE(false),

    @JsonName("BottomAds")
    TABOOLA_AD(false),

    @JsonName("OutbrainAds")
    OUTBRAIN_AD(false),

    @JsonName("Ensemble")
    ZOOM(false),

    @JsonName("Tryptique")
    TRYPTIQUE(false),

    @JsonName("Palette")
    PALETTE(false),

    @JsonName("Gallery")
    GALLERY(false),

    @JsonName("GalleryWithLink")
    GALLERY_WITH_LINK(false),

    @JsonName("Search")
    SEARCH(false),

    @JsonName("Kiosk")
    KIOSK(false),

    @JsonName("SubscriptionStatus")
    SUBSCRIPTION_STATUS(false),

    @JsonName("SubscribeTopArticle")
    SUBSCRIBE_TOP_ARTICLE(false),

    @JsonName("ZoomPartner")
    ZOOM_PARTNER(false),

    @JsonName("PelliculeSingle")
    PELLICULE_SINGLE(true),

    @JsonName("PelliculeMulti")
    PELLICULE_MULTI(false),

    @JsonName("Poll")
    POLL(false),

    @JsonName("EventPush")
    EVENT_PUSH(false),

    @JsonName("NoSearchResult")
    NO_SEARCH_RESULT(false),

    @JsonName("SearchLoading")
    SEARCH_LOADING(false),

    @JsonName("AuthorFirstItem")
    AUTHOR_FIRST_ITEM(false),

    @JsonName("TopicFirstItem")
    TOPIC_FIRST_ITEM(false),

    @JsonName("KeywordFirstItem")
    KEYWORD_FIRST_ITEM(false),

    @JsonName("PartnerTopicLastItem")
    PARTNER_TOPIC_LAST_ITEM(false),

    @JsonName("TopicFirstItemMagazine")
    TOPIC_FIRST_ITEM_MAGAZINE(false),

    @JsonName("TopicFirstItemSerie")
    TOPIC_FIRST_ITEM_SERIE(false),

    @JsonName("EventFirstItem")
    EVENT_FIRST_ITEM(true),

    @JsonName("EventMagazine")
    EVENT_MAGAZINE(true),

    @JsonName("EventNormal")
    EVENT_NORMAL(true),

    @JsonName("EventRest")
    EVENT_REST(false),

    @JsonName("EventRestSingleImage")
    EVENT_REST_SINGLE_IMAGE(true),

    /**
     * The "Ensebl" spelling here is the value matched on input, so it must stay exactly as
     * written.
     */
    @JsonName("EnsebleFirstItem")
    ENSEMBLE_FIRST_ITEM(true),

    @JsonName("EnsebleMainItem")
    ENSEMBLE_MAIN_ITEM(true),

    @JsonName("EnsebleNormalItem")
    ENSEMBLE_NORMAL_ITEM(true),

    @JsonName("EnsebleHorizontalItem")
    ENSEMBLE_HORIZONTAL_ITEM(false),

    @JsonName("EnsebleMoreItems")
    ENSEMBLE_MORE_ITEMS(false),

    /**
     * From here on, each JSON name is the same as the constant name.
     */
    @JsonName("ZOOM_SINGLE_ITEM")
    ZOOM_SINGLE_ITEM(true),

    @JsonName("GALLERY_SINGLE_ITEM")
    GALLERY_SINGLE_ITEM(true),

    @JsonName("ASTRO_IN_HP")
    ASTRO_IN_HP(false),

    @JsonName("SUBSCRIBE_SPECIAL_OFFER")
    SUBSCRIBE_SPECIAL_OFFER(false),

    @JsonName("OPEN_WEBVIEW")
    OPEN_WEBVIEW(false),

    @JsonName("SUBSCRIBE_CUISINE")
    SUBSCRIBE_CUISINE(false),

    @JsonName("SUBSCRIBE_NEMO_TOP")
    SUBSCRIBE_NEMO_TOP(false),

    @JsonName("SUBSCRIBE_NEMO_ANNIVERSARY")
    SUBSCRIBE_NEMO_ANNIVERSARY(false),

    @JsonName("ANNIVERSARY_WIDGET")
    ANNIVERSARY_WIDGET(false),

    @JsonName("ANNIVERSARY_VIDEO_CARD")
    ANNIVERSARY_VIDEO_CARD(false),

    @JsonName("ESSENTIEL")
    ESSENTIEL(false),

    @JsonName("ELECTION_RESULT")
    ELECTION_RESULT(false),

    @JsonName("ELECTION_NOTIFICATION")
    ELECTION_NOTIFICATION(false),

    @JsonName("LIVE_TV_FENBELIX")
    LIVE_TV_FENBELIX(false),

    /**
     * Podcasts stuff
     */
    @JsonName("PODCAST_SHOW_HEADER")
    PODCAST_SHOW_HEADER(false),

    @JsonName("PODCAST_STARTED_EPISODES")
    PODCAST_STARTED_EPISODES(false),

    @JsonName("PODCAST_LATEST_EPISODES")
    PODCAST_LATEST_EPISODES(false),

    @JsonName("PODCAST_SHOWS_LINE")
    PODCAST_SHOWS_LINE(false),

    @JsonName("PODCAST_SUBSCRIBED_SHOWS")
    PODCAST_SUBSCRIBED_SHOWS(false),

    @JsonName("PODCAST_MADAME_LIST")
    PODCAST_MADAME_LIST(false),

    @JsonName("CTA_LINK")
    CTA_LINK(false),

    @JsonName("SERIE_IN_HP")
    SERIE_IN_HP(true),

    @JsonName("SERIE_IN_TOPIC")
    SERIE_IN_TOPIC(true),

    @JsonName("SERIE_OTHER")
    SERIE_OTHER(false),

    @JsonName("SERIE_TOPIC_ITEM")
    SERIE_TOPIC_ITEM(true),

    @JsonName("EN_CE_MOMENT")
    EN_CE_MOMENT(false),

    @JsonName("VERTICAL_VIDEO")
    VERTICAL_VIDEO(false),

    @JsonName("HORIZONTAL_VIDEO")
    HORIZONTAL_VIDEO(false),

    @JsonName("LIVE_VIDEO_WIDGET")
    LIVE_VIDEO_WIDGET(false),

    @JsonName("NOTIFICATIONS_WIDGET")
    NOTIFICATIONS_WIDGET(false),

    @JsonName("INVITE_FAMILY_WIDGET")
    INVITE_FAMILY_WIDGET(false),

    @JsonName("GAME_SOLITAIRE")
    GAME_SOLITAIRE(false),

    @JsonName("GAME_7_LETTERS_DAILY")
    GAME_7_LETTERS_DAILY(false),

    @JsonName("GAME_7_LETTERS_NORMAL")
    GAME_7_LETTERS_NORMAL(false),

    @JsonName("")
    UNDEFINED(false)
}
