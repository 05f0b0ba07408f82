package evdarix.milibrisreader

import android.net.Uri
import kotlin.coroutines.Continuation

/** Saves a URI; no file creates one. */
interface UriStore {
    fun save(uri: Uri, continuation: Continuation<*>): Any?
}
