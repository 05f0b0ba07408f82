package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.HPItemType

/**
 * Kinds of ranked elements of a GraphQL ranking, by their __typename; UNDEFINED for the others
 * (plain resources).
 */
enum class RankedElementType(val type: String, val hpItemType: HPItemType = HPItemType.UNDEFINED, val canBeEmpty: Boolean = false) {
    UNDEFINED(""),
    EVENT_BLOCK("EventBlock"),
    LINK("Link", HPItemType.NORMAL, true),
    LINK_PUSH("LinkPush"),
    LIVE_VIDEO_WIDGET("LiveVideoWidget", HPItemType.LIVE_VIDEO_WIDGET),
    PODCAST_EPISODE_PUSH("PodcastEpisodePush"),
    VIDEO_PLAYLIST("VideoPlaylist"),

    // Widgets: each element becomes the card of its item type, with no article of its own.
    AD_SLOT_WIDGET("AdWidget", HPItemType.AD_SLOT, true),
    ANNIVERSARY_VIDEO_CARD_WIDGET("AnniversaryVideoWidget", HPItemType.ANNIVERSARY_VIDEO_CARD, true),
    ANNIVERSARY_WIDGET("AnniversaryWidget", HPItemType.ANNIVERSARY_WIDGET, true),
    ELECTION_NOTIFICATION_WIDGET("ElectionNotificationWidget", HPItemType.ELECTION_NOTIFICATION, true),
    ELECTION_RESULT_WIDGET("ElectionResultWidget", HPItemType.ELECTION_RESULT, true),
    GAME_APP_WIDGET("GameAppWidget", HPItemType.GAME_APP, true),
    GAME_7_LETTERS_DAILY_WIDGET("SevenLettersDailyWidget", HPItemType.GAME_7_LETTERS_DAILY, true),
    GAME_7_LETTERS_NORMAL_WIDGET("SevenLettersWidget", HPItemType.GAME_7_LETTERS_NORMAL, true),
    GAME_SOLITAIRE_WIDGET("SolitaireWidget", HPItemType.GAME_SOLITAIRE, true),
    INVITE_FAMILY_WIDGET("InviteFamilyWidget", HPItemType.INVITE_FAMILY_WIDGET, true),
    KIOSK_WIDGET("KioskWidget", HPItemType.KIOSK, true),
    LIVE_TV_FENBELIX_WIDGET("LiveTvWidget", HPItemType.LIVE_TV_FENBELIX, true),
    NOTIFICATIONS_WIDGET("NotificationsWidget", HPItemType.NOTIFICATIONS_WIDGET, true),
    OUTBRAIN_AD_WIDGET("OutbrainAdsWidget", HPItemType.OUTBRAIN_AD, true),
    RADIO_WIDGET("RadioWidget", HPItemType.RADIO, true),
    RATE_ME_WIDGET("RateMeWidget", HPItemType.RATE_ME, true),
    SEARCH_WIDGET("SearchWidget", HPItemType.SEARCH, true),
    SUBSCRIBE_CUISINE_WIDGET("SubscribeCuisineWidget", HPItemType.SUBSCRIBE_CUISINE, true),
    SUBSCRIBE_NEMO_ANNIVERSARY_WIDGET("SubscribeNemoAnniversaryWidget", HPItemType.SUBSCRIBE_NEMO_ANNIVERSARY, true),
    SUBSCRIBE_NEMO_TOP_WIDGET("SubscribeNemoTopWidget", HPItemType.SUBSCRIBE_NEMO_TOP, true),
    SUBSCRIBE_SPECIAL_OFFER_WIDGET("SubscribeSpecialOfferWidget", HPItemType.SUBSCRIBE_SPECIAL_OFFER, true),
    SUBSCRIBE_TOP_ARTICLE_WIDGET("SubscribeTopArticleWidget", HPItemType.SUBSCRIBE_TOP_ARTICLE, true),
    SUBSCRIPTION_STATUS_WIDGET("SubscriptionStatusWidget", HPItemType.SUBSCRIPTION_STATUS, true),
    TABOOLA_AD_WIDGET("BottomAdsWidget", HPItemType.TABOOLA_AD, true),
    WEATHER_WIDGET("WeatherWidget", HPItemType.WEATHER, true)
}
