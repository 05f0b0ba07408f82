/*
 * An UncaughtExceptionHandler with three behaviours picked by kind. Kind 0 searches the throwable
 * and its causes for a stack frame that InstrumentUtility.isFromFbOrMeta accepts and saves a crash
 * report if one is found. It then forwards to the handler stored in target, if there is one. Kind
 * 1 logs the error against a ManagedChannel and calls its panic method. Any other kind passes the
 * throwable to each registered TBLExceptionHandler that claims it and then to the prior handler.
 * On that path the process exits when the check on the last stored throwable holds.
 */
package evdarix.milibrisreader;

import com.cyratra.android.global_components.diag.gueh.exception.TBLExceptionHandler;
import com.cyratra.android.global_components.diag.gueh.exception.TBLGlobalUncaughtExceptionHandler;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class UncaughtExceptionDispatcher implements Thread.UncaughtExceptionHandler {
    public static UncaughtExceptionDispatcher instance;
    public static final Object handlerFactory = new Object();
    public final int kind;
    public final Object target;

    public UncaughtExceptionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // Walk the cause chain and report once a frame of interest is found
                Throwable previous = null;
                Throwable current = throwable;
                causes:
                while (current != null && current != previous) {
                    for (StackTraceElement element : current.getStackTrace()) {
                        if (com.facebook.internal.instrument.InstrumentUtility.isFromFbOrMeta(element)) {
                            com.facebook.internal.instrument.ExceptionAnalyzer.execute(throwable);
                            com.facebook.internal.instrument.InstrumentData.Builder.build(throwable, com.facebook.internal.instrument.InstrumentData.Type.CrashReport).save();
                            // At most one report is saved per call, and it is built from the outer
                            // throwable even when the matching frame sits in a cause.
                            break causes;
                        }
                    }
                    previous = current;
                    current = current.getCause();
                }
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) target;
                // A null target means no earlier handler, so the exception is only reported and
                // not passed on.
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(thread, throwable);
                    return;
                }
                return;
            }
            case 1: {
                Logger logger = ManagedChannel.logger;
                logger.log(Level.SEVERE, "[" + ((ManagedChannel) target).logId + "] Uncaught exception in the SynchronizationContext. Panic!", throwable);
                // panic can throw too; that failure is logged and swallowed, so this handler
                // returns normally.
                try {
                    ManagedChannel player = (ManagedChannel) target;
                    player.panic(throwable);
                    return;
                } catch (Throwable e) {
                    logger.log(Level.SEVERE, "[" + ((ManagedChannel) target).logId + "] Uncaught exception while panicking", e);
                    return;
                }
            }
            default: {
                TBLGlobalUncaughtExceptionHandler globalExceptionHandler = (GlobalExceptionHandler) target;
                // A null throwable skips the handler list and goes straight to the prior handler
                // b.
                if (throwable == null) {
                    globalExceptionHandler.b.uncaughtException(thread, throwable);
                } else {
                    // If the static check a(...) holds for the new throwable and the last one
                    // stored in c, the handler logs and exits with status 0 instead of dispatching
                    // again.
                    if (TBLGlobalUncaughtExceptionHandler.a(throwable, globalExceptionHandler.c)) {
                        DebugLog.log(GlobalExceptionHandler.loopTag(), "taboolaExceptionHandler | GUEH.start() found current handler to be GUEH, avoiding looping error.");
                        System.exit(0);
                    }
                    // Stored so the check above can compare against it on the next call.
                    globalExceptionHandler.c = throwable;
                    ArrayList handlers = globalExceptionHandler.d;
                    int size = handlers.size();
                    // Every handler whose isHandling returns true gets the throwable, so several
                    // may handle the same one, in list order.
                    for (int i = 0; i < size; i++) {
                        TBLExceptionHandler exceptionHandler = (TBLExceptionHandler) handlers.get(i);
                        if (exceptionHandler.isHandling(throwable)) {
                            exceptionHandler.handle(throwable);
                        }
                    }
                    DebugLog.log(GlobalExceptionHandler.priorHandlerTag(), "Returning the following exception to prior exception handler: " + throwable.getLocalizedMessage());
                    // Afterwards the prior handler b receives the throwable, whether or not any
                    // listed handler took it.
                    globalExceptionHandler.b.uncaughtException(thread, throwable);
                }
                return;
            }
        }
    }
}
