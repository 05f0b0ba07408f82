package evdarix.milibrisreader;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * Touch listener of an article page's list. Kind 1 turns a tap on the page into a toggle of the
 * reader's navigation bars (the page's toggle listener called with null); scrolls and long presses
 * are left to the list.
 */
public final class PageTouchListener implements RecyclerView.OnItemTouchListener {
    public final ArticleModel page;
    public final int kind;
    private float downX;
    private float downY;
    private long downTime;

    public PageTouchListener(ArticleModel page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                this.downTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(event.getX() - this.downX) < slop && Math.abs(event.getY() - this.downY) < slop
                        && event.getEventTime() - this.downTime < ViewConfiguration.getLongPressTimeout();
                Function1 toggle = this.page.getOnToggleNavListener();
                if (tap && toggle != null) {
                    toggle.invoke(null);
                }
                break;
            default:
                break;
        }
        // The list keeps handling the touch itself.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
