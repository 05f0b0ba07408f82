// Stand-in for the wearable support library's DotsPageIndicator (com.google.android.support:wearable, not served
// by the registry).
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws one dot per column of the pager's current row, the current column's dot in full white. */
public class DotsPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GridViewPager pager;

    public DotsPageIndicator(Context context) {
        this(context, null);
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(GridViewPager pager) {
        this.pager = pager;
        pager.indicator = this;
        update();
    }

    void update() {
        requestLayout();
        invalidate();
    }

    private int dotCount() {
        GridPagerAdapter adapter = pager == null ? null : pager.getAdapter();
        return adapter == null || adapter.getRowCount() == 0 ? 0 : adapter.getColumnCount(pager.getCurrentRow());
    }

    private float radius() {
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int step = Math.round(radius() * 4);
        setMeasuredDimension(resolveSize(dotCount() * step + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(step + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = dotCount();
        float radius = radius();
        float step = radius * 4;
        float left = (getWidth() - count * step) / 2f + step / 2f;
        float centreY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentColumn() ? Color.WHITE : Color.argb(128, 255, 255, 255));
            canvas.drawCircle(left + i * step, centreY, radius, paint);
        }
    }
}
