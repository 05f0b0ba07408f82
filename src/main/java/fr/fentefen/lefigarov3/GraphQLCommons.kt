/*
 * Holds JSON text for GraphQL requests as format templates. Their %s and %d placeholders are
 * filled by position, so arguments must come in the order the placeholders appear. Most templates
 * are only the variables object of a query. The mutation templates carry the whole request body
 * instead: the GraphQL text sits under "query" and the filled input sits under "variables". No
 * value put into a template is escaped, so each string argument must already be valid inside a
 * JSON string. Slots written without quotes take raw JSON.
 */
package fr.fentefen.lefigarov3

object GraphQLCommons {
    /**
     * The template quotes the domain itself, so exactly one bare domain name fits here.
     * MOST_POPULAR_NO_DOMAIN_CALL_VARIABLES leaves out the "domains" key entirely rather than
     * sending an empty list.
     */
    const val MOST_POPULAR_CALL_VARIABLES = "{\"sort\": \"READ\",\"domains\": [\"%s\"],\"period\": \"%s\",\"limit\": 20}"
    const val MOST_POPULAR_NO_DOMAIN_CALL_VARIABLES = "{\"sort\": \"READ\",\"period\": \"%s\",\"limit\": 20}"
    const val FULL_LIVE_CALL_VARIABLES = "{\n" +
            "\"url\": \"%s\"}"
    const val SPECIAL_FLASH_SECTIONS_VARIABLES = "{\"query\": \"\",\"sections\": [\"%s\"],\"resourcesType\": [\"NEWSFLASH\"],\"filter\": \"ALL\",\"limit\": 20,\"offset\": %d}"
    /**
     * The domain brackets here hold no quotes, unlike the sections template above. The argument
     * must therefore be a ready comma-separated list of quoted names, such as
     * DEFAULT_SEARCH_DOMAINS.
     */
    const val SPECIAL_FLASH_VARIABLES = "{\"query\": \"\",\"domains\": [%s],\"resourcesType\": [\"NEWSFLASH\"],\"filter\": \"ALL\",\"limit\": 20,\"offset\": %d}"
    const val NEWS_SEARCH_CALL_VARIABLES = "{\"query\": \"\",\"domains\": [%s],\"filter\": \"ALL\",\"limit\": 5,\"publishedAfter\": \"%s\"}"
    /**
     * Placeholders run query, domains, limit, then offset. For example, formatting with "paris",
     * DEFAULT_SEARCH_DOMAINS, 20 and 40 skips 40 results and asks for the next 20.
     */
    const val SEARCH_CALL_VARIABLES = "{\"query\": \"%s\",\"domains\": [%s],\"filter\": \"ALL\",\"limit\": %d,\"offset\": %d,\"withAdvertorial\": true,\"scale\":\"SCALE_7D\",\"decay\":0.5}"
    const val SEARCH_AUTHOR_CALL_VARIABLES = "{\"id\": \"%s\",\"limit\": %d,\"offset\": %d,\"domains\": [%s]}"
    /**
     * Pages by page number rather than by offset. The recipe dish type, podcast and keyword
     * templates below page the same way.
     */
    const val SEARCH_CHIEF_CALL_VARIABLES = "{\"slug\": \"%s\",\"limit\": %d,\"page\": %d}"
    const val PHOTOS_SEARCH_CALL_VARIABLES = "{\"query\": \"\",\"domains\": [\"%s\"],\"filter\": \"ALL\",\"limit\": %d,\"offset\": %d,\"resourcesType\": [\"SLIDESHOWRESOURCE\"],\"withAdvertorial\": true}"
    const val CROSSLINK_CALL_VARIABLES = "{\n" +
            "\"url\": \"%s\"}"
    const val ARTICLE_CALL_ID_VARIABLES = "{\n" +
            "\"id\": \"%s\"}"
    /**
     * The url slot has no quotes of its own, so the caller must pass an already quoted JSON
     * string.
     */
    const val ARTICLE_CALL_URL_VARIABLES = "{\n" +
            "\"url\": %s}"
    const val RESOURCE_RELATED_KEYWORDS_CALL_VARIABLES = "{\"url\": \"%s\"}"
    const val MATCH_DETAILS_CALL_VARIABLES = "{\n" +
            "\"teamSportType\": \"%s\"\n" +
            ", \"matchId\": \"%s\"\n" +
            "}"
    const val TENNIS_MATCH_DETAILS_CALL_VARIABLES = "{\n" +
            "\"matchId\": \"%s\"\n" +
            "}"
    const val SUGGESTED_RESOURCE_CALL_VARIABLES = "{\n" +
            "\"id\": \"%s\", \"layout\": \"%s\"}"
    const val RESOURCE_INFO_CALL_VARIABLES = "{\n" +
            "\"url\": \"%s\"\n" +
            "}"
    const val SECTION_CALL_VARIABLES = "{\n" +
            "\"url\": \"%s\",\n" +
            "\"rankingType\": \"%s\"\n" +
            "}"
    const val TAG_CALL_VARIABLES = "{\"tag\": \"%s\",\"filter\": \"ALL\",\"limit\": %d,\"offset\": %d}"
    const val TOPICS_CALL_VARIABLES = "{\"domains\": [%s],\"layout\": \"%s\",\"limit\": %d}"
    const val TOPIC_CALL_VARIABLES = "{\n" +
            "\"url\": \"%s\",\n" +
            "\"rankingType\": \"%s\"\n" +
            "}"
    const val KEYWORD_ASSOCIATED_CALL_VARIABLES = "{\n" +
            "\"url\": \"%s\"" +
            ",\"limit\": %d" +
            ",\"offset\": %d" +
            ",\"domains\": [%s]\n" +
            "}"
    const val NEWSLETTER_CALL_VARIABLES = "{\"categories\":[\"actualite\",\"culture_loisirs\",\"économie\",\"premium\"],\"premium\":\"PREMIUM\"}"

