package evdarix.milibrisreader;

import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-and-drop manager of a list: a long press lifts an item, moving the finger moves it through
 * the list (scrolling when it reaches an edge), and lifting the finger drops it.
 */
public class AutoSaveTask {
    public static final Interpolator DEFAULT_SCROLL_INTERPOLATOR = new DecelerateInterpolator();
    public static final Interpolator DEFAULT_ITEM_SETTLE_INTERPOLATOR = new DecelerateInterpolator();

    public Interpolator scrollInterpolator;
    public Interpolator itemSettleInterpolator;
    public long draggingItemId = -1;
    public boolean initiateOnTouch;
    public boolean initiateOnLongPress;
    public Rect dragMargins;
    public int itemSettleDuration;
    public int itemMoveMode;
    public float dragScale;
    public Runnable autoScrollRunnable;
    public DragTouchListener itemTouchListener;
    public RecyclerView.OnScrollListener scrollListener;
    public ScrollListenerHolder scrollerHolder;
    public int longPressTimeout;
    public NinePatchDrawable shadowDrawable;
    public WrappedDragAdapter wrapperAdapter;
    public RecyclerView recyclerView;
    public float displayDensity;
    public int touchSlop;
    public int scrollTouchSlop;
    public InternalHandler handler;
    public EdgeEffectDecorator edgeEffectDecorator;
    /** The item being dragged, or null. */
    public RecyclerView.ViewHolder pending;
    /** The last y of the finger over the list. */
    public int key;

    /** Lifts the item under the given point, if the list is set up and nothing is dragged yet. */
    public boolean startDrag(float x, float y) {
        if (recyclerView == null || wrapperAdapter == null || pending != null) {
            return false;
        }
        View child = recyclerView.findChildViewUnder(x, y);
        if (child == null) {
            return false;
        }
        pending = recyclerView.getChildViewHolder(child);
        draggingItemId = pending.getItemId();
        wrapperAdapter.fromPosition = pending.getAdapterPosition();
        wrapperAdapter.toPosition = wrapperAdapter.fromPosition;
        key = (int) y;
        child.setScaleX(dragScale);
        child.setScaleY(dragScale);
        child.setAlpha(0.8f);
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        if (scrollerHolder != null) {
            scrollerHolder.start();
        }
        return true;
    }

    /** Follows the finger: the dragged item takes the place of the item now under it. */
    public void moveDrag(float x, float y) {
        if (pending == null) {
            return;
        }
        key = (int) y;
        View child = recyclerView.findChildViewUnder(x, y);
        if (child == null) {
            return;
        }
        int to = recyclerView.getChildAdapterPosition(child);
        int from = pending.getAdapterPosition();
        if (to != RecyclerView.NO_POSITION && from != RecyclerView.NO_POSITION && to != from) {
            wrapperAdapter.moveItem(from, to);
        }
    }

    /** Scrolls the list while the finger is held near its top or bottom edge. */
    public void save(int y) {
        if (recyclerView == null) {
            return;
        }
        int edge = (int) (48 * displayDensity);
        int height = recyclerView.getHeight();
        int dy = 0;
        if (y < edge) {
            dy = -(int) (scrollInterpolator.getInterpolation((edge - y) / (float) edge) * edge / 4);
        } else if (y > height - edge) {
            dy = (int) (scrollInterpolator.getInterpolation((y - height + edge) / (float) edge) * edge / 4);
        }
        if (dy != 0 && recyclerView.canScrollVertically(dy)) {
            recyclerView.scrollBy(0, dy);
            moveDrag(recyclerView.getWidth() / 2f, y);
        }
    }

    /** Drops the dragged item where it is; with {@code immediately} no settle animation is run. */
    public void cancelDrag(boolean immediately) {
        if (handler != null) {
            handler.removeMessages(InternalHandler.MSG_LONG_PRESS);
        }
        if (scrollerHolder != null) {
            scrollerHolder.started = false;
        }
        if (pending == null) {
            return;
        }
        View child = pending.itemView;
        if (immediately) {
            child.setScaleX(1f);
            child.setScaleY(1f);
            child.setAlpha(1f);
        } else {
            child.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(itemSettleDuration)
                    .setInterpolator(itemSettleInterpolator).start();
        }
        pending = null;
        draggingItemId = -1;
        if (wrapperAdapter != null) {
            wrapperAdapter.fromPosition = -1;
            wrapperAdapter.toPosition = -1;
        }
    }
}
