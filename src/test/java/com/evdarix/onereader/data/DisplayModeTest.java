package com.evdarix.onereader.data;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import com.evdarix.onereader.data.session.ReaderSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader opens following the system's night mode only when auto display is allowed, light otherwise, and each mode sets its night mode. */
@RunWith(RobolectricTestRunner.class)
public class DisplayModeTest {

    @Test
    public void readerStartsInAutoOnlyWhenAllowed() {
        ReaderSettings settings = new ReaderSettings();
        assertEquals(DisplayMode.AUTO, DisplayMode.Companion.defaultFrom(settings));
        settings.setShouldEnableAutoDisplayMode(false);
        assertEquals(DisplayMode.LIGHT, DisplayMode.Companion.defaultFrom(settings));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, DisplayMode.AUTO.getConfig());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, DisplayMode.DARK.getConfig());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, DisplayMode.LIGHT.getConfig());
    }
}
