/*
 * Declares the client's HTTP calls to a GraphQL backend as annotated interface methods, each
 * returning a ServiceCall typed with the model its reply is mapped into. Writes go as POST
 * requests to one shared mutations endpoint with a body the caller builds. Reads go as GET
 * requests to the graphql endpoint: the id query parameter in the path names the operation, and
 * the caller passes that operation's variables as a single string. The interface holds no state,
 * so its methods can be called in any order.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.helper.AISearchGetAdditionalDataResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AllNewslettersResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AllPodcastShowsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AuthorsMigrationResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.CrossLinkResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.FlashesResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.GraphQLUserKnowledgeResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.InviteFamilyResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.KeywordAssociatedResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.MaUneResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.MainResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.MostPopularResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeAssetsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodesResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastNewestEpisodesResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastSingleEpisodeResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ProductByEanResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PushListItemsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.RecipeDishTypeBySlugResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.RecipeDishTypeResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ResourceInfoResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchAuthorResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchChiefResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchTripsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SingleArticleResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SinglePodcastShowResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SuggestedResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.TagResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.TopicResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.TopicsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.UpdateLiveResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.UserSubscriptionsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.VerticalVideoPlaylistResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.FavouriteAddResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.FavouriteListResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.FavouriteRemoveResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.recipe.RecipeThematicsResponse;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsMatchDetailsResponse;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsTennisMatchDetailsResponse;

/**
 * Every method takes exactly one parameter, so the annotations fix the shape of each request: the
 * operation is chosen by the path string, and only the body or the variables string changes from
 * call to call.
 */
public interface GraphQlService {

    /**
     * All five mutation methods post to this same path, so the body alone decides which mutation
     * the server runs. This one declares Object as its result, so the reply is not bound to a
     * specific response model.
     */
    @HttpPost("mutations/graphql")
    ServiceCall<Object> sendMutation(@BodyParam ServiceRequestBody mutationBody);

    /**
     * Differs from sendMutation only in its declared result type. The body must carry a mutation
     * whose reply fits GraphQLUserKnowledgeResponse, because the shared path cannot choose one.
     */
    @HttpPost("mutations/graphql")
    ServiceCall<GraphQLUserKnowledgeResponse> sendUserKnowledge(@BodyParam ServiceRequestBody mutationBody);

    /**
     * Like sendUserKnowledge, this method relies on the body for the operation. Only the declared
     * InviteFamilyResponse type sets it apart from the other mutations.
     */
    @HttpPost("mutations/graphql")
    ServiceCall<InviteFamilyResponse> inviteFamily(@BodyParam ServiceRequestBody mutationBody);

    /**
     * This is one of two favourites writes that pair with the getFavouriteList read further down.
     * All three use models from the favourites subpackage.
     */
    @HttpPost("mutations/graphql")
    ServiceCall<FavouriteAddResponse> addFavourite(@BodyParam ServiceRequestBody mutationBody);

    /**
     * The body has to hold the remove mutation. Sending an add body here would still reach the
     * same endpoint but would be decoded as FavouriteRemoveResponse.
     */
    @HttpPost("mutations/graphql")
    ServiceCall<FavouriteRemoveResponse> removeFavourite(@BodyParam ServiceRequestBody mutationBody);

    /**
     * Each read pins its whole id, operation name plus long suffix, inside the path literal, so
     * the id must be kept character for character. The variables argument becomes the variables
     * query parameter. Under the GraphQL-over-GET convention it holds the operation's variables as
     * JSON text, such as an object with one key per variable.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_resourceById_persistent_3f1843fde42794a1e4894da21a5ff2bf41f5338fd6faa33b34e04347071f0f8a")
    ServiceCall<SingleArticleResponse> getResourceById(@QueryParam2("variables") String variables);

    /**
     * Unlike every other id here, this one lacks the FenbelixCoreMobile prefix. Keep it exactly as
     * written.
     */
    @HttpGet("graphql?id=lefigaro_get_source_data_24e3a74ebc92528455c005aeb8873cc159c53a0476a5adfe2e3b40a87ca2c26d")
    ServiceCall<AISearchGetAdditionalDataResponse> getSourceData(@QueryParam2("variables") String variables);

