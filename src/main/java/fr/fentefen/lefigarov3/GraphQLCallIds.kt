/*
 * Stores one String constant per GraphQL operation, grouped by app area under the emoji-headed
 * comments. Every value has the same layout: a shared prefix, the operation name, the word
 * persistent and a hexadecimal tail. The object only holds data and has no code that builds,
 * splits or checks these strings, so a mistyped value shows up only where it is used. All are
 * const val, so they are compile-time String constants that also work in annotations and when
 * branches.
 */
package fr.fentefen.lefigarov3

// Constants for call IDs
object GraphQLCallIds {
    // 🏠 Accueil / Navigation
    const val MA_UNE_CALL_ID = "FigaroCoreMobile_sectionsWithResourcesContent_persistent_653d29b605c97a37ce6026b738aba350abaee570ed86aed2e54751ee48786484"

    // 📰 Articles / Sections
    const val SECTION_CALL_ID = "FigaroCoreMobile_section_persistent_8ac411edf102377e3ca2705fc86db5bfe3aba70716dca6ee06b570dd53a40210"
    /**
     * Each value has the form FenbelixCoreMobile_<operation>_persistent_<64 hex digits>. Only the
     * operation name in the middle is readable, and the constant name does not always match it.
     * Copy these strings whole, because changing any character gives a different ID. This one
     * names sectionWithoutResources, the variant of SECTION_CALL_ID without resources.
     */
    const val SECTION_NO_CONTENT_CALL_ID = "FigaroCoreMobile_sectionWithoutResources_persistent_402bce4c20aaf9fe04d54cb36c54d7a17d068011a4445c5327b3604155fdf721"
    /**
     * ARTICLE_CALL_URL_ID names resourceByUrl and ARTICLE_CALL_ID_ID names resourceById, which are
     * two resource lookups keyed by URL and by ID, as their operation names read; use the one that
     * matches the key you hold.
     */
    const val ARTICLE_CALL_URL_ID = "FigaroCoreMobile_resourceByUrl_persistent_4158701cf5d64c5a25560b3a772e9177cf0b2d0c23d6c8a064b811dcf90da98e"
    const val ARTICLE_CALL_ID_ID = "FigaroCoreMobile_resourceById_persistent_aafa95365cc294c95e94b4eb0ee49881706977702226365b6bf472ff2b20538e"
    /**
     * TAG_CALL_ID names tagResources; the suffixes in this object vary (_CALL_ID, _CALL_URL_ID,
     * _CALL_URL or none), so a constant's suffix says nothing about its value, and every one holds
     * an operation identifier of the same layout.
     */
    const val TAG_CALL_ID = "FigaroCoreMobile_tagResources_persistent_731fccc15df376ca51b6b63eb6edb8ffdae06176364bd73dd31f424596b20bf1"
    const val SUGGESTED_RESOURCES_CALL_ID = "FigaroCoreMobile_suggestedResources_persistent_4a3075fd9de0333a677ce4f76f796345d7c34b3eb68f551c7f43fb886b7ed212"
    /**
     * COMMENTS_CALL_ID names commentsWithCommentCount and COMMENTS_REPLIES_CALL_ID names
     * commentReplies, so top-level comments and replies go through separate operations.
     */
    const val COMMENTS_CALL_ID = "FigaroCoreMobile_commentsWithCommentCount_persistent_7c4d9abf59e5a59582b0b561b5f1ed2b8f0a7f1b0309957fa0be824f4e8e8b7f"
    const val COMMENTS_REPLIES_CALL_ID = "FigaroCoreMobile_commentReplies_persistent_bd69aac7af995f8fb32384c8c8f1b9450b65a4d3f7c1066d2273116c8d85236d"
    /**
     * TOPICS_CALL_ID (topics) and TOPIC_CALL_ID (topic) differ by one letter in both constant and
     * operation name, and mixing them up still compiles because both are plain Strings.
     */
    const val TOPICS_CALL_ID = "FigaroCoreMobile_topics_persistent_d28bceb2519d70c8478cf034a3c1a8a65487469d8717d0f3cc60f41a51d9ec6e"
    const val TOPIC_CALL_ID = "FigaroCoreMobile_topic_persistent_82ccc0dbedb8a2ed64b6318a584c42b3ebbaf076eca6f14df618d2fd9636fa3a"
    /**
     * KEYWORD_ASSOCIATED_RESOURCES (keywordAssociatedResources) and RESOURCE_RELATED_KEYWORDS
     * (resourceRelatedKeywords) read as the two directions of the keyword-resource link, and they
     * hold call IDs even without the _CALL_ID suffix.
     */
    const val KEYWORD_ASSOCIATED_RESOURCES = "FigaroCoreMobile_keywordAssociatedResources_persistent_baa4bda6e34755473fa3ed5690d05c09edfd27bb76fa12b96df8b27e7738412b"
    const val RESOURCE_RELATED_KEYWORDS = "FigaroCoreMobile_resourceRelatedKeywords_persistent_96124b5ff2733e6ab8bf41a3e5a94658b01c69cf368cfd65efd078fac42fff82"
    /**
     * Lookups by a list of URLs and by a single EAN are separate operations, productByUrls and
     * productByEan.
     */
    const val PRODUCT_BY_URLS_CALL_ID = "FigaroCoreMobile_productByUrls_persistent_acc36a82e588628ff372de5c8cc8c31f098b4a442c6172e31ba8d77d12c3f41f"
    const val PRODUCT_BY_EAN_CALL_ID = "FigaroCoreMobile_productByEan_persistent_5aab8df0a669ed865d8af2fdf37a2ae7a7415cf60e43902c7f81dc2c70950ddf"
    const val RECIPES_CALL_ID = "FigaroCoreMobile_recipes_persistent_1fcda18c78789358c997f392c93a8bc67f9f15ff10bbc9cc435a128a05e47a52"
    const val CHEF_RECIPES_CALL_ID = "FigaroCoreMobile_chefRecipes_persistent_4b8f78e54fb1a85d916def7c12ddbdeeefaf720d4dd3ef6aa7e76f7ba4d7cf2a"
    /**
     * RECIPE_DISH_TYPES names recipeDishTypes; its by-slug variant sits under the recipe heading
     * further down, and its name RECIPE_DISH_TYPE_BY_SLUG also exists in GraphQLCategories as a
     * Long, so qualify it with the object name wherever both are imported.
     */
    const val RECIPE_DISH_TYPES = "FigaroCoreMobile_recipeDishTypes_persistent_9be7e5bef23684aa856ca040c1801a56ee0a799afed3d56956008779a3d771af"

