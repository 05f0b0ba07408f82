package evdarix.milibrisreader;

import android.util.Log;
import java.io.IOException;

/**
 * Error reporting shared by the parsers and stream helpers (static members), and the small
 * per-item steps of the campaign fetch chain, told apart by {@link #kind}.
 */
public final class ParserErrors {
    private static final String TAG = "ParserErrors";

    public final int kind;

    public ParserErrors(int kind) {
        this.kind = kind;
    }

    /** Sees one item of a stream; the item goes on unchanged. */
    public void accept(Object item) throws Exception {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "step " + this.kind + ": " + item);
        }
    }

    /** Maps one item of a stream; these steps hand the item on as it is. */
    public Object apply(Object item) throws Exception {
        accept(item);
        return item;
    }

    public static void log(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void logWarning(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    /** Fails the read in progress with an I/O error carrying the message. */
    public static void fail(String message) {
        rethrow(new IOException(message));
    }

    public static void reportDuplicate(Object element, String prefix) {
        throw new IllegalArgumentException(prefix + element);
    }

    public static void propagate(Throwable error) {
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        throw new RuntimeException(error);
    }

    /** Throws the error as it is, checked or not. */
    public static void rethrow(Throwable error) {
        ParserErrors.<RuntimeException>throwAs(error);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwAs(Throwable error) throws T {
        throw (T) error;
    }
}