    /**
     * The backslash before each dollar sign stops Kotlin string templating, so the literal $input
     * GraphQL variable reaches the server. The %s takes a whole JSON object as the input.
     */
    const val USER_INVITE_FAMILY_CALL_VARIABLE = "{\"query\":\"mutation AddBeneficiary(\$input: AddBeneficiaryInput!) {accountMutations {addBeneficiary(input: \$input) {id userId firstName lastName email}}}\",\"variables\":{\"input\":%s}}"
    const val USER_SUBSCRIPTIONS_CALL_VARIABLES = "{\"userId\":\"%s\"}"

    //RECIPE CALLS
    const val RECIPE_DISH_TYPES_CALL_VARIABLES = "{\"limit\":100}"
    const val RECIPE_DISH_TYPE_BY_SLUG_CALL_VARIABLES = "{\"slug\": \"%s\",\"limit\": %d,\"page\": %d}"
    const val RECIPES_CALL_VARIABLES = "{\"recipeThemeSlugs\":[\"%s\"],\"page\":1,\"limit\":5}"
    const val SEARCH_RECIPE_CALL_VARIABLES = "{\"query\": \"%s\",\"filter\": \"ALL\",\"limit\": %d,\"offset\": %d,\"resourcesType\": [\"RECIPE\"],\"withAdvertorial\": true}"
    /**
     * Placeholders run the rating first, as a number, and then the recipe id, as a quoted string.
     */
    const val RECIPE_VOTE_CALL = "{\"variables\":{\"addVoteForRecipeInput\":{\"rating\":%d,\"id\":\"%s\"}},\"query\":\"mutation AddVoteForRecipe(\$addVoteForRecipeInput: AddVoteForRecipeInput!) {addVoteForRecipe(input: \$addVoteForRecipeInput){voteCount}}\"}"
    /**
     * Takes a JSON array literal for ids, for example ["a","b"], because the slot is unquoted.
     */
    const val MA_UNE_CALL_VARIABLES = "{\n" +
            "\"ids\": %s}"

    const val AUTHORS_MIGRATION_CALL_VARIABLES = "{\n" +
            "\"ids\": %s}"
    const val VIDEO_PLAYLIST_CALL_VARIABLES = "{\"slug\":\"%s\",\"limit\":%d}"

