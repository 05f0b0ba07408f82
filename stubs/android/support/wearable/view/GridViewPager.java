// Stand-in for the wearable support library's GridViewPager (com.google.android.support:wearable, not served by
// the registry): a two-way pager, horizontal swipes change column and vertical swipes change row.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Shows one page of its adapter at a time and moves between pages on flings. */
public class GridViewPager extends FrameLayout {
    private final GestureDetector gestures;
    private GridPagerAdapter adapter;
    private Object currentItem;
    private int row;
    private int column;
    DotsPageIndicator indicator;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    return showPage(row, column + (velocityX < 0 ? 1 : -1));
                }
                // A new row starts at its first column.
                return showPage(row + (velocityY < 0 ? 1 : -1), 0);
            }
        });
    }

    public void setAdapter(GridPagerAdapter adapter) {
        removeCurrent();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        row = 0;
        column = 0;
        dataSetChanged();
    }

    GridPagerAdapter getAdapter() {
        return adapter;
    }

    int getCurrentRow() {
        return row;
    }

    int getCurrentColumn() {
        return column;
    }

    void dataSetChanged() {
        removeCurrent();
        if (adapter != null && adapter.getRowCount() > 0) {
            row = Math.min(row, adapter.getRowCount() - 1);
            column = Math.max(0, Math.min(column, adapter.getColumnCount(row) - 1));
            if (adapter.getColumnCount(row) > 0) {
                currentItem = adapter.instantiateItem(this, row, column);
            }
        }
        if (indicator != null) {
            indicator.update();
        }
    }

    private boolean showPage(int newRow, int newColumn) {
        if (adapter == null || newRow < 0 || newRow >= adapter.getRowCount()
                || newColumn < 0 || newColumn >= adapter.getColumnCount(newRow)) {
            return false;
        }
        row = newRow;
        column = newColumn;
        dataSetChanged();
        return true;
    }

    private void removeCurrent() {
        if (adapter != null && currentItem != null) {
            adapter.destroyItem(this, row, column, currentItem);
        }
        currentItem = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Flings are watched here too, so a page made of clickable views can still be swiped.
        return gestures.onTouchEvent(event) && event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
