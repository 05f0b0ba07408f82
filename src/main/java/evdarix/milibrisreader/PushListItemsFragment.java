/*
 * Shows a list of push items read through a CursorLoader with id 77115 and kept in items, along
 * with a podcast mini player and a back button. onActivityCreated connects the media controller,
 * builds the mini player, enqueues GraphQLPushListItemsWorker, seeds items with a header row,
 * attaches a MixedItemAdapter and starts the loader. onLoadFinished then rebuilds items as a
 * header, date separators, one row per item and a footer. onStart and onStop start and stop the
 * mini player. source, carried in the bundle under "source", decides whether onStart logs an
 * analytics event.
 */
package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;
import fr.fentefen.lefigarov3.data.work.GraphQLPushListItemsWorker;
import fr.fentefen.lefigarov3.music.media.MusicService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * A list fragment showing push items
 */
public final class PushListItemsFragment extends BaseFragment implements LoaderCallbacks, ArticleLoadListener, AnalyticsTrackable, PushListView, PendingTagHolder {

    /**
     * The pattern renders 9:05 as 09h05.
     */
    public static final DateFormatter DEFAULT_DATE_FORMAT = DateFormatter.of("HH'h'mm", null, null);

    /**
     * The pattern puts the day/month/year date before the French word à and the time in the same
     * 09h05 style, under Locale.FRANCE.
     */
    public static final DateFormatter FULL_DATE_FORMAT = DateFormatter.of("dd/MM/yyyy 'à' HH'h'mm", null, Locale.FRANCE);

    /**
     * Replaced in full on each finished load; until then it holds only the header row added in
     * onActivityCreated.
     */
    public final ArrayList<PushListItem> items = new ArrayList<>();

    public MediaControllerHolder mediaController;
    public PodcastPlayerView miniPlayer;

