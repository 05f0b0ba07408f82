package evdarix.milibrisreader

/** One session: its id. */
interface SessionDetails {
    val sessionId: String
}
