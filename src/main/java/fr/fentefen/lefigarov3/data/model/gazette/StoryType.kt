/*
 * Maps each story theme to its resources: top gradient, main background, progress drawable and
 * ending-card text. A theme name is turned into a constant by an exact, case-sensitive match on
 * the enum name. Anything unmatched, including null, becomes REGULAR.
 */
package fr.fentefen.lefigarov3.data.model.gazette

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.fentefen.lefigarov3.R

enum class StoryType(
    @DrawableRes val topGradient: Int,
    @DrawableRes val mainBackground: Int,
    @DrawableRes val progressDrawable: Int,
    @StringRes val endingCardTextId: Int
) {
    MORNING_DIGEST(
        topGradient = R.drawable.story_new_top_background_morning_digest,
        mainBackground = R.drawable.story_new_main_background_morning_digest,
        progressDrawable = R.drawable.new_story_progress_morning_digest,
        endingCardTextId = R.string.new_story_ending_card_morning_header
    ),
    EVENING_DIGEST(
        topGradient = R.drawable.story_new_top_background_evening_digest,
        mainBackground = R.drawable.story_new_main_background_evening_digest,
        progressDrawable = R.drawable.new_story_progress_evening_digest,
        endingCardTextId = R.string.new_story_ending_card_evening_header
    ),
    /**
     * Uses its own drawables but reuses the evening ending-card text.
     */
    WEEKEND_DIGEST(
        topGradient = R.drawable.story_new_top_background_weekend_digest,
        mainBackground = R.drawable.story_new_main_background_weekend_digest,
        progressDrawable = R.drawable.new_story_progress_weekend_digest,
        endingCardTextId = R.string.new_story_ending_card_evening_header
    ),
    /**
     * Reuses every evening digest resource, so an unknown theme looks the same as the evening
     * digest.
     */
    REGULAR(
        topGradient = R.drawable.story_new_top_background_evening_digest,
        mainBackground = R.drawable.story_new_main_background_evening_digest,
        progressDrawable = R.drawable.new_story_progress_evening_digest,
        endingCardTextId = R.string.new_story_ending_card_evening_header
    );

    companion object {
        /**
         * "MORNING_DIGEST" matches its constant, while "morning_digest" or null falls back to
         * REGULAR; values() builds a new array on each call.
         */
        fun getThemeType(themeType: String?): StoryType = values().find { it.name == themeType } ?: REGULAR
    }
}
