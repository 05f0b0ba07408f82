package evdarix.milibrisreader

/**
 * What the consent screen shows; it starts [Initial].
 */
sealed class ScreenState {
    /** Nothing loaded yet. */
    object Initial : ScreenState()
}
