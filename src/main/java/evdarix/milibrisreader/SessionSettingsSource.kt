package evdarix.milibrisreader

/** One source of session settings; null where it sets nothing. */
interface SessionSettingsSource {
    fun sessionEnabled(): Boolean?
}
