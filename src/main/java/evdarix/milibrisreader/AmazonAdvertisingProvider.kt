package evdarix.milibrisreader

/** The advertising id provider that reads Amazon devices' secure settings (provider type 1). */
internal fun AmazonAdvertisingProvider(helper: ContextInterceptor): AdvertisingIdProvider = AdvertisingIdProvider(helper, 1)
