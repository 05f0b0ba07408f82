package evdarix.milibrisreader;

import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

/**
 * Keeps the article screen's current pager position in step with the page the reader swiped to.
 */
public final class ArticlePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ArticleActivity activity;

    public ArticlePageChangeListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pagerPosition = position;
    }
}
