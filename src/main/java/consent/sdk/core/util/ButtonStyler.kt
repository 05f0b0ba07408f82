package consent.sdk.core.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import com.valnozo.appconsentlibrary.model.Purpose

/**
 * Styling helpers of the consent screens: the rounded button background, and the summary of
 * the geolocation purposes kept in preferences.
 */
class ButtonStyler {

    /**
     * A rounded button background filled with [backgroundColor] and outlined with [enabledColor];
     * [cornerRadius] in dp, 0 for fully rounded ends.
     */
    operator fun invoke(context: Context, backgroundColor: Int, enabledColor: Int, cornerRadius: Int): Drawable {
        val metrics = context.resources.displayMetrics
        val background = GradientDrawable()
        background.setColor(backgroundColor)
        background.setStroke(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics).toInt(), enabledColor)
        val radius = if (cornerRadius == 0) 50f else cornerRadius.toFloat()
        background.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, metrics)
        return background
    }

    /** "purposeId_statusId;" for each geolocation purpose, e.g. "7_1;8_2;". */
    fun summarize(purposes: List<Purpose>): String {
        val summary = StringBuilder()
        purposes.filter { it.isGeolocation }.forEach {
            summary.append(it.id).append('_').append(it.customStatus.id).append(';')
        }
        return summary.toString()
    }

    /** Entry point of the screens that only need the background. */
    object ButtonBackgroundFactory {
        @JvmStatic
        fun createBackground(context: Context, backgroundColor: Int, enabledColor: Int, cornerRadius: Int): Drawable =
            instance(context, backgroundColor, enabledColor, cornerRadius)
    }

    companion object {
        @JvmField
        val instance = ButtonStyler()

        @JvmStatic
        fun formatPurposes(purposes: List<Purpose>): String = instance.summarize(purposes)
    }
}
