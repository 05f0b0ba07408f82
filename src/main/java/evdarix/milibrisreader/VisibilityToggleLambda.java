/*
 * A coroutine-style lambda that changes the visibility of a PostVideoLayout, chosen by variant: 0
 * hides it with GONE (8), and any other value shows it with VISIBLE (0). invoke builds a fresh
 * copy through create and runs invokeSuspend on it at once with Unit.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import android.view.View;

public final class VisibilityToggleLambda extends ScopedSuspendLambda implements TwoArgFunction {
    public final int variant;
    public final PostVideoLayout layout;

    public VisibilityToggleLambda(PostVideoLayout postVideoLayout, TaskContinuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.layout = postVideoLayout;
    }

    @Override
    public final TaskContinuation create(Object obj, TaskContinuation continuation) {
        // The copy keeps the same layout and takes the new continuation. Any variant other than 0
        // becomes 1, which keeps the show behaviour.
        switch (this.variant) {
            case 0:
                return new VisibilityToggleLambda(this.layout, continuation, 0);
            default:
                return new VisibilityToggleLambda(this.layout, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            // The first argument must be a TaskScope and the second a TaskContinuation, or the
            // casts throw. The work runs on the new instance, not on this one.
            case 0:
                ((VisibilityToggleLambda) create((TaskScope) obj, (TaskContinuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((VisibilityToggleLambda) create((TaskScope) obj, (TaskContinuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        View postVideoLayout = this.layout;
        switch (this.variant) {
            case 0:
                // The incoming result is checked for failure before the visibility is changed, so
                // a failed result stops the change.
                ResultChecks.throwOnFailure(obj);
                postVideoLayout.setVisibility(8);
                return Unit.INSTANCE;
            default:
                ResultChecks.throwOnFailure(obj);
                postVideoLayout.setVisibility(0);
                return Unit.INSTANCE;
        }
    }
}
