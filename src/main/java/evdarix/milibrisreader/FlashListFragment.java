/*
 * Shows one category's flash news as a RecyclerView list. onActivityCreated wires the adapter and
 * swipe refresh, enqueues a background worker for page 0 and starts a cursor loader whose id is
 * categoryId + 6000. onLoadFinished rebuilds items from the cursor rows: an optional "AD" marker,
 * day header strings, articles with consecutive duplicate ids skipped, and a trailing "LOADING"
 * marker. It then notifies the adapter. bindArticle styles a single article row by its priority
 * and read state. onStart and onStop register and unregister the "hp_download_error" receiver,
 * start and stop the subscriptions, and toggle the shimmer placeholder.
 */
package evdarix.milibrisreader;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.work.GraphQLFlashesWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.WeakHashMap;

public class FlashListFragment extends BaseFragment implements ArticleViewCallbacks {
    public String categoryName;
    /**
     * Besides selecting the section URI, this value cast to int plus 6000 is the loader id checked
     * in onCreateLoader and onLoadFinished.
     */
    public long categoryId;
    public MixedItemAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds mixed entries: the String markers "AD" and "LOADING", day header strings and
     * ArticleBase rows; it is cleared and refilled on every matching load.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Only cleared here, in onLoadFinished, when the cursor has at least one row.
     */
    public boolean hasLoaded = false;
    public boolean enabled = true;
    /** Set when the adapter creates an ad holder, cleared once that holder has its banner. */
    public boolean adEnabled;
    public SwitchBroadcastReceiver updateReceiver;
    public SubscriptionGroup subscriptions = new SubscriptionGroup();
    public static final DateFormatter TIME_FORMAT = DateFormatter.of("HH:mm", null, null);
    /**
     * Formats day headers as weekday, day and month in French.
     */
    public static final DateFormatter DATE_FORMAT = DateFormatter.of("EEEE d MMMM", null, Locale.FRANCE);
    /**
     * These arrays are indexed by the priority value 0 to 2; for example, priority 1 gives the hot
     * text color, the normal background and the semibold font, while only priority 2 gets the very
     * hot background.
     */
    public static final int[] PRIORITY_COLORS = new int[]{R.color.flash_normal, R.color.flash_hot, R.color.flash_hot};
    public static final int[] PRIORITY_BACKGROUNDS = new int[]{R.color.flash_background_normal, R.color.flash_background_normal, R.color.flash_background_very_hot};
    public static final int[] PRIORITY_FONTS = new int[]{R.font.sourcesanspro_regular, R.font.sourcesanspro_semibold, R.font.sourcesanspro_semibold};
    /**
     * The badge shows only at priority 2.
     */
    public static final int[] BADGE_VISIBILITY = new int[]{View.GONE, View.GONE, View.VISIBLE};

    /**
     * Takes the base size from column 0 of the deeplinkRanges row picked by the user's font-size
     * level and adds i. For example, a base of 16 with i = -2 sets 14, in sp because
     * setTextSize(float) uses sp.
     */
    public static void applyTextSizeOffset(TextView textView, int i) {
        int[][] iArr = AppConstants.deeplinkRanges;
        int level = AppUtils.getNewFontSize(textView.getContext());
        textView.setTextSize(i + iArr[level][0]);
    }

