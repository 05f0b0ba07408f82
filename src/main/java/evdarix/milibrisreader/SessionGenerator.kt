package evdarix.milibrisreader

/** Makes the session that follows the current one. */
interface SessionGenerator {
    fun generateNewSession(current: SessionDetails?): SessionDetails
}
