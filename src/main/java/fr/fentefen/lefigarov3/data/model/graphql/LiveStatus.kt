/*
 * Maps a live status text to an enum entry that carries the drawable shown for it, falling back to
 * UNDEFINED for unknown text.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import androidx.annotation.DrawableRes
import fr.fentefen.lefigarov3.R

enum class LiveStatus(val type: String, @DrawableRes val gfxId: Int) {
    LIVE("LIVE", R.drawable.live_status_live),
    COMPLETE("COMPLETE", R.drawable.live_status_complete),
    SCHEDULED("SCHEDULED", R.drawable.live_status_scheduled),
    UNDEFINED("", R.drawable.transparent_image);

    companion object {
        /**
         * Scans the entries comparing exact, case-sensitive text; null matches no type and returns
         * UNDEFINED through the fallback, while "" matches UNDEFINED directly.
         */
        fun getLiveStatus(type: String?): LiveStatus {
            for (status in values()) {
                if (status.type == type) {
                    return status
                }
            }
            return UNDEFINED
        }
    }
}