    /**
     * Has two slots: the elements value as raw JSON, then the list name as a quoted string. The
     * fragment asks back for the list version and the timestamps of each element.
     */
    const val ADD_FAVOURITE_CALL_VARIABLES = "{\"query\":\"mutation addFavorites(\$input: AddFavoriteInput!) {favoriteMutations {add(input: \$input) {...favoriteListLight}}}fragment favoriteListLight on FavoriteList {__typename id name version createdAt updatedAt list {__typename totalCount elements {__typename id version createdAt updatedAt deletedAt graphId}}}\",\"variables\":{\"input\":{\"elements\":%s,\"name\":\"%s\"}}}"
    const val REMOVE_FAVOURITE_CALL_VARIABLES = "{\"variables\":{\"input\":{\"favoriteIds\":%s}},\"query\":\"mutation removeFavorites(\$input: RemoveFavoritesInput!) {favoriteMutations {remove(input: \$input) {__typename id version createdAt updatedAt deletedAt}}}\"}"
    const val PUSH_LIST_ITEMS_CALL_VARIABLES = "{\"limit\": %d}"
    /**
     * Fetches up to 10000 entries in a single page starting at offset 0. The list version is sent
     * as a number in sinceVersion.
     */
    const val FAVOURITE_LIST_BY_NAME_CALL_VARIABLES = "{\"name\":\"%s\",\"domains\": [%s],\"sinceVersion\": %d,\"limit\": 10000,\"offset\": 0}"

    //PODCASTS CALLS
    const val ALL_PODCAST_SHOWS_CALL_VARIABLES = "{\"limit\":%d,\"page\":%d}"
    const val PODCAST_SINGLE_SHOW_CALL_VARIABLES = "{\"slug\":\"%s\"}"
    const val PODCAST_EPISODES_CALL_VARIABLES = "{\"slug\":\"%s\",\"limit\":%d,\"page\":%d}"
    const val PODCAST_EPISODE_ASSETS_CALL_VARIABLES = "{\"slug\":\"%s\"}"
    const val PODCAST_EPISODE_SINGLE_CALL_VARIABLES = "{\"slug\":\"%s\"}"
    const val PODCAST_EPISODES_NEWEST_CALL_VARIABLES = "{\"limit\":%d,\"page\":%d}"

    const val UPDATE_LIVE_CALL_VARIABLES = "{\"externalId\": \"%s\",\"version\": \"%s\"}"

    const val REGISTER_DEVICE_CALL_VARIABLES = "{\"query\":\"mutation registerDevice(\$input: RegisterDeviceInput!) {appStatsMutations {registerDevice(input: \$input) {status}}}\",\"variables\":{\"input\":%s}}"

    const val MOST_POPULAR_KEYWORDS_CALL_VARIABLES = "{\"keywordCategories\": [\"PERSON\"],\"limit\": %d,\"page\": %d,\"domains\": [%s]}"
    const val SEARCH_KEYWORDS_CALL_VARIABLES = "{\"nameContains\": \"%s\",\"keywordCategories\": [\"PERSON\"],\"limit\": %d,\"page\": %d,\"domains\": [%s]}"

    const val SEARCH_TRIPS_CALL_VARIABLES = "{\"limit\": 50,\"offset\": 0,\"placeIds\": [%s]}"

    /**
     * This text is already quoted and comma-separated, so it fits straight into the unquoted
     * domains slots above, such as SPECIAL_FLASH_VARIABLES and SEARCH_CALL_VARIABLES.
     */
    const val DEFAULT_SEARCH_DOMAINS = "\"AVIS_VIN\",\"BOURSE\",\"ETUDIANT\",\"EXPLORIMMO\",\"GOLF\",\"IMMOBILIER\",\"LEFIGARO\",\"LEPARTICULIER\",\"MADAME\",\"PROPRIETES\",\"SANTE\",\"TVMAG\",\"VIDEO\",\"GUIDE_ACHAT\",\"EMPLOI\""
}
