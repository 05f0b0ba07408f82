/*
 * Ties each display mode to the AppCompat night-mode constant stored in config.
 */
package com.evdarix.onereader.data

import androidx.appcompat.app.AppCompatDelegate
import com.evdarix.onereader.data.session.ReaderSettings

enum class DisplayMode(val config: Int) {
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    AUTO(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    companion object {
        /**
         * Follows the system only when auto display mode is enabled; otherwise light.
         */
        fun defaultFrom(settings: ReaderSettings) = if (settings.shouldEnableAutoDisplayMode) AUTO else LIGHT
    }
}
