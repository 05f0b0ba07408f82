package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.helper.AllNewslettersResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AllPodcastShowsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AuthorsMigrationResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.CrossLinkResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.FlashesResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.GraphQLUserKnowledgeResponse;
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
import fr.fentefen.lefigarov3.data.model.graphql.helper.recipe.RecipeThematicsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SuggestedResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ResourceInfoResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchAuthorResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchChiefResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchTripsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SingleArticleResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SinglePodcastShowResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.TagResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.TopicResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.TopicsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.UpdateLiveResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.UserSubscriptionsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.FavouriteAddResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.FavouriteListResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.FavouriteRemoveResponse;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsMatchDetailsResponse;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsTennisMatchDetailsResponse;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The newspaper's GraphQL API: each read names a persisted query by id and passes its variables
 * as a JSON string; every mutation posts its JSON body to one endpoint.
 */
public interface FenbelixGraphQlService {
    @GET("graphql?id=FigaroCoreMobile_search_persistent_a10536489c7c1c7e324b2de607303bf7bebb4171588d65913db02b245bda2ee8")
    Call<SearchResourceResponse> search(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_section_persistent_8ac411edf102377e3ca2705fc86db5bfe3aba70716dca6ee06b570dd53a40210")
    Call<MainResponse> fetchSection(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_resourceById_persistent_aafa95365cc294c95e94b4eb0ee49881706977702226365b6bf472ff2b20538e")
    Call<SingleArticleResponse> queryById(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_resourceByUrl_persistent_4158701cf5d64c5a25560b3a772e9177cf0b2d0c23d6c8a064b811dcf90da98e")
    Call<SingleArticleResponse> queryByUrlJson(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_resourceInfo_persistent_c7a9c549f6890250bcd0767617ff29eb0c76cc7c730111f0175c0c92eee8aaed")
    Call<ResourceInfoResponse> queryByUrl(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_crosslinking_persistent_995b98b137dffb870df1a54633a047b669cfdf2edc879ae5777a24dda4b17777")
    Call<CrossLinkResourceResponse> fetchCrossLinks(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_Sport_teamSportMatchLight_persistent_f409cb31cbf1cca1b887a41899e0ecfb0f1dfcbfe76a9471dfefaabd05857863")
    Call<ArticleDetailsMatchDetailsResponse> fetchMatchDetails(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_Sport_tennisMatch_persistent_e14f6f375776ab94ce979131e0440eb986c436778214ed351d3443003de31c63")
    Call<ArticleDetailsTennisMatchDetailsResponse> fetchTennisMatch(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_flashResources_persistent_8ed533746024417bc7392bcfc9e72c0a1b2ec9b93606f5a69aa0b8ee392ff525")
    Call<FlashesResponse> getFlashResources(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_flashResources_persistent_8ed533746024417bc7392bcfc9e72c0a1b2ec9b93606f5a69aa0b8ee392ff525")
    Call<FlashesResponse> fetchNewsPage(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_sectionsWithResourcesContent_persistent_653d29b605c97a37ce6026b738aba350abaee570ed86aed2e54751ee48786484")
    Call<MaUneResponse> getMaUne(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_getLivePosts_persistent_4f8dec21608bad71659af5e70d8f7a49977b794407c8eed45b5f60d9b4874ceb")
    Call<UpdateLiveResponse> fetchLivePost(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_getLivePosts_persistent_4f8dec21608bad71659af5e70d8f7a49977b794407c8eed45b5f60d9b4874ceb")
    Call<UpdateLiveResponse> getLiveUpdate(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_journalistsInfosFromEidosIds_persistent_2daf693914f65acfd150678557afcd9bbc306f55c46ba84e5df3ef3c388259d7")
    Call<AuthorsMigrationResponse> getJournalistsInfos(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_journalistResources_persistent_326dbbc8013676a19dac09a79735e99b34372e6956946ab5c00534d2f0503dae")
    Call<SearchAuthorResourceResponse> getJournalistResources(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_chefRecipes_persistent_4b8f78e54fb1a85d916def7c12ddbdeeefaf720d4dd3ef6aa7e76f7ba4d7cf2a")
    Call<SearchChiefResourceResponse> getChefRecipes(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_recipeDishTypes_persistent_9be7e5bef23684aa856ca040c1801a56ee0a799afed3d56956008779a3d771af")
    Call<RecipeDishTypeResponse> getRecipeDishTypes(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_recipeDishTypeBySlug_persistent_83538192057ed90f31a4fb42ab3759a4a41a2457aa7936ccb16603fd348f6029")
    Call<RecipeDishTypeBySlugResponse> getRecipeDishTypeBySlug(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_mostPopular_persistent_3bb15cfee2a77b059f1171004f2b86c809f133b0675ca003def563ef5533fddb")
    Call<MostPopularResourceResponse> getMostPopular(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_podcastShows_persistent_7efd683d95117e6572df5c9c920c34576fa95703b984ad98925feecf8524f17d")
    Call<AllPodcastShowsResponse> getPodcastShows(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_podcastEpisodes_persistent_48874968d7b77febefbdb0bf4370a6d0fc8d24e44f1736e1c55f521f1d3bb7c7")
    Call<PodcastNewestEpisodesResponse> getPodcastEpisodes(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_podcastShowBySlug_persistent_e35a61aef10a6c5e542d543bafebae27da4f675a86dbb588c5db2ac46e076d1e")
    Call<SinglePodcastShowResponse> getPodcastShowBySlug(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_podcastEpisodesByShowSlug_persistent_0ea18ecf2cdabee828f8ae71b90c320015e102d45bc431edb826d228456c4132")
    Call<PodcastEpisodesResponse> getPodcastEpisodesByShowSlug(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_podcastEpisodeBySlug_persistent_45decc8df9ff6c7e3c834132afd27c9cab6fdc291f4dcecb0a2d9c51bebacd54")
    Call<PodcastSingleEpisodeResponse> getPodcastEpisodeBySlug(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_podcastEpisodeAssets_persistent_994f6030077be771154b36a6b4c303ea8c2a58ccbee128ad1bb5f344e05c85a3")
    Call<PodcastEpisodeAssetsResponse> getPodcastEpisodeAssets(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_topics_persistent_d28bceb2519d70c8478cf034a3c1a8a65487469d8717d0f3cc60f41a51d9ec6e")
    Call<TopicsResponse> fetchLayout(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_topic_persistent_82ccc0dbedb8a2ed64b6318a584c42b3ebbaf076eca6f14df618d2fd9636fa3a")
    Call<TopicResourceResponse> getTopic(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_topic_persistent_82ccc0dbedb8a2ed64b6318a584c42b3ebbaf076eca6f14df618d2fd9636fa3a")
    Call<TopicResourceResponse> fetchSerie(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_recipes_persistent_1fcda18c78789358c997f392c93a8bc67f9f15ff10bbc9cc435a128a05e47a52")
    Call<RecipeThematicsResponse> fetchRecipes(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_suggestedResources_persistent_4a3075fd9de0333a677ce4f76f796345d7c34b3eb68f551c7f43fb886b7ed212")
    Call<SuggestedResourceResponse> fetchSuggestedResources(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_allNewsletters_persistent_70dced5a7623b68cd4711c7849b94b0c4ed806d6a3ff14f2fb64292c38f324ce")
    Call<AllNewslettersResponse> getAllNewsletters(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_userSubscriptions_persistent_7bedfe0cb4e31fc68f033a5114b3dce47d1b0ae7f60a35d7cbbd22734c204c72")
    Call<UserSubscriptionsResponse> updateUser(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_keywordAssociatedResources_persistent_baa4bda6e34755473fa3ed5690d05c09edfd27bb76fa12b96df8b27e7738412b")
    Call<KeywordAssociatedResourceResponse> getKeywordAssociatedResources(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_tagResources_persistent_731fccc15df376ca51b6b63eb6edb8ffdae06176364bd73dd31f424596b20bf1")
    Call<TagResourceResponse> getTagResources(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_searchTrips_persistent_567f1907aea72c3e66bae8028da5b66ee16561906b4ecc0aa9fede1a8d844167")
    Call<SearchTripsResponse> fetchTripPlaces(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_favoriteListByName_persistent_c5f9d62d3d8b5a19f6218e59c500ba6bcf43be5901e92a0066fcf3f89a6a58b5")
    Call<FavouriteListResponse> getFavouriteList(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_productByEan_persistent_5aab8df0a669ed865d8af2fdf37a2ae7a7415cf60e43902c7f81dc2c70950ddf")
    Call<ProductByEanResourceResponse> getProductByEan(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_pushListItems_persistent_acc1b8eb94c929441e73d9681b7d9e7eebfb3644dfa9167eb7743dc473c49fcd")
    Call<PushListItemsResponse> getPushListItems(@Query("variables") String variables);

    @POST("mutations/graphql")
    Call<GraphQLUserKnowledgeResponse> sendUserKnowledge(@Body RequestBody body);

    @POST("mutations/graphql")
    Call<FavouriteAddResponse> addFavourites(@Body RequestBody body);

    @POST("mutations/graphql")
    Call<FavouriteRemoveResponse> removeFavourite(@Body RequestBody body);

    @POST("mutations/graphql")
    Call<Object> postQuery(@Body RequestBody body);
}
