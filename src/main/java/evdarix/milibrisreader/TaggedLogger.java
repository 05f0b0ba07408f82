package evdarix.milibrisreader;

import android.util.Log;

import java.util.Locale;

/**
 * Logs under one tag, with messages given as a format and its arguments.
 */
public final class TaggedLogger {
    public final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object[] args) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(Locale.US, format, args));
        }
    }
}
