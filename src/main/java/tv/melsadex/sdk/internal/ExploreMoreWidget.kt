package tv.melsadex.sdk.internal

import android.app.Activity
import androidx.compose.runtime.Composable

/** The Explore More content the feed shows full screen. */
interface ExploreMoreWidget {
    @Composable
    fun findMoreArticles(activity: Activity)
}
