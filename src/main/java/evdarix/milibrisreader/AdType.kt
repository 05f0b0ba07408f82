package evdarix.milibrisreader

/**
 * The kinds of ad content the display SDK asks its server for.
 */
enum class AdType {
    BANNER,
    NATIVE_AD,
}
