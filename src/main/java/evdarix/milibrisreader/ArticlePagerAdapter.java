package evdarix.milibrisreader;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.fragments.InterstitialFragment;

/**
 * Pages of the article screen: one article page per {@link Article} of the activity's pager
 * items and one interstitial ad page per ad unit id between them.
 */
public final class ArticlePagerAdapter extends FragmentPagerAdapterBase {
    private final ArticleActivity activity;

    public ArticlePagerAdapter(ArticleActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pagerItems.size();
    }

    /**
     * The opened article's page also gets the post id and the deep-link action the activity
     * was started with.
     */
    @Override
    public Fragment getItem(int position) {
        Object item = activity.pagerItems.get(position);
        if (item instanceof Article) {
            Article article = (Article) item;
            boolean opened = position == activity.position;
            return ArticleFragment3.newInstance(article.getId(), article.getUrl(), position,
                    activity.articlesFrom, activity.categoryId, 0,
                    opened ? activity.postId : null, opened ? activity.deeplinkAction : null);
        }
        return InterstitialFragment.newInstance((String) item);
    }

    /** Tells the pager the pages changed. */
    public void h() {
        notifyDataSetChanged();
    }

    /** The page at the position: the one already made, else a new one added to the container. */
    public Object f(ViewGroup container, int position) {
        return instantiateItem(container, position);
    }
}
