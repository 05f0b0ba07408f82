package evdarix.milibrisreader

/** Where a session update came from: the stored data, or the local fallback when storing failed. */
enum class SessionUpdateSource {
    DATA_STORE,
    FALLBACK,
}
