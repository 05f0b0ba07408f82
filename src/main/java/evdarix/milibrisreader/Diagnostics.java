package evdarix.milibrisreader;

import android.util.Log;

/**
 * The log a component writes its problems and progress to, one channel per level; its static
 * helpers report failures that must not stop the caller.
 */
public final class Diagnostics {
    private static final String TAG = "Diagnostics";

    public static final Diagnostics INSTANCE = new Diagnostics();

    public final Channel errorLog = new Channel(Log.ERROR);
    public final Channel errors = new Channel(Log.ERROR);
    public final Channel verbose = new Channel(Log.VERBOSE);

    /** Reports a setup error without throwing, so the caller can give up quietly. */
    public static void reportError(String message) {
        Log.e(TAG, message);
    }

    public static void logException(Throwable error) {
        Log.w(TAG, "Ignored exception", error);
    }

    /** Fails a branch that a valid input never reaches. */
    public static void fail() {
        throw new IllegalStateException();
    }

    /** Records that a logged operation failed. */
    public void flush() {
        this.errors.log("Operation failed");
    }

    /** Records where a logged operation failed. */
    public void trace() {
        this.verbose.log(new Throwable("Operation failed"), "Trace");
    }

    /** Writes to the platform log at one level. */
    public static final class Channel {
        public final int level;

        public Channel(int level) {
            this.level = level;
        }

        public void log(String message) {
            Log.println(this.level, TAG, message);
        }

        public void log(Object value, String message) {
            if (value instanceof Throwable) {
                Log.println(this.level, TAG, message + "\n" + Log.getStackTraceString((Throwable) value));
            } else {
                Log.println(this.level, TAG, message + ": " + value);
            }
        }
    }
}
