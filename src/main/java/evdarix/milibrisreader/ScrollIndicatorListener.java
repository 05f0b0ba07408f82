/*
 * Scroll listener that marks one child of the indicator container as selected and clears the rest,
 * chosen by how far the horizontal scroll view has moved through its content.
 */
package evdarix.milibrisreader;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

public final class ScrollIndicatorListener implements ViewTreeObserver.OnScrollChangedListener {
    public final HorizontalScrollView scrollView;
    public final ViewGroup indicatorContainer;

    public ScrollIndicatorListener(HorizontalScrollView scrollView, ViewGroup indicatorContainer) {
        this.scrollView = scrollView;
        this.indicatorContainer = indicatorContainer;
    }

    @Override
    public final void onScrollChanged() {
        DateFormatHolder dateFormatHolder = ArticleFragment3.logger;
        HorizontalScrollView scrollView = this.scrollView;
        // Nothing changes when the content fits the view, since the range would be zero or
        // negative and is used as a divisor below.
        int scrollRange = scrollView.getChildAt(0).getWidth() - scrollView.getWidth();
        if (scrollRange > 0) {
            ViewGroup container = this.indicatorContainer;
            if (container.getChildCount() > 1) {
                int steps = container.getChildCount() - 1;
                // Scales scrollX to the indicator steps and rounds to the nearest index: range
                // 1000, five indicators (4 steps), scrollX 380 gives (1520 + 500) / 1000 = 2.
                int activeIndex = (scrollView.getScrollX() * steps + (scrollRange / 2)) / scrollRange;

                for (int i = 0; i < container.getChildCount(); i++) {
                    container.getChildAt(i).setSelected(i == activeIndex);
                }
            }
        }
    }
}
