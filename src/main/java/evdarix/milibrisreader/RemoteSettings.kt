package evdarix.milibrisreader

/**
 * Session settings fetched from the server, kept in [settingsCache] until their cache duration
 * runs out.
 */
class RemoteSettings(val settingsCache: SettingsCache) {
    companion object {
        /** How long fetched settings stay valid when the server gives no duration: 24 hours, in seconds. */
        const val DEFAULT_CACHE_DURATION = 24 * 60 * 60
    }
}
