package evdarix.milibrisreader;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user swipe a view sideways to dismiss it: the view follows the finger and fades; let
 * go past half its width it slides out and the callback dismisses it, else it slides back.
 */
public class SwipeDismissListener implements View.OnTouchListener {
    private static final long ANIMATION_MS = 200L;

    public final View view;
    public final DismissCallback callback;
    private float downX;
    private boolean swiping;

    public SwipeDismissListener(View view, DismissCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View touched, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                swiping = callback.canDismiss();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!swiping) {
                    return false;
                }
                float dx = event.getRawX() - downX;
                setTranslationX(dx);
                view.setAlpha(Math.max(0f, 1f - 2f * Math.abs(dx) / Math.max(1, view.getWidth())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                float distance = event.getRawX() - downX;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(distance) > view.getWidth() / 2f) {
                    float end = Math.signum(distance) * view.getWidth();
                    view.animate().translationX(end).alpha(0f).setDuration(ANIMATION_MS)
                            .withEndAction(() -> callback.onDismiss(view)).start();
                } else {
                    setTranslationX(0f);
                    view.animate().alpha(1f).setDuration(ANIMATION_MS).start();
                }
                return true;
            default:
                return false;
        }
    }

    /** Moves the swiped content sideways; the window listener moves its window instead. */
    protected void setTranslationX(float translationX) {
        view.setTranslationX(translationX);
    }
}
