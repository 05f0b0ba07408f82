package evdarix.milibrisreader

/**
 * The consent configuration source the GCM repository is built with: the consent API client.
 */
internal typealias ConfigurationRepository = ConsentApiClient
