package evdarix.milibrisreader

/** Starts session tracking for an app once settings allow it; no file creates one. */
interface SessionsStarter {
    val settings: SessionsSettings
    val app: AppInstance
}
