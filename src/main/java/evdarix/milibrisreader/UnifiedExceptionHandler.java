/*
 * Handles uncaught coroutine exceptions in one of two modes chosen by the constructor. Mode 0
 * drops the exception. Mode 1 logs it with the coroutine's name and reports it to
 * AppConsentInitializer as an initialization failure.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import io.fenmelio.appconsent.exceptions.AppconsentExceptions;
import io.fenmelio.appconsent.tracer.Tracer;

public final class UnifiedExceptionHandler extends ContextElementBase
        implements CoroutineErrorHandler {

    // 0: errors are ignored, 1: errors are traced and reported
    public final int kind;

    /**
     * The given key is passed to the base class, and exceptions are traced and reported.
     */
    public UnifiedExceptionHandler(CoroutineContext.Key<?> context) {
        super(context);
        kind = 1;
    }

    /**
     * source is not stored. The handler registers under CoroutineExceptionHandler.Key, and
     * exceptions are ignored.
     */
    public UnifiedExceptionHandler(ErrorHandlerSource source) {
        super(CoroutineExceptionHandler.Key);
        kind = 0;
    }

    private final void ignoreException(CoroutineContext context, Throwable e) {}

    @Override
    public final void handleException(CoroutineContext context, Throwable e) {
        switch (kind) {
            case 0:
                break;
            default: {
                CoroutineLabel label = context.get(CoroutineLabel.KEY);
                // A coroutine with no label is logged as unnamed.
                String coroutineName = label != null ? label.name : "unnamed";

                Tracer.INSTANCE.d("SFBX", BooleanToStringHelper.concat("Uncaught coroutine exception in '", coroutineName, "' — not handled directly by the UnifiedSDK"), e);

                // Each reported exception is wrapped in AppConsentOnError before it reaches
                // onInitFailed.
                AppConsentInitializer.INSTANCE.onInitFailed(
                        new AppconsentExceptions.AppConsentOnError(e));
                break;
            }
        }
    }
}
