package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports how far the article's scroll view has been read, from 0 at the top to 1000 once the
 * container holding the article's end is fully on screen. Live articles report from their post
 * list instead.
 */
public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ArticleFragment3 fragment;
    public final int kind;

    public ScrollChangeListener(ArticleFragment3 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onScrollChanged() {
        // Nothing is reported before the article loads, after the view is gone, or while hidden.
        if (fragment.scrollView == null || fragment.contentView == null || fragment.article == null
                || !fragment.articleBound || fragment.article.isLivePostEligible()) {
            return;
        }
        int screenHeight = AppHelper.getScreenHeight(fragment.getActivity());
        int scrollY = fragment.scrollView.getScrollY();
        int bottom = ((View) fragment.contentView.getParent()).getBottom();
        int percentage = 1000;
        // For example scrollY 600, bottom 3000 and screen 1800 give 1000 * 600 / 1200 = 500.
        if (bottom > screenHeight) {
            percentage = (1000 * scrollY) / (bottom - screenHeight);
        }
        fragment.onScrollProgress(Math.max(0, Math.min(1000, percentage)));
    }
}
