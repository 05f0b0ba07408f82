/*
 * Fragment that lists news articles for one category and fills up to five fixed card slots. The
 * category id travels in a Bundle under "category_id" and is sent to ArticleDatabaseService when
 * the view is destroyed. On each start it queries active news rows of that category from
 * SectionColumns.CONTENT_URI. It then collects each row's main article and linked articles, shows
 * the total in a plural title and binds the first five list positions to the card slots.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class NewsCardsFragment extends BaseFragment {
    /**
     * Card slot ids in display order; list position i is bound to articleIds[i], so the array
     * length caps how many cards appear.
     */
    public static final int[] articleIds = {
            R.id.article_1,
            R.id.article_2,
            R.id.article_3,
            R.id.article_4,
            R.id.article_5
    };
    /**
     * Read from the "category_id" key by restoreState; it is 0 when no bundle is given.
     */
    public long categoryId;
    /**
     * Rebuilt from the content provider on every onStart.
     */
    public final ArrayList<ArticleBase> articles = new ArrayList<>();

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // Arguments and saved state share one path, so both must carry the id under "category_id".
        restoreState(savedInstanceState);
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            categoryId = bundle.getLong("category_id");
        } else {
            categoryId = 0;
        }
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.putLong("category_id", categoryId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Dereferences newConfig so a null argument fails here with NullPointerException before
        // the superclass runs.
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        // Margins are applied again for the new configuration, as onStart also does.
        AppHelper.applyTabletMargins(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        View view = inflater.inflate(R.layout.fragment_new_article_news, container, false);

        view.findViewById(R.id.news_close).setOnClickListener(new ClickDispatcher5(this, 11));
        // Only the first card hides its separator.
        view.findViewById(articleIds[0]).findViewById(R.id.separator).setVisibility(View.GONE);

        View topBar = view.findViewById(R.id.top_bar_layout);
        ViewRunnable listener = new ViewRunnable(view, 4);
        WeakHashMap map = ViewTagStore.tags;
        // The ViewRunnable with code 4 handles window insets for the top bar.
        InsetsHelper.setInsetsListener(topBar, listener);

        return view;
    }

    @Override
    public void onDestroyView() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // service request below is never sent without a context.
        Context context = requireActivity();
        long categoryId = this.categoryId;
        int i = ArticleDatabaseService.DEFAULT_ACTION;
        try {
            Intent intent = new Intent(context, ArticleDatabaseService.class);
            // The service receives action code 9 under EXTRA_TEXT along with the category id; any
            // exception from startService is ignored, so super.onDestroyView still runs.
            intent.putExtra(Intent.EXTRA_TEXT, 9);
            intent.putExtra("category_id", categoryId);
            context.startService(intent);
        } catch (Exception e10) {
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a view there are no slots to fill, so the whole refresh is skipped.
        if (getView() != null) {
            // The list is cleared first, so a failed query leaves it empty and the title shows 0.
            articles.clear();
            Context context = getContext();
            long categoryId = this.categoryId;
            ArrayList<ArticleBase> arrayList = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Selection arguments are the category id, is_news 1 and is_not_active 0; for
                // category 42 they are "42", "1", "0".
                cursor = context.getContentResolver().query(SectionColumns.CONTENT_URI, null, "category_id = ? AND is_news = ? AND is_not_active = ?", new String[]{String.valueOf(categoryId), String.valueOf(1), String.valueOf(0)}, null);
                // A null, closed or empty cursor yields no articles.
                if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        HPItem newInstance = HPItem.Companion.newInstance(cursor);
                        // Each row adds its main item's article first, then the articles of its
                        // linked items, in order; null entries are skipped.
                        if (newInstance.getItem() != null && newInstance.getItem().getArticleBase() != null) {
                            arrayList.add(newInstance.getItem().getArticleBase());
                        }
                        if (newInstance.getItems() != null) {
                            Iterator<ArticleBaseLinkProfile> it = newInstance.getItems().iterator();
                            while (it.hasNext()) {
                                ArticleBaseLinkProfile next = it.next();
                                if (next != null && next.getArticleBase() != null) {
                                    arrayList.add(next.getArticleBase());
                                }
                            }
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e10) {
                // Articles gathered before the failure stay in arrayList and are still shown,
                // because addAll runs after the try. The error is logged only when the application
                // context is an AppApplication.
                if (context != null && context.getApplicationContext() instanceof AppApplication) {
                    ((LeFenbelixApplication) (AppApplication) context.getApplicationContext()).getClass();
                    AppHelper.logError(e10);
                }
            } finally {
                // The cursor is closed whether the read finished or failed.
                if (cursor != null) {
                    cursor.close();
                }
            }
            articles.addAll(arrayList);
            ((TextView) requireView().findViewById(R.id.main_title)).setText(getResources().getQuantityString(R.plurals.news_card_title, articles.size(), Integer.valueOf(articles.size())));
            // All slots are hidden first, so cards from a previous, longer list do not stay
            // visible.
            for (int id : articleIds) {
                requireView().findViewById(id).setVisibility(View.GONE);
            }
            // Each list position maps to a card slot; only the first five slots exist.
            int i = 0;
            for (ArticleBase article : articles) {
                // Positions from 5 on are still iterated but bind nothing.
                if (article != null && i < 5) {
                    requireView().findViewById(articleIds[i]).setVisibility(View.VISIBLE);
                    View findViewById = requireView().findViewById(articleIds[i]);
                    if (findViewById != null) {
                        findViewById.findViewById(R.id.title).getClass();
                        ((TextView) findViewById.findViewById(R.id.title)).setText(Html.fromHtml(article.getTitle() + (article.isPremium() ? AppConstants.currencySuffix : "")));
                        if (findViewById.findViewById(R.id.image) != null) {
                            if (article.getImage() == null || TextUtils.isEmpty(article.getImage().getUrl())) {
                                // With no image URL, 8 (View.GONE) is passed with the image and
                                // media ids; when a view comes back, the media badge is hidden as
                                // well.
                                if (ViewFinder.setVisibilityAndFind(R.id.image, 8, R.id.media, findViewById) != null) {
                                    findViewById.findViewById(R.id.media).setVisibility(View.GONE);
                                }
                            } else {
                                findViewById.findViewById(R.id.image).setVisibility(View.VISIBLE);
                                // The image URL is resized to the card's image dimensions in
                                // pixels, with a placeholder shown while it loads.
                                AppHelper.loadImage((ImageView) findViewById.findViewById(R.id.image), AppHelper.buildResizedImageUrl(article.getImage().getUrl(), getResources().getDimensionPixelSize(R.dimen.new_card_image_width), getResources().getDimensionPixelSize(R.dimen.new_card_image_height), false, false), R.drawable.placeholder);
                                if (findViewById.findViewById(R.id.media) != null) {
                                    // The transparent drawable marks an article without a badge
                                    // icon, so the badge stays hidden.
                                    if (article.getHpIcon() != R.drawable.transparent_image) {
                                        findViewById.findViewById(R.id.media).getClass();
                                        ((ImageView) findViewById.findViewById(R.id.media)).setImageResource(article.getHpIcon());
                                        findViewById.findViewById(R.id.media).setVisibility(View.VISIBLE);
                                    } else {
                                        findViewById.findViewById(R.id.media).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        if (!(findViewById.findViewById(R.id.hot) == null || ViewFinder.setVisibilityAndFind(R.id.hot, 8, R.id.hot, findViewById) == null)) {
                            // Age in whole minutes: an article created 30 minutes ago shows the
                            // super-hot text with 30, and one created 90 minutes ago shows the
                            // plain hot text. A negative age or one of 120 minutes or more is not
                            // made visible here.
                            long currentTimeMillis = (System.currentTimeMillis() - article.getCreatedTimestamp()) / 60000;
                            if (currentTimeMillis >= 0 && currentTimeMillis < 120) {
                                findViewById.findViewById(R.id.hot).setVisibility(View.VISIBLE);
                                if (currentTimeMillis < 60) {
                                    findViewById.findViewById(R.id.hot).getClass();
                                    ((TextView) findViewById.findViewById(R.id.hot)).setText(getString(R.string.section_super_hot_time, Long.valueOf(currentTimeMillis)));
                                } else {
                                    findViewById.findViewById(R.id.hot).getClass();
                                    ((TextView) findViewById.findViewById(R.id.hot)).setText(getString(R.string.section_hot_time));
                                }
                            }
                        }
                        // The read overlay follows the article's read flag on every bind.
                        findViewById.findViewById(R.id.read_frame).setVisibility(article.isRead() ? View.VISIBLE : View.GONE);
                        // The clickable area gets a dispatcher with code 9 carrying this fragment
                        // and the bound article.
                        findViewById.findViewById(R.id.clickable).setOnClickListener(new ClickDispatcher2(9, this, article));
                    }
                }
                i++;
            }
        }
        // Tablet margins are applied after the cards are filled, and also when there was no view
        // to refresh.
        AppHelper.applyTabletMargins(getView());
    }
}
