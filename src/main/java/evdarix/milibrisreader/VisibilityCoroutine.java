/*
 * Suspend lambda that toggles FeedbackDialogHolder.loadingView: index 0 hides it (GONE), and any
 * other index shows it (VISIBLE). invoke makes a fresh instance through create, bound to the same
 * host and the given continuation, then runs that copy's body at once. Neither body suspends, so
 * each call finishes synchronously and returns Unit.
 */
package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.view.View;

public final class VisibilityCoroutine extends SuspendLambda implements BinaryFunction {
    @Override
    public final Object invoke(Object p1, Object p2) {
        int index = this.index;
        Unit unitValue = Unit.INSTANCE;
        CoroutineScopeHandle coroutineScope = (CoroutineScopeHandle) p1;
        Continuation invocation = (Continuation) p2;
        switch (index) {
            // Both cases do the same thing, because create already picks the behaviour from index.
            // The scope argument is passed through but create ignores it.
            case 0:
                
                ((VisibilityCoroutine) this.create(coroutineScope, invocation)).invokeSuspend(unitValue);
                return unitValue;
            default:
                ((VisibilityCoroutine) this.create(coroutineScope, invocation)).invokeSuspend(unitValue);
                return unitValue;
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        int index = this.index;
        Unit unitValue = Unit.INSTANCE;
        FeedbackDialogHolder host = this.host;
        
        switch (index) {
            case 0: {
                // The incoming result goes through ResultChecks.throwOnFailure before the view is
                // touched.
                ResultChecks.throwOnFailure($result);
                host.loadingView.setVisibility(View.GONE);
                return unitValue;
            }
            default: {
                ResultChecks.throwOnFailure($result);
                host.loadingView.setVisibility(View.VISIBLE);
                return unitValue;
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        int index = this.index;
        FeedbackDialogHolder currentHost = this.host;
        Continuation continuation;
        switch (index) {
            case 0:
                
                // create normalises the index: 0 stays 0 and any other value becomes 1, so copies
                // keep the same hide or show behaviour.
                continuation = new VisibilityCoroutine(currentHost, completion, 0);
                break;
            default:
                continuation = new VisibilityCoroutine(currentHost, completion, 1);
                break;
        }
        return continuation;
    }

    public VisibilityCoroutine(FeedbackDialogHolder host, Continuation continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.host = host;
    }

    public final int index;
    public final FeedbackDialogHolder host;
}