    public String source;
    public String title;
    /** Id of the article whose favourite request waits for the reader to log in. */
    public String pendingTag;

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Restoring reuses readArguments, so saved state and fragment arguments share the "source"
        // key.
        readArguments(savedInstanceState);
    }

    @Override
    public void readArguments(Bundle args) {
        // A null bundle leaves source null, which turns off the analytics event in onStart.
        source = (args != null) ? args.getString("source") : null;
    }

    @Override
    public void saveState(Bundle args) {
        if (args != null) {
            args.putString("source", source);
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public MixedItemAdapter adapter;

    @Override
    public void onLoaderReset(CursorLoader loader) {
    }

    @Override
    public void onLoadFinished(CursorLoader loader, Object data) {
        Cursor cursor = (Cursor) data;

        // Other loader ids, a null cursor or a closed one leave items untouched.
        if (loader.getId() == 77115 && cursor != null && !cursor.isClosed()) {
            ArrayList<PushListItem> realNames = new ArrayList<PushListItem>();

            // Adds the first row
            realNames.add(new PushListItem(1, null, null));

            // previousDate holds the AppHelper.addDaysAtMidnight value of the last day that got a
            // separator. It starts from the current time, so items not earlier than it get no
            // separator.
            long previousDate = AppHelper.addDaysAtMidnight(0, System.currentTimeMillis());

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    HPItem hpItem = HPItem.Companion.newInstance(cursor);
                    // Rows that HPItem cannot build from are skipped, and no row is added for
                    // them.
                    if (hpItem != null) {
                        OtherHpItemObject otherHpItemObject = hpItem.getOtherHpItemObject();
                        // A missing object or timestamp yields 0, which skips the separator check
                        // but still adds the item row.
                        long timestamp = (otherHpItemObject != null && otherHpItemObject.getTimestamp() != null) ?
                                (long) otherHpItemObject.getTimestamp() : 0;
                        if (timestamp > 0 && timestamp < previousDate) {
                            // This is a new day
                            if (AppHelper.addDaysAtMidnight(0, timestamp) == AppHelper.addDaysAtMidnight(-1, System.currentTimeMillis())) {
                                realNames.add(new PushListItem(2, null, getString(R.string.flash_yesterday)));
                            } else {
                                realNames.add(new PushListItem(2, null, FlashListFragment.DATE_FORMAT.printer.format(new Date(timestamp))));
                            }
                            // Moving previousDate to this item's day means later items of the same
                            // day add no second separator, as long as rows arrive newest first in
                            // "position" order.
                            previousDate = AppHelper.addDaysAtMidnight(0, timestamp);
                        }

                        // Adds the row
                        realNames.add(new PushListItem(3, hpItem, null));
                    }
                    cursor.moveToNext();
                }
            }

            // Adds a last row
            realNames.add(new PushListItem(4, null, null));

            // The new list is built aside and swapped in at once, so the adapter never sees a
            // half-built list.
            items.clear();
            items.addAll(realNames);
            // adapter is null until onActivityCreated sets it.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public CursorLoader onCreateLoader(int id) {
        switch (id) {
            case 77115: {
                // Rows come from section 74115, sorted by the position column.
                return new CursorLoader(this.requireContext(), SectionColumns.buildSectionUri(74115L), null, null, null, "position");
            }
        }
        // Any other loader id throws NullPointerException.
        throw null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binds to the service
        mediaController = MediaControllerHolder.connector.connect(requireActivity().getApplicationContext(),
                new ComponentName(requireActivity().getApplicationContext(), MusicService.class));

        // When getView returns null, the player is built with a null layout.
        miniPlayer = new PodcastPlayerView(getView() != null ? getView().findViewById(R.id.small_player_layout) : null, getActivity(), 7,
                Objects.requireNonNull(getViewLifecycleOwner()));

        WorkRequest workRequest = BooleanToStringHelper.oneTimeRequest(GraphQLPushListItemsWorker.class);
        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        // Without WorkManager the method logs and returns here. The back button, recycler view,
        // adapter and loader are then never set up, and adapter stays null.
        if (workManager != null) {
            workManager.enqueue(workRequest);
        } else {
            Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot" +
                    " to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            return;
        }

        View rootView = getView();
        if (rootView != null) {
            // Sets the listener on the back button
            View backView = rootView.findViewById(R.id.hp_back);
            if (backView != null) {
                backView.setOnClickListener(v -> {
                    requireActivity().onBackPressed();
                });
            }
        }

        // Seeds the header row so the list shows it before the first load finishes.
        items.clear();
        items.add(new PushListItem(1, null, null));

        RecyclerView recyclerView = null;
        View view = getView();
        if (view != null)
            recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView != null)
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        adapter = new MixedItemAdapter(this, 4);

        if (recyclerView != null)
            recyclerView.setAdapter(adapter);

        // Started after the adapter is attached, so the first result can refresh it through
        // notifyDataSetChanged.
        LoaderHelper.getLoaderManager(this).initLoader(77115, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs the same padding step as onStart, again each time the configuration changes.
        AppHelper.applyTabletPaddingToViews(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // the content view
        View v = inflater.inflate(R.layout.fragment_push_list_items, container, false);

        View topBarView = v.findViewById(R.id.top_bar_layout);
        // The insets listener goes on the top bar, while ViewCallback receives the whole inflated
        // view.
        InsetsHelper.setInsetsListener(topBarView, new ViewCallback(v, 29));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (miniPlayer != null) {
            miniPlayer.start();
        }

        // Event 29001 is sent only when source is non-empty; the null check also covers a missing
        // bundle.
        if (source != null && source.length() > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("source", Objects.requireNonNull(source));
            Analytics2.trackEvent(getContext(), 29001, params);
        }

        // Adjusts the top padding on tablets
        AppHelper.applyTabletPaddingToViews(getView());
    }

    @Override
    public void onStop() {
        super.onStop();

        if (miniPlayer != null) {
            // Mirrors onStart; miniPlayer stays null until onActivityCreated runs.
            miniPlayer.stop();
        }
    }

    @Override
    public void showMessage(String message) {
        if (getView() != null) {
            // message is parsed as HTML, and nothing is shown once the view is gone.
            CustomSnackbar snackbar = CustomSnackbar.make(getView().findViewById(R.id.main_view), Html.fromHtml(message), 3000);
            AppHelper.styleSnackbar(snackbar.view);
            snackbar.show();
        }
    }

    @Override
    public PodcastPlayerView getPodcastPlayerView() {
        return miniPlayer;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getPendingTag() {
        return pendingTag;
    }

    @Override
    public void setPendingTag(String tag) {
        pendingTag = tag;
    }
}
