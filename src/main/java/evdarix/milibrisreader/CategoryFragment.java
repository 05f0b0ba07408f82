/*
 * Shows one category screen: a header with the title, a back button and an add toggle, above a
 * child HomepageFragment that lists the content. newInstance packs the arguments, readArguments
 * copies them into public fields, and writeArguments/restoreArguments keep them across recreation.
 * onCreateView treats a fixed set of special IDs using only the arguments, and looks other IDs up
 * with ReaderHelpers into category; both paths fill trackingParams. onActivityCreated then calls
 * openCategory to enqueue the fetch for the ID, and onStart may fetch again before it reports the
 * page view. The static lastTopicUrl and lastSectionUrl are shared by all instances so each can
 * tell when another one fetched a different URL.
 */
package evdarix.milibrisreader;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.work.GraphQLKeywordWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLMaUneWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLRecipeDishTypeBySlugWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchAuthorWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchChiefWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLTopicWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class CategoryFragment extends BaseFragment implements View.OnClickListener, TrackingParamsProvider {

    private static final String ARG_HIDE_BACK_BUTTON = "hide_back_button";
    /**
     * Last URL fetched for ID 74096 by any instance; onStart compares it with this instance's url
     * to decide whether to fetch again.
     */
    public static String lastTopicUrl = null;
    /**
     * Same role for ID 74112; openCategory sets it before its empty check, so it can end up null
     * or empty.
     */
    public static String lastSectionUrl = null;

    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_LABEL = "label";
    private static final String ARG_DISPLAY_LABEL = "display_label";
    private static final String ARG_URL = "url";
    private static final String ARG_RANKING_TYPE = "type_ranking";
    private static final String ARG_LOCATION = "location";
    public long categoryId;
    public Category category;
    public String label;
    public String displayLabel;
    public String url;
    public String rankingType;
    public String location;
    public String title;
    /**
     * trackPageView sends the topic page event only while this is true.
     */
    public boolean popupEnabled = false;
    public boolean isTopic = false;
    /**
     * Pop-up margin in pixels, set from a dimension resource only when the pop-up is shown.
     */
    public int marginPx = 0;
    /**
     * Page-view parameters built in onCreateView, changed by onStart and sent by trackPageView;
     * getTrackingParams returns this same map.
     */
    public final HashMap<String, Object> trackingParams = new HashMap<>();
    public boolean hideBackButton = false;
    /**
     * trackPageView sends the 74112 page event only while this is true.
     */
    public boolean searchTracked = false;

    /**
     * Each argument goes under its ARG_ key; readArguments must read the same keys, or the value
     * comes back as a default.
     */
    public static CategoryFragment newInstance(long id, String label, String displayLabel, String url, String rankingType, String location, boolean hideBackButton1) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CATEGORY_ID, id);
        args.putString(ARG_LABEL, label);
        args.putString(ARG_DISPLAY_LABEL, displayLabel);
        args.putString(ARG_URL, url);
        args.putString(ARG_RANKING_TYPE, rankingType);
        args.putString(ARG_LOCATION, location);
        args.putBoolean(ARG_HIDE_BACK_BUTTON, hideBackButton1);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Missing keys give 0 for the ID, null for the strings and false for hideBackButton.
     */
    @Override
    public final void readArguments(Bundle args) {
        categoryId = args.getLong(ARG_CATEGORY_ID);
        label = args.getString(ARG_LABEL);
        displayLabel = args.getString(ARG_DISPLAY_LABEL);
        url = args.getString(ARG_URL);
        rankingType = args.getString(ARG_RANKING_TYPE);
        location = args.getString(ARG_LOCATION);
        hideBackButton = args.getBoolean(ARG_HIDE_BACK_BUTTON, false);
    }

    /**
     * Saved state uses the argument keys, so it is read the same way.
     */
    @Override
    public final void restoreArguments(Bundle savedState) {
        readArguments(savedState);
    }

    /**
     * Mirrors readArguments key for key; a new field must be added here, in newInstance and in
     * readArguments.
     */
    @Override
    public final void writeArguments(Bundle outState) {
        outState.putLong(ARG_CATEGORY_ID, categoryId);
        outState.putString(ARG_LABEL, label);
        outState.putString(ARG_DISPLAY_LABEL, displayLabel);
        outState.putString(ARG_URL, url);
        outState.putString(ARG_RANKING_TYPE, rankingType);
        outState.putString(ARG_LOCATION, location);
        outState.putBoolean(ARG_HIDE_BACK_BUTTON, hideBackButton);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_section_container, container, false);
        // Defaults come first and later puts overwrite them: ranking_type ends as rankingType and
        // title as label unless a branch below replaces it.
        trackingParams.put("source", "");
        trackingParams.put("ranking_type", "");
        trackingParams.put("page_category", "homepage");
        trackingParams.put("is_topic", Boolean.FALSE);
        trackingParams.put("url", url);
        trackingParams.put("ranking_type", rankingType);
        trackingParams.put("title", label);
        // Special categories are not backed by a stored category row
        if (categoryId == 74097L || categoryId == 74094L || categoryId == 74107L
                || categoryId == 74108L || categoryId == 74096L
                || categoryId == 74095L || categoryId == 74112L
                || categoryId == 74114L) {
            // For 74095 the label becomes a fixed resource string, which then flows into title and
            // tracking below; every other special ID instead deletes the SectionColumns rows for
            // its category_id.
            if (categoryId == 74095L) {
                this.label = getResources().getString(R.string.settings_notifications_option_daily);
            } else {
                getActivity().getContentResolver().delete(SectionColumns.CONTENT_URI,
                        "category_id = ?", new String[]{String.valueOf(categoryId)});
            }
            if (categoryId == 74096L) {
                trackingParams.put("is_topic", Boolean.TRUE);
                isTopic = true;
            }
            // Special IDs never show the add button.
            View addMaUneImageView = v.findViewById(R.id.hp_ma_une_add);
            addMaUneImageView.setVisibility(View.GONE);
            // 74107 and 74112 keep the layout's title; the others show displayLabel, or label when
            // it is empty, parsed as HTML.
            if (categoryId != 74107L && categoryId != 74112L) {
                if (!TextUtils.isEmpty(displayLabel)) {
                    ((TextView) v.findViewById(R.id.category_title)).setText(Html.fromHtml(displayLabel));
                } else if (!TextUtils.isEmpty(label)) {
                    ((TextView) v.findViewById(R.id.category_title)).setText(Html.fromHtml(label));
                }
            }
            // title is only set here and in the branch below; onClick and the snackbar text read
            // it.
            title = label;
            trackingParams.put("title", title);
            // remote_id gets the label, which openCategory also uses as the search term for 74107,
            // 74108 and 74114.
            trackingParams.put("remote_id", label);
        } else {
            // When no stored category is found, category stays null, the title and add button keep
            // their layout state, and openCategory enqueues nothing unless the ID is 74111.
            category = ReaderHelpers.getCategoryById(getActivity(), categoryId);
            if (category != null) {
                final TextView textView = v.findViewById(R.id.category_title);
                textView.setText(category.getName());
                title = category.getName();
                trackingParams.put("title", title);
                trackingParams.put("url", category.getUrl());
                trackingParams.put("graphql_id", category.getServerId());
                trackingParams.put("ranking_type", category.getRankingType());
                // 74111 keeps the stored category data but reports a different page category and a
                // fixed title.
                if (categoryId == 74111L) {
                    trackingParams.put("page_category", "diaporama");
                    trackingParams.put("title", "diaporamaHP");
                }
                if (category.isTopic()) {
                    trackingParams.put("is_topic", Boolean.TRUE);
                    isTopic = true;
                }
                // The add button shows only for categories where isMaUne is true and the app
                // configuration does not hide it; its selected state starts from isChosen.
                if (category.isMaUne()) {
                    View addMaUneImageView = v.findViewById(R.id.hp_ma_une_add);
                    if (AppConstants.appConfiguration.isHideMaUne()) {
                        addMaUneImageView.setVisibility(View.GONE);
                    } else {
                        addMaUneImageView.setSelected(category.isChosen());
                        // Mode 0 is private preferences; the flag is written right after the
                        // pop-up is shown, so later screens skip it.
                        boolean maUnePopupShown = getActivity()
                                .getSharedPreferences("fr.fentefen.lefigarov3.settings", 0)
                                .getBoolean("fr.fentefen.lefigarov3.settings.ma_une_pop_up_shown", false);
                        // The "add to Ma Une" pop-up is shown only once
                        if (!maUnePopupShown && !ArticleDatabaseHelper.shouldHidePopUp(getActivity())) {
                            View popupLayout = ViewFinder.setVisibilityAndFind(R.id.ma_une_pop_up_layout, 0, R.id.pop_up_text, v);
                            ((TextView) popupLayout).setText(R.string.section_pop_up_add_ma_une);
                            // marginPx must be set before the offset listener below is added.
                            marginPx = getResources().getDimensionPixelSize(R.dimen.activity_double_and_half_margin);
                            AppBarLayout appBarLayout = (AppBarLayout) v.findViewById(R.id.app_bar_layout);
                            OffsetListener bld = new OffsetListener(this, 1);
                            // An equal listener is added at most once.
                            appBarLayout.addOnOffsetChangedListener(bld);
                            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0)
                                    .edit().putBoolean("fr.fentefen.lefigarov3.settings.ma_une_pop_up_shown", true).apply();
                        }
                    }
                } else {
                    View addMaUneImageView = v.findViewById(R.id.hp_ma_une_add);
                    addMaUneImageView.setVisibility(View.GONE);
                }
            }
        }

        // Both buttons send clicks to onClick; with hideBackButton the back button is only hidden.
        v.findViewById(R.id.hp_back).setOnClickListener(this);
        v.findViewById(R.id.hp_ma_une_add).setOnClickListener(this);
        if (hideBackButton) {
            v.findViewById(R.id.hp_back).setVisibility(View.GONE);
        }
        // The child list is attached on each view creation; replace drops any earlier child in the
        // container, and commitAllowingStateLoss avoids an exception if state was already saved.
        HomepageFragment homepageFragment = HomepageFragment.newInstance(categoryId, true);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.category_container, homepageFragment, null);
        fragmentTransaction.commitAllowingStateLoss();

        View appBar = v.findViewById(R.id.app_bar_layout);
        ViewRunnable runnable = new ViewRunnable(v, 3);
        ViewTagStore.attach(appBar, runnable);

        return v;
    }

    /**
     * Fetching starts here, once the view and category exist; onStart may fetch again.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        openCategory();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Back goes through normal back navigation when the player is visible or the application
        // is not an AppApplication; otherwise the application opens another activity.
        if (id != R.id.hp_ma_une_add) {
            if (id == R.id.hp_back) {
                if (AppConstants.isPlayerVisible || !(getActivity().getApplication() instanceof AppApplication)) {
                    getActivity().onBackPressed();
                } else {
                    ((LeFenbelixApplication)(AppApplication) getActivity().getApplication()).openActivity(getActivity(), 2, null);
                }
            }
        } else {
            // The button flips first; each step below reads the new selected state.
            view.setSelected(!view.isSelected());
            ContentValues contentValues = new ContentValues();
            // Saves the choice on the category row, with user_position set to the current time in
            // milliseconds.
            contentValues.put("chosen", view.isSelected());
            contentValues.put("user_position", System.currentTimeMillis());
            getActivity().getContentResolver().update(CategoryContract.CONTENT_URI, contentValues,
                    "_id = ?", new String[]{String.valueOf(categoryId)});
            // Selected picks entry 0 of categoryStringIds and unselected entry 1, each formatted
            // with title.
            int stringIndex = !view.isSelected() ? 1 : 0;
            String message = getString(AppConstants.categoryStringIds[stringIndex], this.title);
            // The snackbar is skipped when the view is already gone.
            if (getView() != null) {
                View rootView = getView();
                View container = rootView.findViewById(R.id.nested_container);
                AppHelper.showSnackbar(getActivity(), container,
                        -1, 0, message, false,
                        R.color.snackbar_custom_text, R.color.snackbar_custom_background);
            }
            // For example, adding a category titled Sport tracks the value Ajout_Sport, and
            // removing it Suppression_Sport.
            String targetStatus = view.isSelected() ? "Ajout_" : "Suppression_";
            String value = targetStatus + title;
            HashMap params = AnalyticsParams.mapOf("value", value);
            Analytics2.trackEvent(getActivity(), 13010, params);
            // The second event is sent only when adding.
            if (view.isSelected()) {
                HashMap<String, Object> trackingParams = new HashMap<>();
                trackingParams.put("page_name", title);
                trackingParams.put("page_category", "homepage");
                Analytics2.trackEvent(getActivity(), 20014, trackingParams);
            }
            // Sends action ma_une.category.changed locally, then enqueues a one-off
            // GraphQLMaUneWorker.
            LocalBroadcaster broadcast = LocalBroadcaster.getInstance(getActivity());
            Intent intent = new Intent();
            intent.setAction("ma_une.category.changed");
            broadcast.sendBroadcast(intent);
            WorkItem request = new OneTimeWorkBuilder(GraphQLMaUneWorker.class).build();
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            // Without a WorkManager instance, ErrorHelper.fail runs instead of the enqueue.
            if (workManager != null) {
                workManager.enqueue(request);
                return;
            }
            ErrorHelper.fail("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
    }

    /**
     * Picks one background job from the ID, first match wins; 74112, 74107, 74108 and 74114
     * enqueue nothing when their url or label is null or empty, and stored categories go to the
     * topic worker or EventLogger depending on isTopic.
     */
    public final void openCategory() {
        if (categoryId == 74097L) {
            EventLogger.enqueue(74097L, url, rankingType);
        } else if (categoryId == 74094L) {
            TagWorkHelper.enqueueTagWork(0, 74094L, label);
        } else if (categoryId == 74112L) {
            // 74112 fetches by keyword using url, and records it in lastSectionUrl even when it is
            // empty.
            String keyword = url;
            lastSectionUrl = keyword;
            if (keyword != null && keyword.length() > 0) {
                // Worker input is the keyword and offset 0, so the fetch starts from the first
                // result.
                LinkedHashMap args = new LinkedHashMap();
                args.put("url", keyword);
                args.put("offset", 0);
                WorkData data = new WorkData(args);
                WorkDataHelper.validate(data);
                OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLKeywordWorker.class);
                builder.workSpec.input = data;
                WorkItem request = builder.build();
                WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                if (workManager != null) {
                    workManager.enqueue(request);
                    return;
                }
                ErrorHelper.fail("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
        } else if (categoryId == 74111L) {
            CodecUtils.enqueueSearch(0, categoryId, null);
        } else if (categoryId == 74107L) {
            // 74107, 74108 and 74114 all search by label with the same input layout and differ
            // only in the worker class.
            String search1 = label;
            if (search1 != null && search1.length() > 0) {
                LinkedHashMap args = new LinkedHashMap();
                args.put("search", search1);
                args.put("offset", 0);
                WorkData data = new WorkData(args);
                WorkDataHelper.validate(data);
                OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLSearchAuthorWorker.class);
                builder.workSpec.input = data;
                WorkItem request = builder.build();
                WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                if (workManager != null) {
                    workManager.enqueue(request);
                    return;
                }
                ErrorHelper.fail("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
        } else if (categoryId == 74108L) {
            String searchTerm = label;
            if (searchTerm != null && searchTerm.length() > 0) {
                LinkedHashMap args = new LinkedHashMap();
                args.put("search", searchTerm);
                args.put("offset", 0);
                WorkData data = new WorkData(args);
                WorkDataHelper.validate(data);
                OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLSearchChiefWorker.class);
                builder.workSpec.input = data;
                WorkItem request = builder.build();
                WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                if (workManager != null) {
                    workManager.enqueue(request);
                    return;
                }
                ErrorHelper.fail("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
        } else if (categoryId == 74114L) {
            String term = label;
            if (term != null && term.length() > 0) {
                LinkedHashMap args = new LinkedHashMap();
                args.put("search", term);
                args.put("offset", 0);
                WorkData data = new WorkData(args);
                WorkDataHelper.validate(data);
                OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLRecipeDishTypeBySlugWorker.class);
                builder.workSpec.input = data;
                WorkItem request = builder.build();
                WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                if (workManager != null) {
                    workManager.enqueue(request);
                    return;
                }
                ErrorHelper.fail("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
        } else if (categoryId == 74096L) {
            // Recorded before scheduling so onStart in any instance with a different url sees the
            // change.
            lastTopicUrl = url;
            GraphQLTopicWorker.Companion.scheduleWork(categoryId, lastTopicUrl, rankingType);
        } else if (category != null) {
            if (category.isTopic()) {
                GraphQLTopicWorker.Companion.scheduleWork(categoryId, category.getUrl(), category.getRankingType());
            } else {
                EventLogger.enqueue(categoryId, category.getUrl(), category.getRankingType());
            }
        }
    }

    /**
     * Sends at most one event, first match wins: 74108 and 74107 use a new map of displayLabel,
     * label and location; topics need popupEnabled; 74112 needs searchTracked; 74114 and every
     * other ID send trackingParams under their own event code.
     */
    public final void trackPageView() {
        if (categoryId == 74108L || categoryId == 74107L) {
            HashMap<String, Object> trackingParams = new HashMap<>();
            trackingParams.put("page_name", displayLabel);
            trackingParams.put("graphql_id", label);
            trackingParams.put("location", location);
            Analytics2.trackEvent(getActivity(), 90023, trackingParams);
        } else if (isTopic) {
            if (popupEnabled) {
                Analytics2.trackEvent(getActivity(), 13006, this.trackingParams);
            }
        } else if (categoryId == 74112L) {
            if (searchTracked) {
                Analytics2.trackEvent(getActivity(), 27008, this.trackingParams);
            }
        } else if (categoryId == 74114L) {
            Analytics2.trackEvent(getActivity(), 91039, this.trackingParams);
        } else {
            Analytics2.trackEvent(getActivity(), 13006, this.trackingParams);
        }
    }

    @Override
    public final HashMap getTrackingParams() {
        return this.trackingParams;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 74100 is not a special ID in onCreateView, so its title is replaced here on every start.
        if (categoryId == 74100L) {
            trackingParams.put("title", "Abonnes_Premium");
        }
        // Fetch again when another fetch changed the shared URL: url a with lastTopicUrl b calls
        // openCategory, which sets lastTopicUrl back to a.
        if (categoryId == 74096L && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(lastTopicUrl) && !url.equals(lastTopicUrl)) {
            openCategory();
        }
        if (categoryId == 74112L && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(lastSectionUrl) && !url.equals(lastSectionUrl)) {
            openCategory();
        }
        // Runs on each start, so coming back to the screen reports the view again.
        trackPageView();
    }
}
