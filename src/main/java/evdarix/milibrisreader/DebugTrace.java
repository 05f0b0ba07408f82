package evdarix.milibrisreader;

import android.util.Log;

/** Writes the current call stack to the log, for a debug build watching an error. */
public final class DebugTrace {
    private DebugTrace() {
    }

    public static void capture() {
        Log.d("DebugTrace", Log.getStackTraceString(new Throwable()));
    }
}