    /**
     * Shares SingleArticleResponse with getResourceById and getLiveWithPosts, so a change to that
     * model affects the replies of all three operations.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_resourceByUrl_persistent_47eb9ddbda1ea9c3194af6af47800cd54a0475a6df1da0d8e5ef1770c2c240cc")
    ServiceCall<SingleArticleResponse> getResourceByUrl(@QueryParam2("variables") String variables);

    /**
     * Like every read here, it sends no body, and the variables string is the only input that
     * varies.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_tagResources_persistent_45681336b3138841cd14f4b67d9705c9d447bdb27afaa6c291b900203844f6b6")
    ServiceCall<TagResourceResponse> getTagResources(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_searchTrips_persistent_567f1907aea72c3e66bae8028da5b66ee16561906b4ecc0aa9fede1a8d844167")
    ServiceCall<SearchTripsResponse> searchTrips(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_crosslinking_persistent_995b98b137dffb870df1a54633a047b669cfdf2edc879ae5777a24dda4b17777")
    ServiceCall<CrossLinkResourceResponse> getCrossLinking(@QueryParam2("variables") String variables);

    /**
     * Decodes into MaUneResponse, not the MainResponse used by the two section calls below, even
     * though all three ids mention sections.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_sectionsWithResourcesContent_persistent_5eb44f26fd6b14df431952654182d7255f22240521f8fa231055487e86bb3e28")
    ServiceCall<MaUneResponse> getSectionsWithResources(@QueryParam2("variables") String variables);

    /**
     * getSection and getSectionWithoutResources name different operations yet both decode into
     * MainResponse, so that model has to accept either reply.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_section_persistent_c0de28f3d88847f9ae485f6305e06751fe15e7f3f720cb2e797774dd904f1610")
    ServiceCall<MainResponse> getSection(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_sectionWithoutResources_persistent_402bce4c20aaf9fe04d54cb36c54d7a17d068011a4445c5327b3604155fdf721")
    ServiceCall<MainResponse> getSectionWithoutResources(@QueryParam2("variables") String variables);

    /**
     * The single-slug lookup and the full list on getRecipeDishTypes use separate response types,
     * RecipeDishTypeBySlugResponse and RecipeDishTypeResponse.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_recipeDishTypeBySlug_persistent_83538192057ed90f31a4fb42ab3759a4a41a2457aa7936ccb16603fd348f6029")
    ServiceCall<RecipeDishTypeBySlugResponse> getRecipeDishTypeBySlug(@QueryParam2("variables") String variables);

    /**
     * RecipeThematicsResponse comes from the recipe subpackage, apart from the other helper
     * models.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_recipes_persistent_1fcda18c78789358c997f392c93a8bc67f9f15ff10bbc9cc435a128a05e47a52")
    ServiceCall<RecipeThematicsResponse> getRecipes(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_recipeDishTypes_persistent_9be7e5bef23684aa856ca040c1801a56ee0a799afed3d56956008779a3d771af")
    ServiceCall<RecipeDishTypeResponse> getRecipeDishTypes(@QueryParam2("variables") String variables);

    /**
     * Episodes of one show by slug map to PodcastEpisodesResponse. getPodcastEpisodes further down
     * uses a different operation and PodcastNewestEpisodesResponse.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_podcastEpisodesByShowSlug_persistent_0ea18ecf2cdabee828f8ae71b90c320015e102d45bc431edb826d228456c4132")
    ServiceCall<PodcastEpisodesResponse> getPodcastEpisodesByShowSlug(@QueryParam2("variables") String variables);

    /**
     * Returns a single episode, while getPodcastEpisodeAssets is a separate operation with its own
     * model.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_podcastEpisodeBySlug_persistent_45decc8df9ff6c7e3c834132afd27c9cab6fdc291f4dcecb0a2d9c51bebacd54")
    ServiceCall<PodcastSingleEpisodeResponse> getPodcastEpisodeBySlug(@QueryParam2("variables") String variables);

    /**
     * getTopic returns TopicResourceResponse, and the plural getTopics below returns
     * TopicsResponse.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_topic_persistent_83a557a15e8d381fabe6333f1e6a943cc770ce03aeaabdae7b8fcfb258da6534")
    ServiceCall<TopicResourceResponse> getTopic(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_mostPopular_persistent_27eed03630b004f48293eb1d08d1e251353a207f9aab0c4d71868ffcd0403904")
    ServiceCall<MostPopularResourceResponse> getMostPopular(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_flashResources_persistent_cc669cd17d8e3bf1c22b7aacf19b3c964a044d06224e144f97ef3ec1437d11b0")
    ServiceCall<FlashesResponse> getFlashResources(@QueryParam2("variables") String variables);

    /**
     * The search-style reads (search, getChefRecipes, getJournalistResources) each decode into
     * their own response type, so their replies cannot be swapped.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_search_persistent_c4ba0590ae51bd3221a640a4e90fb443cd8f347ef6b4eb37717a2625526a03a6")
    ServiceCall<SearchResourceResponse> search(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_chefRecipes_persistent_4b8f78e54fb1a85d916def7c12ddbdeeefaf720d4dd3ef6aa7e76f7ba4d7cf2a")
    ServiceCall<SearchChiefResourceResponse> getChefRecipes(@QueryParam2("variables") String variables);

    /**
     * Each operation name appears once in this interface; no two reads share an id.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_pushListItems_persistent_4310ed9c9bd0407f15c2c0d5da344bb420cd4b1e90f66c9884a0534538a88031")
    ServiceCall<PushListItemsResponse> getPushListItems(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_topics_persistent_d28bceb2519d70c8478cf034a3c1a8a65487469d8717d0f3cc60f41a51d9ec6e")
    ServiceCall<TopicsResponse> getTopics(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_keywordAssociatedResources_persistent_c1ef7f3d27c17493fd33f26308e4cacf68dda0b40228ca1ab5cd286719eb2159")
    ServiceCall<KeywordAssociatedResourceResponse> getKeywordAssociatedResources(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_suggestedResources_persistent_4a3075fd9de0333a677ce4f76f796345d7c34b3eb68f551c7f43fb886b7ed212")
    ServiceCall<SuggestedResourceResponse> getSuggestedResources(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_resourceInfo_persistent_c7a9c549f6890250bcd0767617ff29eb0c76cc7c730111f0175c0c92eee8aaed")
    ServiceCall<ResourceInfoResponse> getResourceInfo(@QueryParam2("variables") String variables);

    /**
     * This is the read counterpart of addFavourite and removeFavourite.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_favoriteListByName_persistent_c5f9d62d3d8b5a19f6218e59c500ba6bcf43be5901e92a0066fcf3f89a6a58b5")
    ServiceCall<FavouriteListResponse> getFavouriteList(@QueryParam2("variables") String variables);

    /**
     * The operation is named productByEan, and its variables must supply whatever lookup key that
     * operation declares.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_productByEan_persistent_5aab8df0a669ed865d8af2fdf37a2ae7a7415cf60e43902c7f81dc2c70950ddf")
    ServiceCall<ProductByEanResourceResponse> getProductByEan(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_videoPlaylist_persistent_654efa4fe919e99bc1ff5094c7636b5c568e8f5279606b978ffb2b31c1c0bbae")
    ServiceCall<VerticalVideoPlaylistResponse> getVideoPlaylist(@QueryParam2("variables") String variables);

    /**
     * Both sport ids carry an extra Sport_ segment after the common prefix, and both decode into
     * models from the livescore package, not the general helper package.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_Sport_teamSportMatchLight_persistent_f409cb31cbf1cca1b887a41899e0ecfb0f1dfcbfe76a9471dfefaabd05857863")
    ServiceCall<ArticleDetailsMatchDetailsResponse> getTeamSportMatch(@QueryParam2("variables") String variables);

    /**
     * The tennis operation has its own response type, separate from the team-sport match above.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_Sport_tennisMatch_persistent_e14f6f375776ab94ce979131e0440eb986c436778214ed351d3443003de31c63")
    ServiceCall<ArticleDetailsTennisMatchDetailsResponse> getTennisMatch(@QueryParam2("variables") String variables);

    /**
     * getLivePosts and getLiveWithPosts are separate operations. The first maps to
     * UpdateLiveResponse, and the second reuses SingleArticleResponse with the article reads.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_getLivePosts_persistent_4f8dec21608bad71659af5e70d8f7a49977b794407c8eed45b5f60d9b4874ceb")
    ServiceCall<UpdateLiveResponse> getLivePosts(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_liveWithPosts_persistent_5d3cc0104dfddc4fc5cf1ce2e235cdb885fb0d5bf62d216dd790bd54a2cc779c")
    ServiceCall<SingleArticleResponse> getLiveWithPosts(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_allNewsletters_persistent_70dced5a7623b68cd4711c7849b94b0c4ed806d6a3ff14f2fb64292c38f324ce")
    ServiceCall<AllNewslettersResponse> getAllNewsletters(@QueryParam2("variables") String variables);

    /**
     * The full list of shows and the single show by slug on the next method use separate models,
     * AllPodcastShowsResponse and SinglePodcastShowResponse.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_podcastShows_persistent_7efd683d95117e6572df5c9c920c34576fa95703b984ad98925feecf8524f17d")
    ServiceCall<AllPodcastShowsResponse> getPodcastShows(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_podcastShowBySlug_persistent_e35a61aef10a6c5e542d543bafebae27da4f675a86dbb588c5db2ac46e076d1e")
    ServiceCall<SinglePodcastShowResponse> getPodcastShowBySlug(@QueryParam2("variables") String variables);

    /**
     * The operation name here has no slug in it, unlike podcastEpisodesByShowSlug, and the reply
     * decodes into PodcastNewestEpisodesResponse.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_podcastEpisodes_persistent_48874968d7b77febefbdb0bf4370a6d0fc8d24e44f1736e1c55f521f1d3bb7c7")
    ServiceCall<PodcastNewestEpisodesResponse> getPodcastEpisodes(@QueryParam2("variables") String variables);

    @HttpGet("graphql?id=FigaroCoreMobile_podcastEpisodeAssets_persistent_994f6030077be771154b36a6b4c303ea8c2a58ccbee128ad1bb5f344e05c85a3")
    ServiceCall<PodcastEpisodeAssetsResponse> getPodcastEpisodeAssets(@QueryParam2("variables") String variables);

    /**
     * Like the other reads, this call is a GET with no body, so only the variables string can vary
     * per request.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_userSubscriptions_persistent_7bedfe0cb4e31fc68f033a5114b3dce47d1b0ae7f60a35d7cbbd22734c204c72")
    ServiceCall<UserSubscriptionsResponse> getUserSubscriptions(@QueryParam2("variables") String variables);

    /**
     * The method name, the operation name in the id and the response type differ in wording here,
     * so match this call to the server by its id string.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_journalistsInfosFromEidosIds_persistent_2daf693914f65acfd150678557afcd9bbc306f55c46ba84e5df3ef3c388259d7")
    ServiceCall<AuthorsMigrationResponse> getJournalistsInfos(@QueryParam2("variables") String variables);

    /**
     * This is the last read; getJournalistResources decodes into SearchAuthorResourceResponse.
     */
    @HttpGet("graphql?id=FigaroCoreMobile_journalistResources_persistent_c1a5ec4f9da3228d8cbd84c2bb773c627f673326c8e1c2d8e2857b70e46d40bb")
    ServiceCall<SearchAuthorResourceResponse> getJournalistResources(@QueryParam2("variables") String variables);
}
