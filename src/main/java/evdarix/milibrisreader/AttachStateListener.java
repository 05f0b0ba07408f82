package evdarix.milibrisreader;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Runs its action once the view is attached to a window, then stops listening. */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Function0<?> action;
    public final int kind;

    public AttachStateListener(Function0<?> action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        action.invoke();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Only attaching matters: the action runs on the first attach.
    }
}
