package evdarix.milibrisreader

/** Keeps the URIs it is given in its store; no file creates one. */
interface UriHandler {
    val store: UriStore
}
