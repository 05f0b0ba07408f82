package com.evdarix.onereader.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's logs reach the app's logger only at or above that logger's level, and not at all without one. */
@RunWith(RobolectricTestRunner.class)
public class LevelFilterLoggerTest {
    private final Logger saved = AppLogs.logger;
    private final List<String> lines = new ArrayList<>();

    private class Recorder extends Logger {
        Recorder(Level level) {
            super(level);
        }

        @Override public void e(String tag, String message, Throwable t) { lines.add("E " + message); }
        @Override public void w(String tag, String message, Throwable t) { lines.add("W " + message); }
        @Override public void i(String tag, String message, Throwable t) { lines.add("I " + message); }
        @Override public void d(String tag, String message, Throwable t) { lines.add("D " + message); }
        @Override public void v(String tag, String message, Throwable t) { lines.add("V " + message); }
    }

    @After
    public void restore() {
        AppLogs.logger = saved;
    }

    @Test
    public void messagesBelowTheAppLoggersLevelAreDropped() {
        AppLogs.logger = new Recorder(Logger.Level.INFO);
        AppLogs.v("t", "verbose");
        AppLogs.d("t", "debug");
        AppLogs.filteredLogger.i("t", "info", null);
        AppLogs.filteredLogger.w("t", "warn", null);
        AppLogs.e("t", "error");
        assertEquals(List.of("I info", "W warn", "E error"), lines);

        AppLogs.logger = new Recorder(Logger.Level.VERBOSE);
        AppLogs.v("t", "verbose");
        assertEquals("V verbose", lines.get(3));

        AppLogs.logger = null;
        AppLogs.e("t", "lost");
        assertEquals(4, lines.size());
    }
}
