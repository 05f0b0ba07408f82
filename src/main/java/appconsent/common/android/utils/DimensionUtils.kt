package appconsent.common.android.utils

import android.content.Context
import android.util.TypedValue

/**
 * Converts sizes of the consent screens to pixels.
 */
object DimensionUtils {
    /**
     * [value] in [unit] (a TypedValue.COMPLEX_UNIT_ constant) as pixels on the screen of
     * [context]; the two names label the arguments in the error raised when one is missing.
     */
    @JvmStatic
    fun toPixels(context: Context?, contextName: String, resourcesName: String, unit: Int, value: Float): Float {
        requireNotNull(context) { "$contextName is null" }
        val resources = requireNotNull(context.resources) { "$resourcesName is null" }
        return TypedValue.applyDimension(unit, value, resources.displayMetrics)
    }
}
