package evdarix.milibrisreader;

import android.util.Log;

import java.util.Locale;

/**
 * Logger of the in-app update service: each message is a format filled with its arguments,
 * logged at info level under the logger's tag.
 */
public final class PlayLogger {
    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, args.length > 0 ? String.format(Locale.US, format, args) : format);
        }
    }
}