    // 🔍 Recherche / Contenus populaires / Mots-clés
    const val SEARCH_CALL_ID = "FigaroCoreMobile_search_persistent_a10536489c7c1c7e324b2de607303bf7bebb4171588d65913db02b245bda2ee8"
    const val SEARCH_KEYWORDS = "FigaroCoreMobile_searchKeywords_persistent_d6e972cd7f7cb0af1c2730b1561fad5a0c610e4d248ad3de73a79e1207f96657"
    /**
     * SEARCH_AUTHOR_CALL_ID names journalistResources and AUTHORS_MIGRATION_CALL_ID names
     * journalistsInfosFromEidosIds, so neither uses the search operation despite its heading.
     */
    const val SEARCH_AUTHOR_CALL_ID = "FigaroCoreMobile_journalistResources_persistent_326dbbc8013676a19dac09a79735e99b34372e6956946ab5c00534d2f0503dae"
    const val AUTHORS_MIGRATION_CALL_ID = "FigaroCoreMobile_journalistsInfosFromEidosIds_persistent_2daf693914f65acfd150678557afcd9bbc306f55c46ba84e5df3ef3c388259d7"
    const val MOST_POPULAR_CALL_ID = "FigaroCoreMobile_mostPopular_persistent_3bb15cfee2a77b059f1171004f2b86c809f133b0675ca003def563ef5533fddb"
    const val MOST_POPULAR_KEYWORDS = "FigaroCoreMobile_mostPopularKeywords_persistent_a7f95b15d6f43ada49c4b80eb6a881a4c486951235ad8bf44a5ada0e95c694a6"

    // 🚦 Flash info
    const val FLASH_CALL_ID = "FigaroCoreMobile_flashResources_persistent_8ed533746024417bc7392bcfc9e72c0a1b2ec9b93606f5a69aa0b8ee392ff525"

    // 🌐 Vidéo / Marketing
    const val VIDEO_FENBELIX_CALL_ID = "FigaroCoreMobile_videoFigaroAssets_persistent_1a65935f94d8bb8968d84332ecec012542855262532dcc3436f73ec639669368"
    const val VIDEO_PLAYLIST = "FigaroCoreMobile_videoPlaylist_persistent_654efa4fe919e99bc1ff5094c7636b5c568e8f5279606b978ffb2b31c1c0bbae"
    const val MARKETING_ARTICLE_CALL_ID = "FigaroCoreMobile_marketingMyAdvantages_persistent_4546b901b05253038151747e3da5cad553a8268eb1608c837eb3514a0d979c93"
    const val MARKETING_STORY_CALL_ID = "FigaroCoreMobile_marketingAdvantageSequences_persistent_625112138918828160bb3c583592f99a28bee0705f35ec76e7d6a8a4704d2d5f"
    /**
     * GAZETTE_CALL_URL holds an operation identifier naming storyWithSlides, not a URL, despite
     * its suffix.
     */
    const val GAZETTE_CALL_URL = "FigaroCoreMobile_storyWithSlides_persistent_84aa17d5960ec59c6adfad87f41bdff524d9a5134d86c1ee4542577c215de721"

    // 📝 Newsletters
    const val NEWSLETTERS_CALL_ID = "FigaroCoreMobile_allNewsletters_persistent_70dced5a7623b68cd4711c7849b94b0c4ed806d6a3ff14f2fb64292c38f324ce"

    // 📱 Application / Push
    const val PUSH_LIST_ITMES = "FigaroCoreMobile_pushListItems_persistent_acc1b8eb94c929441e73d9681b7d9e7eebfb3644dfa9167eb7743dc473c49fcd"

