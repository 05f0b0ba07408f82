/*
 * Shows the articles of one category as a grid, with one row per article and three columns: the
 * article card, "save for later", and "open on phone". On creation it asks the phone for fresh
 * data through UtilityService.getData, then loads the stored rows with a CursorLoader on the
 * category URI. ListenerService later writes the new rows and notifies that URI, so the list is
 * reloaded. Thumbnails are read from files in the private "wear" directory, named by
 * AppHelper.sha1Hex of the image url. Taps on restricted articles open them only when
 * WearApplication.sIsPremium is set.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridPagerAdapter;
import android.support.wearable.view.GridViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import evdarix.milibrisreader.AppHelper;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.WearApplication;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.data.graphql.WearArticleBase;
import fr.fentefen.lefigarov3.data.services.UtilityService;
import fr.fentefen.lefigarov3.utils.ActivityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Activity to list all articles on Wearable device
 */
public class ListActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Projection used to retrieve the articles into the database
     */
    private static final String[] PROJECTION = {"_id", "title", "default_image", "restricted", "date_created", "url"};
    /**
     * Sort order used to retrieve the articles into the database
     */
    private static final String SORT_ORDER = "position, date_created DESC";

    /**
     * List of icons
     */
    private static final int[] RESOURCES = new int[]{0, R.drawable.icone_favourite, R.drawable.icone_phone};
    /**
     * List of strings
     */
    private static final int[] STRINGS = new int[]{0, R.string.list_favourites, R.string.list_phone};

    /**
     * Format of the article date
     */
    private static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("dd/MM HH:mm");

    /**
     * The adapter reads mArticles directly, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    private ListActivityAdapter mArticlesAdapter;
    private View mProgressBar;

    /**
     * One entry per grid row, in the loader's sort order.
     */
    private List<WearArticleBase> mArticles = new ArrayList<>();

    /**
     * The folder where ListenerService stores the image files.
     */
    private File directory;

    /**
     * The category id
     */
    private long mCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        // On a fresh start, the category comes from the launch intent. After recreation, it comes
        // from the saved state, and -1 is used if it was not saved.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            mCategoryId = savedInstanceState.getLong("category_id", -1);
        }

        directory = getApplicationContext().getDir("wear", Context.MODE_PRIVATE);

        GridViewPager gridViewPager = findViewById(R.id.pager);
        mProgressBar = findViewById(R.id.progress);
        mArticlesAdapter = new ListActivityAdapter();
        gridViewPager.setAdapter(mArticlesAdapter);
        DotsPageIndicator dotsPageIndicator = findViewById(R.id.page_indicator);
        dotsPageIndicator.setPager(gridViewPager);

        // Asks the phone for fresh data each time the activity is created, including after
        // recreation. The loader below shows the stored rows first. The loader id is the category
        // id plus 3000, so 74088 gives 77088.
        UtilityService.getData(this, mCategoryId);

        // Init the request to retrieve the articles into the database
        LoaderManager.getInstance(this).initLoader((int) mCategoryId + 3000, null, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent without extras keeps the current category.
        if (intent.getExtras() != null) {
            mCategoryId = intent.getLongExtra("category_id", -1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("category_id", mCategoryId);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Compared as long against the id built in onCreate. Any other id gets no loader.
        if (id == mCategoryId + 3000) {
            return new CursorLoader(this,
                    DatabaseContract.ArticleEntry.buildArticleCategory(mCategoryId),
                    PROJECTION, null, null, SORT_ORDER);
        }
        return null;
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        // An empty or closed cursor changes nothing, so the progress view stays visible and the
        // previous rows stay shown.
        if (loader.getId() == mCategoryId + 3000 && cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            WearArticleBase article;
            // Cleared before refilling, so a reload after a ListenerService update replaces the
            // rows instead of adding to them.
            mArticles.clear();

            while (!cursor.isAfterLast()) {
                article = WearArticleBase.newInstance(cursor);
                mArticles.add(article);

                cursor.moveToNext();
            }

            mArticlesAdapter.notifyDataSetChanged();

            // Hidden only once at least one article is loaded.
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each column index has a fixed meaning: 0 is the article, 1 saves it, and 2 opens it on the
     * phone. RESOURCES[0] and STRINGS[0] are placeholders, because column 0 uses its own layout.
     */
    private class ListActivityAdapter extends GridPagerAdapter {

        @Override
        public int getColumnCount(int row) {
            // Every row has the same three columns.
            return RESOURCES.length;
        }

        @Override
        public int getRowCount() {
            return mArticles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int row, int column) {
            // A row past the end of the list, or a null entry, gets no view.
            if (row < mArticles.size() && mArticles.get(row) != null) {
                View view;
                final WearArticleBase article = mArticles.get(row);

                // First item - The main article entry
                if (column == 0) {
                    // The shape flag is set by WearMainActivity, and it stays false if this
                    // activity starts without it.
                    if (WearApplication.sIsRounded) {
                        view = LayoutInflater.from(ListActivity.this).inflate(R.layout.view_list_item_round, container, false);
                    } else {
                        view = LayoutInflater.from(ListActivity.this).inflate(R.layout.view_list_item_rect, container, false);
                    }

                    ((TextView) view.findViewById(R.id.date)).setText(DATE_FORMAT.format(new Date(mArticles.get(row).getDateCreated())));
                    ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(mArticles.get(row).getTitle()));

                    // The thumbnail is set only if ListenerService has already saved the file and
                    // it decodes to a bitmap. Otherwise the layout's own image stays.
                    String image = mArticles.get(row).getDefaultImage();
                    if (!TextUtils.isEmpty(image)) {
                        File file = new File(directory, AppHelper.sha1Hex(image));
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            if (bitmap != null) {
                                ((ImageView) view.findViewById(R.id.image)).setImageBitmap(bitmap);
                            }
                        }
                    }

                    // The icon is only shown and never hidden again, because each call inflates a
                    // new view.
                    if (article.isRestricted()) {
                        view.findViewById(R.id.premium_icon).setVisibility(View.VISIBLE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A restricted article opens only for premium users. For anyone else,
                            // the tap does nothing.
                            if (!article.isRestricted() || WearApplication.sIsPremium) {
                                ActivityHelper.openArticleActivity(ListActivity.this, article.getId());
                            }
                        }
                    });
                } else {
                    // Icon item
                    view = LayoutInflater.from(ListActivity.this).inflate(R.layout.view_icon_item, container, false);
                    ((ImageView) view.findViewById(R.id.image)).setImageResource(RESOURCES[column]);
                    ((TextView) view.findViewById(R.id.text)).setText(STRINGS[column]);
                    // Column 1 sends the url to be saved, and column 2 asks the phone to open it.
                    // The confirmation screen gets the matching code, 1 or 2.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Save article task
                            if (column == 1) {
                                UtilityService.saveArticle(ListActivity.this, article.getUrl());

                                ActivityHelper.openConfirmationActivity(ListActivity.this, 1);
                            }
                            // Open the article into the mobile device
                            else {
                                UtilityService.startDeviceActivity(ListActivity.this, article.getUrl());

                                ActivityHelper.openConfirmationActivity(ListActivity.this, 2);
                            }
                        }
                    });
                }

                // The pager expects the view to be added here and removed in destroyItem.
                container.addView(view);
                return view;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int row, int column, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }
}
