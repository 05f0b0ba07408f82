package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdarix.onereader.data.SharedPrefKeys;

public abstract class ReaderUtils {
    public static final Object unwrapValue(Object obj) {
        // A FailedOutcome becomes a failure result carrying its exception; any other value is
        // returned as is.
        return obj instanceof FailedOutcome ? ResultKt.createFailure(((FailedOutcome) obj).exception) : obj;
    }

    public static final SharedPreferences prefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPrefKeys.SHARED_PREFERENCES_NAME.getKey(), 0);
        sharedPreferences.getClass();
        return sharedPreferences;
    }

    public static final boolean isLargeScreen(Context context) {
        // Masks the screen-size bits (0x0F). Size 3 is SCREENLAYOUT_SIZE_LARGE, so large and
        // extra-large screens both count.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }
}