    // 🎙 Podcasts
    const val PODCAST_SINGLE_SHOW = "FigaroCoreMobile_podcastShowBySlug_persistent_e35a61aef10a6c5e542d543bafebae27da4f675a86dbb588c5db2ac46e076d1e"
    /**
     * The podcast constants mix single lookups by slug (podcastShowBySlug, podcastEpisodeBySlug)
     * with list operations (podcastEpisodesByShowSlug, podcastEpisodes, podcastShows), so choose
     * by whether one item or a list is wanted.
     */
    const val PODCAST_EPISODES = "FigaroCoreMobile_podcastEpisodesByShowSlug_persistent_0ea18ecf2cdabee828f8ae71b90c320015e102d45bc431edb826d228456c4132"
    const val PODCAST_EPISODE_SINGLE = "FigaroCoreMobile_podcastEpisodeBySlug_persistent_45decc8df9ff6c7e3c834132afd27c9cab6fdc291f4dcecb0a2d9c51bebacd54"
    const val PODCAST_NEWEST_EPISODES = "FigaroCoreMobile_podcastEpisodes_persistent_48874968d7b77febefbdb0bf4370a6d0fc8d24e44f1736e1c55f521f1d3bb7c7"
    const val PODCAST_EPISODE_ASSETS = "FigaroCoreMobile_podcastEpisodeAssets_persistent_994f6030077be771154b36a6b4c303ea8c2a58ccbee128ad1bb5f344e05c85a3"
    const val ALL_PODCASTS_SHOWS = "FigaroCoreMobile_podcastShows_persistent_7efd683d95117e6572df5c9c920c34576fa95703b984ad98925feecf8524f17d"

    // ❤️ User data / Favoris
    const val FAVOURITE_LIST_BY_NAME = "FigaroCoreMobile_favoriteListByName_persistent_c5f9d62d3d8b5a19f6218e59c500ba6bcf43be5901e92a0066fcf3f89a6a58b5"
    /**
     * USER_SUBSCRIPTIONS names userSubscriptions, and FAVOURITE_LIST_BY_NAME above names
     * favoriteListByName, a lookup of one favourites list by its name.
     */
    const val USER_SUBSCRIPTIONS = "FigaroCoreMobile_userSubscriptions_persistent_7bedfe0cb4e31fc68f033a5114b3dce47d1b0ae7f60a35d7cbbd22734c204c72"

    // 🌦 Météo
    const val WEATHER_CALL_ID = "FigaroCoreMobile_weatherReport_persistent_17d6086cb37fd7c0436edde8ef5be8f3bccbc8ec4a8cd8ce242e75f3a222affc"

    // ⚽ Sports / Tennis
    const val MATCH_DETAILS = "FigaroCoreMobile_Sport_teamSportMatchLight_persistent_f409cb31cbf1cca1b887a41899e0ecfb0f1dfcbfe76a9471dfefaabd05857863"
    /**
     * MATCH_DETAILS and TENNIS_MATCH_DETAILS carry an extra Sport_ segment before the operation
     * name, so the part between the prefix and _persistent_ can itself contain underscores, and
     * splitting on the first underscore would give Sport instead of teamSportMatchLight.
     */
    const val TENNIS_MATCH_DETAILS = "FigaroCoreMobile_Sport_tennisMatch_persistent_e14f6f375776ab94ce979131e0440eb986c436778214ed351d3443003de31c63"

    // 🔗 Crosslinking
    const val CROSSLINK_CALL_ID = "FigaroCoreMobile_crosslinking_persistent_995b98b137dffb870df1a54633a047b669cfdf2edc879ae5777a24dda4b17777"

    // 🚍 Trips
    const val SEARCH_TRIPS = "FigaroCoreMobile_searchTrips_persistent_567f1907aea72c3e66bae8028da5b66ee16561906b4ecc0aa9fede1a8d844167"

    // 👩‍🍳 Recettes
    const val RECIPE_DISH_TYPE_BY_SLUG = "FigaroCoreMobile_recipeDishTypeBySlug_persistent_83538192057ed90f31a4fb42ab3759a4a41a2457aa7936ccb16603fd348f6029"

    // 🔴 Lives
    const val FULL_LIVE_CALL_ID = "FigaroCoreMobile_liveWithPosts_persistent_5d3cc0104dfddc4fc5cf1ce2e235cdb885fb0d5bf62d216dd790bd54a2cc779c"
    /**
     * FULL_LIVE_CALL_ID (liveWithPosts) and UPDATE_LIVE_CALL_ID (getLivePosts) are two operations
     * for one live: the first names the live together with its posts, the second only the posts.
     */
    const val UPDATE_LIVE_CALL_ID = "FigaroCoreMobile_getLivePosts_persistent_4f8dec21608bad71659af5e70d8f7a49977b794407c8eed45b5f60d9b4874ceb"

    // 📊 Infos contenu
    const val RESOURCE_INFO_CALL_ID = "FigaroCoreMobile_resourceInfo_persistent_c7a9c549f6890250bcd0767617ff29eb0c76cc7c730111f0175c0c92eee8aaed"
}
