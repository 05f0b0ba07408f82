package evdarix.milibrisreader

import android.graphics.drawable.Drawable

/**
 * A loaded drawable and the address it came from (null when it is a placeholder).
 */
data class DrawableResult(val drawable: Drawable, val uri: String?)
