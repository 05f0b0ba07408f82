package evdarix.milibrisreader

/**
 * Builds a repository from the given parameters, loads banner and native ad content
 * for [queryFactory] and stores the query on [dataSource].
 */
internal suspend fun fetchContent(
    dataSource: AdBannerHolder,
    queryFactory: FetchQuery,
    request: RequestParams2,
    adRequest: MarkerInterface4,
    analyticsIdentifierProvider: OmidEventListener?
): ResourceHierarchy {
    val repository = dataSource.repositoryFactory(request, adRequest, analyticsIdentifierProvider) as ContentRepository
    // The ad types are requested in this order: banner first, then native ad.
    val types = ImmutableLists.asList(arrayOf(AdType.BANNER, AdType.NATIVE_AD))
    val resourceHierarchy = repository.fetch(queryFactory, ResourceHierarchy::class.java, types, null) as ResourceHierarchy
    // Set only after `fetch` returns, so a failing fetch leaves the previous query in place.
    dataSource.currentQuery = queryFactory
    return resourceHierarchy
}
