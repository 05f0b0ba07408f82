package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/** Removes an in-app message's window once the user has swiped its banner away. */
public final class DismissCallback {
    public final BindingWrapper binding;
    public final int kind;

    public DismissCallback(BindingWrapper binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    public boolean canDismiss() {
        return true;
    }

    public void onDismiss(View view) {
        WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        View root = binding.rootView();
        if (windowManager != null && root.isAttachedToWindow()) {
            windowManager.removeViewImmediate(root);
        }
    }
}
