package evdarix.milibrisreader

/** The advertising id provider that asks Google Play services (provider type 0). */
internal fun GoogleAdvertisingProvider(helper: ContextInterceptor): AdvertisingIdProvider = AdvertisingIdProvider(helper, 0)
