package evdarix.milibrisreader

import android.graphics.drawable.Drawable

/** The drawable to show on a target before its image loads, and the request it belongs to. */
class LoadParams(@JvmField val request: ImageRequest, @JvmField val drawable: Drawable)
