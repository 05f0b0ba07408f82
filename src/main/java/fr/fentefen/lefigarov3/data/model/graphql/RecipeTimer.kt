package fr.fentefen.lefigarov3.data.model.graphql

import java.util.Locale

/**
 * A cooking timer started from a recipe step: it ends at endTime (wall clock, ms) after
 * timeSet seconds. Saved as JSON so the alarm can name the recipe and step.
 */
class RecipeTimer(
    val id: String,
    val title: String?,
    val step: String?,
    val url: String?,
    val endTime: Long,
    val timeSet: Int
) {
    /** Milliseconds left, 0 or less once ended. */
    val remainingTime: Long
        get() = endTime - System.currentTimeMillis()

    /** Time left as "mm:ss", or "h:mm:ss" from one hour. */
    val remainingTimeString: String
        get() {
            val seconds = (remainingTime.coerceAtLeast(0L) + 999L) / 1000L
            return if (seconds >= 3600L) {
                String.format(Locale.FRANCE, "%d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L)
            } else {
                String.format(Locale.FRANCE, "%02d:%02d", seconds / 60L, seconds % 60L)
            }
        }
}
