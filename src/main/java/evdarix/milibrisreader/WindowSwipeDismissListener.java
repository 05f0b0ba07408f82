package evdarix.milibrisreader;

import android.view.View;
import android.view.WindowManager;

/**
 * Swipe-to-dismiss for a banner narrower than the screen: its whole window follows the finger
 * rather than the content inside it.
 */
public final class WindowSwipeDismissListener extends SwipeDismissListener {
    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;
    public final BindingWrapper binding;
    private final int startX;

    public WindowSwipeDismissListener(View view, DismissCallback callback, WindowManager.LayoutParams layoutParams,
            WindowManager windowManager, BindingWrapper binding) {
        super(view, callback);
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.binding = binding;
        this.startX = layoutParams.x;
    }

    @Override
    protected void setTranslationX(float translationX) {
        layoutParams.x = startX + (int) translationX;
        View root = binding.rootView();
        if (root.isAttachedToWindow()) {
            windowManager.updateViewLayout(root, layoutParams);
        }
    }
}
