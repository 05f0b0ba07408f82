package evdarix.milibrisreader;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** Turns touches on a list into drags for its drag-and-drop manager. */
public class DragTouchListener implements RecyclerView.OnItemTouchListener {
    public final AutoSaveTask manager;
    public final int kind;
    private float downX;
    private float downY;

    public DragTouchListener(AutoSaveTask manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (manager.initiateOnTouch) {
                    return manager.startDrag(downX, downY);
                }
                if (manager.initiateOnLongPress && manager.handler != null) {
                    manager.handler.startLongPress(downX, downY, manager.longPressTimeout);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (manager.pending != null) {
                    return true;
                }
                if (manager.handler != null && (Math.abs(event.getY() - downY) > manager.touchSlop || Math.abs(event.getX() - downX) > manager.touchSlop)) {
                    manager.handler.removeMessages(InternalHandler.MSG_LONG_PRESS);
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                manager.cancelDrag(false);
                return false;
            default:
                return manager.pending != null;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            manager.moveDrag(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            manager.cancelDrag(false);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            manager.cancelDrag(true);
        }
    }
}
