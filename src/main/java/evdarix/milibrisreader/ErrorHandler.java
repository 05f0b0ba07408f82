package evdarix.milibrisreader;

import android.util.Log;

/**
 * Takes the error of a failed step: an instance recovers from it or rethrows it; the static
 * helpers deal with errors that have nowhere else to go.
 */
public interface ErrorHandler {
    void handle(Exception error) throws Exception;

    /** Hands an error that ended a coroutine to {@link #handle}, reporting it if that fails. */
    default void invoke(Throwable error) {
        if (error instanceof Exception) {
            try {
                handle((Exception) error);
            } catch (Exception failure) {
                report(failure);
            }
        } else if (error != null) {
            report(error);
        }
    }

    /** A worker thread was interrupted: the interrupt is kept so that the thread ends. */
    static void handle(InterruptedException error) {
        Thread.currentThread().interrupt();
    }

    /** An error no caller can take goes to the thread's uncaught-exception handler. */
    static void report(Throwable error) {
        Log.e("ErrorHandler", "Undeliverable error", error);
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
