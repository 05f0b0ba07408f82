package evdarix.milibrisreader

import android.content.Context

/** Where the reader's unpacked products are read from: the application context they belong to. */
class ProductManifestStore(context: Context) {
    val context: Context = context.applicationContext
}
