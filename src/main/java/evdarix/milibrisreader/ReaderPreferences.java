package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;

/** The digital edition reader's own stored settings. */
public final class ReaderPreferences {
    public static final String FILE_NAME = "reader_preferences";

    public final SharedPreferences preferences;

    public ReaderPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static ReaderPreferences of(Context context) {
        return new ReaderPreferences(context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
    }
}
