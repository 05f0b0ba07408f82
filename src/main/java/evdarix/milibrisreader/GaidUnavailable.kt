package evdarix.milibrisreader

/**
 * The result of checking an advertising id's format: [value] stands for a well-formed id, any other
 * instance for a forbidden or malformed one.
 */
class GaidUnavailable {
    companion object {
        @JvmField
        val value = GaidUnavailable()
    }
}
