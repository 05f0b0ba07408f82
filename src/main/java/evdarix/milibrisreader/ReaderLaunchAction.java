/*
 * Launches one of two consent coroutines when invoked, chosen by caseIndex. Case 0 starts an
 * update check in the consent foundation's scope; any other case starts a status check on a
 * dispatcher from the foundation's lazyConfig. Both read owner.consentModule at invoke time, cast
 * it to AppconsentFoundation, build an UpdateCheckLambda from the stored callback and functions,
 * and return Unit.INSTANCE.
 */
package evdarix.milibrisreader;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

public final class ReaderLaunchAction extends LambdaBase implements VoidCallback2 {

    public final ConsentManagerImpl owner;
    public final Context context;
    public final VoidCallback2 callback;
    public final UnaryFunction firstFunction;
    public final UnaryFunction secondFunction;
    public final int caseIndex;

    @Override
    public final Object invoke() {

        switch (this.caseIndex) {
            case 0:
                {
                    final AppconsentSdk sdk = this.owner.consentModule;
                    final VoidCallback2 listener = this.callback;
                    final UnaryFunction errorHandler = this.firstFunction;
                    final UnaryFunction resultHandler = this.secondFunction;
                    final AppconsentFoundation foundation = (AppconsentFoundation) sdk;
                    Context ctx = this.context;
                    // Only this path checks the context, throwing NullPointerException if it is
                    // null; the context is not otherwise used here.
                    ctx.getClass();
                    // Here firstFunction goes before secondFunction; the other case passes them
                    // swapped, with the result handler first.
                    final UpdateCheckLambda updateCheck = new UpdateCheckLambda(foundation, listener, errorHandler, resultHandler);
                    CoroutineLauncher.launchWithContext(foundation.scope, null, null, updateCheck, 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // This path needs callback to be a ConsentCallback and firstFunction a
                    // StatusHandler, or the casts throw ClassCastException.
                    final AppconsentSdk consent = this.owner.consentModule;
                    final ConsentCallback listener = (ConsentCallback) this.callback;
                    final StatusHandler statusHandler = (StatusHandler) this.firstFunction;
                    final UnaryFunction resultHandler = this.secondFunction;
                    final AppconsentFoundation foundation2 = (AppconsentFoundation) consent;
                    // The status path runs on the lazily resolved dispatcher. The update path uses the
                    // foundation scope's own context.
                    final CoroutineDispatcher interceptor2 = foundation2.lazyConfig.getValue();
                    // Fails fast with NullPointerException if lazyConfig yields no dispatcher.
                    interceptor2.getClass();
                    final UpdateCheckLambda action = new UpdateCheckLambda(foundation2, listener, resultHandler, statusHandler);
                    CoroutineLauncher.launchWithContext(foundation2.scope, interceptor2, null, action, 2);
                    return Unit.INSTANCE;
                }
        }

    }

    public ReaderLaunchAction(final ConsentManagerImpl owner, final Context ctx, final VoidCallback2 callback, final UnaryFunction firstFunction, final UnaryFunction secondFunction, final int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.context = ctx;
        this.callback = callback;
        this.firstFunction = firstFunction;
        this.secondFunction = secondFunction;
    }

}
