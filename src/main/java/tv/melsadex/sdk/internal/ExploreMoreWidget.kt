package tv.melsadex.sdk.internal

import android.app.Activity
import androidx.compose.runtime.Composable

/** The recommendations Explore More shows; no file creates one. */
interface ExploreMoreWidget {
    @Composable
    fun findMoreArticles(activity: Activity)
}