    /**
     * Binds one article row; j is only handed to the click listener.
     */
    public static void bindArticle(FragmentActivity activity, View view, ArticleBase articleBase, long j) {
        ((TextView) view.findViewById(R.id.hour)).setText(TIME_FORMAT.printer.format(new Date(articleBase.getCreatedTimestamp())));
        StringBuilder sb = new StringBuilder();
        sb.append(articleBase.getTitle());
        // Stays empty unless the article is premium, so non-premium titles get no marker.
        String str = "";
        if (articleBase.isPremium()) {
            boolean debugMode = ReaderBase.debugMode;
            // Premium articles get a gold marker after the title
            str = "\u00a0<font color=#e9b528>\u0498</font>";
        }
        sb.append(str);
        ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(sb.toString()));
        applyTextSizeOffset((TextView) view.findViewById(R.id.title), -2);
        applyTextSizeOffset((TextView) view.findViewById(R.id.hour), -2);
        // The priority value indexes all four style arrays below.
        int value = articleBase.getPriority().getValue();
        int color = view.getContext().getResources().getColor(PRIORITY_COLORS[value], null);
        int color2 = view.getContext().getResources().getColor(PRIORITY_BACKGROUNDS[value], null);
        if (articleBase.isRead()) {
            // Read articles keep the same hue at alpha 128 of 255, about half opacity; the
            // background color is not dimmed.
            color = Color.argb(128, Color.red(color), Color.green(color), Color.blue(color));
        }
        Typeface typeface = FontLoader.getFont(view.getContext(), PRIORITY_FONTS[value]);
        ((TextView) view.findViewById(R.id.hour)).setTextColor(color);
        ((TextView) view.findViewById(R.id.hour)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.title)).setTextColor(color);
        ((TextView) view.findViewById(R.id.title)).setTypeface(typeface);
        view.findViewById(R.id.main_view).setBackgroundColor(color2);
        view.findViewById(R.id.badge).setVisibility(BADGE_VISIBILITY[value]);
        // A click listener is set only when an activity is given and its application implements
        // AppContextProvider; otherwise no listener is set here.
        if (activity != null && activity.getApplication() instanceof AppContextProvider) {
            view.findViewById(R.id.main_view).setOnClickListener(new ArticleClickListener(j, articleBase, view, activity));
        }
    }

    @Override
    public final void readArguments(Bundle bundle) {
        // Delegates to restoreState so fragment arguments and saved state share the "category_id"
        // and "name" keys.
        restoreState(bundle);
    }

    @Override
    public final void restoreState(Bundle bundle) {
        // A missing id falls back to 0 and a missing name to null.
        this.categoryId = bundle.getLong("category_id", 0L);
        this.categoryName = bundle.getString("name");
    }

    @Override
    public final void saveState(Bundle bundle) {
        bundle.putLong("category_id", this.categoryId);
        bundle.putString("name", this.categoryName);
    }

    /**
     * The shimmer runs only while the fragment is started and the placeholder is visible; onStart
     * and onStop call this to follow the started state.
     */
    public final void updateShimmer() {
        if (getView() != null) {
            if (isStarted && getView().findViewById(R.id.hp_placeholder).getVisibility() == View.VISIBLE) {
                ((ShimmerFrameLayout) getView().findViewById(R.id.hp_placeholder)).startShimmer();
            } else {
                ((ShimmerFrameLayout) getView().findViewById(R.id.hp_placeholder)).stopShimmer();
            }
        }
    }

    /**
     * Does nothing while detached or without a view; otherwise it hides the error view and
     * enqueues a one-time GraphQLFlashesWorker with the page number and category as input.
     */
    public final void loadPage(int i) {
        if (getActivity() != null && getView() != null) {
            getView().findViewById(R.id.hp_error_occured).setVisibility(View.GONE);
            long j = this.categoryId;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("page", Integer.valueOf(i));
            linkedHashMap.put("category_id", Long.valueOf(j));
            WorkData data = new WorkData(linkedHashMap);
            // The input data is validated before the request is built.
            WorkDataHelper.validate(data);
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLFlashesWorker.class);
            builder.workSpec.input = data;
            WorkItem workRequest = builder.build();
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            // When no WorkManager instance exists, the request is dropped and only an error is
            // reported.
            if (workManager != null) {
                workManager.enqueue(workRequest);
                return;
            }
            IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
    }

    @Override
    public final void onLoaderReset(QueryCursorLoader cursorLoader) {
    }

    @Override
    public final void onLoadFinished(QueryCursorLoader cursorLoader, Object data) {
        Cursor cursor = (Cursor) data;
        ArrayList arrayList = this.items;
        // Ignores other loaders and null or closed cursors; in that case nothing changes, and the
        // refresh spinner is not stopped either.
        if (cursorLoader.id == ((int) this.categoryId) + 6000 && cursor != null && !cursor.isClosed()) {
            // Clearing first replaces the whole list; an empty cursor leaves it empty but still
            // stops refreshing and notifies the adapter.
            arrayList.clear();
            String str = null;
            if (cursor.moveToFirst()) {
                this.hasLoaded = false;
                getView().findViewById(R.id.hp_error_occured).setVisibility(View.GONE);
                getView().findViewById(R.id.hp_placeholder).setVisibility(View.GONE);
                // The ad slot is always the first entry when ad blocking is not detected.
                if (!AdBlockChecker.isActive()) {
                    arrayList.add("AD");
                }
                // Starts as today's midnight so articles from today get no header.
                long dayStart = AppUtils.addDaysAtMidnight(0, System.currentTimeMillis());
                while (!cursor.isAfterLast()) {
                    HPItem newInstance = HPItem.Companion.newInstance(cursor);
                    if (newInstance != null && newInstance.getItem() != null && newInstance.getItem().getArticleBase() != null) {
                        ArticleBase articleBase = newInstance.getItem().getArticleBase();
                        // Insert a day header whenever an article falls outside the current day
                        if (articleBase.getCreatedTimestamp() < dayStart || articleBase.getCreatedTimestamp() > dayStart + 86400000) {
                            // Compares the article's own midnight with the midnight of the day
                            // before now.
                            if (AppUtils.addDaysAtMidnight(0, articleBase.getCreatedTimestamp()) == AppUtils.addDaysAtMidnight(-1, System.currentTimeMillis())) {
                                arrayList.add(getString(R.string.flash_yesterday));
                            } else {
                                arrayList.add(DATE_FORMAT.printer.format(new Date(articleBase.getCreatedTimestamp())));
                            }
                            dayStart = AppUtils.addDaysAtMidnight(0, articleBase.getCreatedTimestamp());
                        }
                        // str starts null, so the first article is always added; afterwards only
                        // an id equal to the previous article's is skipped.
                        if (!articleBase.getId().equals(str)) {
                            arrayList.add(articleBase);
                            str = articleBase.getId();
                        }
                    }
                    // Advances on every row, including rows skipped for lacking an item or
                    // article.
                    cursor.moveToNext();
                }
                // LOADING is appended only when the row count is a whole number of 20-row pages
                // and (size + 1) / 20 is not 20. For example, 40 rows with 45 entries gives 46 /
                // 20 = 2, so the marker is added; list sizes 399 to 418 give 20, so it is not.
                if (cursor.getCount() % 20 == 0 && (arrayList.size() + 1) / 20 != 20) {
                    arrayList.add("LOADING");
                }
            }
            this.swipeRefresh.setRefreshing(false);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final QueryCursorLoader onCreateLoader(int i) {
        // Only the id for this category yields a loader, which reads the section URI sorted by
        // "position"; any other id returns null.
        if (i == ((int) this.categoryId) + 6000) {
            FragmentActivity activity = getActivity();
            Uri contentUri = SectionColumns.CONTENT_URI;
            Uri uri = SectionColumns.buildSectionUri(this.categoryId);
            return new QueryCursorLoader(activity, uri, null, null, null, "position");
        }
        return null;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Code 12 selects the refresh button's action in ClickDispatcher5.
        getView().findViewById(R.id.hp_button_refresh).setOnClickListener(new ClickDispatcher5(this, 12));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MixedItemAdapter itemAdapter = new MixedItemAdapter(this, 6);
        this.adapter = itemAdapter;
        this.recyclerView.setAdapter(itemAdapter);
        // The swipe layout is looked up here, and onLoadFinished relies on it when calling
        // setRefreshing.
        this.swipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main);
        loadPage(0);
        this.swipeRefresh.setOnRefreshListener(new ArticleActionHandler(this)::onAction);
        // Created here so that onStart, which runs after this method, has a receiver to register.
        this.updateReceiver = new SwitchBroadcastReceiver(this, 0);
        // The loader id is derived from the category
        LoaderHelper.of(this).initLoader(((int) this.categoryId) + 6000, this);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Margins are reapplied because the screen size may differ after a configuration change.
        AppUtils.applyTabletMargins(getView());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A fresh group is made for each view, because onDestroyView destroys the previous one.
        this.subscriptions = new SubscriptionGroup();
        View inflate = layoutInflater.inflate(R.layout.fragment_flash_single, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler);
        ArticleActionHandler handler = new ArticleActionHandler(this);
        WeakHashMap registry = ViewRegistry.viewMap;
        // Window insets for the list are routed to ArticleActionHandler.
        ViewHelper.setInsetsListener(this.recyclerView, handler);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // Subscriptions tied to this view are torn down before the view goes.
        this.subscriptions.destroy();
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("hp_download_error");
        // Error broadcasts are received only between onStart and onStop.
        BroadcastManager.getInstance(getActivity()).registerReceiver(this.updateReceiver, intentFilter);
        this.subscriptions.start();
        updateShimmer();
        AppUtils.applyTabletMargins(getView());
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregisters the same receiver that onStart registered.
        BroadcastManager.getInstance(getActivity()).unregisterReceiver(this.updateReceiver);
        this.subscriptions.stop();
        updateShimmer();
    }
}
