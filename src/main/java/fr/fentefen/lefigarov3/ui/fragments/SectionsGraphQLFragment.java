/*
 * Builds the article list for a section and adds extra cards to it. handleMainLoaderItems takes
 * the loaded mItems and inserts cards at configured positions: kiosk issue, games, notifications,
 * dynamic web widgets, subscription banners, family invite and anniversary cards. getViewId maps
 * each card's integer list id to a layout. fillView sets up the parts of a card that do not depend
 * on the bound item, such as listeners, web view settings and the video player. bindView fills
 * content from state held in fields, statics and preferences; request callbacks update that state
 * and then ask mAdapter to rebind. onStart and onStop pair the news timer, a local broadcast
 * receiver and the notification fetch, and onResume, onPause and the attach hooks drive a muted
 * anniversary video player.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import fr.fenbelix.crosswords.utils.NewGamesActivityHelper;
import fr.fenbelix.crosswords.utils.NewGamesUtils;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.ElectionCommons;
import fr.fentefen.lefigarov3.KioskCommons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.WeatherCommons;
import fr.fentefen.lefigarov3.communication.GraphQLRestClient;
import fr.fentefen.lefigarov3.communication.MediaGraphQLRestClient;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.WeatherDownloadService;
import fr.fentefen.lefigarov3.data.adapters.WeatherAdapter;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseDirect;
import fr.fentefen.lefigarov3.data.media.UnifiedPlayerManager;
import fr.fentefen.lefigarov3.data.model.DynamicWidgetItem;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;
import fr.fentefen.lefigarov3.data.model.graphql.helper.InviteFamilyResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PushListItemsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.UserSubscriptionsResponse;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.model.helper.InviteFamilyStateHelper;
import fr.fentefen.lefigarov3.data.model.helper.InviteFamilyWsJson;
import fr.fentefen.lefigarov3.data.model.helpers.VideoFenbelixAssetsResponse;
import fr.fentefen.lefigarov3.data.model.kiosk.Issue;
import fr.fentefen.lefigarov3.data.services.KioskDownloadService;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLNewsWorker;
import fr.fentefen.lefigarov3.data.workers.DynamicWidgetWorker;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;
import fr.fentefen.lefigarov3.ui.dialogs.SummaryDialog;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.ElectionViewUtils;
import fr.fentefen.lefigarov3.utils.KioskActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.lefigarov3.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.PriceFormatter;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hooks overridden from HPFragment all switch on the same integer list ids. A new card needs a
 * layout in getViewId, and its fillView and bindView cases must then find views by the ids that
 * layout contains.
 */
public class SectionsGraphQLFragment extends HPFragment {

    /**
     * Sent as videoFenbelixId in the asset request made by fillView for card 93. The tablet id is
     * chosen when CommonsBase.sIsTabletVersion is true, otherwise the smartphone id.
     */
    public static final String ANNIVERSARY_VIDEO_SMARTPHONE_ID = "1f0ea169-cd5f-6acc-9d7e-d1d17f9fb3b8";
    public static final String ANNIVERSARY_VIDEO_TABLET_ID = "1f0ea169-b717-6d00-bad2-8ff08a156b97";
    /**
     * Used in two units: as minutes for the news download timer in downloadNews and onStart, and
     * as seconds in showNewsInfo for how long the news banner stays visible. The value 5 therefore
     * gives a 5-minute refresh cycle and a 5-second banner.
     */
    private static final int HIDE_NEWS_TIME = 5;
    /**
     * onStart fetches notification items only when more than 30 minutes (1,800,000 ms) have passed
     * since mLastGettingNotificationsItems. A failed fetch resets that field to 0, so the next
     * start tries again.
     */
    private static final long MINIMAL_TIME_BETWEEN_GETING_NOTIFICATIONS = TimeUnit.MINUTES.toMillis(30);
    /**
     * Indexed as [installed][tablet][version]. The first index is 1 when the crosswords package is
     * installed, which selects the second, "play" set. The second comes from
     * UtilsBase.getTabletIndex() and must be 0 or 1. The third comes from the configured game-app
     * ad version and must be 0, 1 or 2, or the lookup in bindView throws.
     */
    private static final int[][][] GAME_APP_GFX = {
            {
                {R.drawable.game_ad_hp_smartphone_1, R.drawable.game_ad_hp_smartphone_2, R.drawable.game_ad_hp_smartphone_3},
                {R.drawable.game_ad_hp_tablet_1, R.drawable.game_ad_hp_tablet_2, R.drawable.game_ad_hp_tablet_3}
            },
            {
                {R.drawable.game_ad_hp_smartphone_1, R.drawable.game_ad_hp_smartphone_2_play, R.drawable.game_ad_hp_smartphone_3_play},
                {R.drawable.game_ad_hp_tablet_1, R.drawable.game_ad_hp_tablet_2_play, R.drawable.game_ad_hp_tablet_3_play},
            }
    };

    /**
     * The three notification rows of the notifications widget. bindView shows at most this many
     * items, and onStart requests a limit of 3 to match.
     */
    private static final int[] NOTIFICATION_ITEMS_IDS = {
            R.id.notification_1,
            R.id.notification_2,
            R.id.notification_3,
    };

    /**
     * Posted on mTimerHandler. downloadNews posts it again, so once started it repeats every
     * HIDE_NEWS_TIME minutes until onStop removes it.
     */
    Runnable mTimerRunnable = this::downloadNews;
    /**
     * Together with mHideNewsRunnable, hides the news banner HIDE_NEWS_TIME seconds after
     * showNewsInfo displays it. onStop cancels a pending hide.
     */
    Handler mHideNewsHandler = new Handler();
    Runnable mHideNewsRunnable = this::hideNewsInfo;
    /**
     * Created in onActivityCreated only for category 74088, registered in onStart and unregistered
     * in onStop. For other categories it stays null, and both of those steps are skipped.
     */
    private BroadcastReceiver mFeedbackReceiver;
    /**
     * Created on the first WEATHER item seen by handleMainLoaderItems and reused by later builds.
     * Cases 17 and 18 hand it to WeatherUtils, so it is still null if no weather item has appeared
     * yet.
     */
    private WeatherAdapter mWeatherAdapter;
    /**
     * The recent kiosk issue picked in handleMainLoaderItems. The kiosk card binds from it, and
     * progress broadcasts are applied only while it is set.
     */
    private Issue mKioskIssue = null;
    /**
     * The kiosk card view stored by fillView, so that download-progress broadcasts can update its
     * bar and percent text without a rebind.
     */
    private View mKioskWidgetView = null;
    /**
     * Raised when the user starts a download from the kiosk card. The next handleMainLoaderItems
     * that finds the issue at status 3 opens it once and clears the flag.
     */
    private boolean mCanOpenDirectlyMagazine = false;
    /**
     * Five one-shot flags, one per display stat. The first fill or bind that sends a stat clears
     * its flag, and onStart sets all of them back to true, so each display stat is sent at most
     * once per start.
     */
    private boolean mCanSendArticleTopBannerStat = true;
    private boolean mCanSendArticleWidgetStat = true;
    private boolean mCanSendAnniversaryWidgetStat = true;
    private boolean mCanSendElectionWidgetPushSubscribeStat = true;
    private boolean mCanSendElectionWidgetResultStat = true;
    /**
     * The player view and manager for the anniversary video card, created in fillView case 93. The
     * URL arrives later from the asset request, so prepareVideoView does nothing until all three
     * are set.
     */
    private PlayerView anniversaryPlayerView = null;
    private UnifiedPlayerManager anniversaryPlayerManager = null;
    private String anniversaryVideoViewUrl;
    /**
     * The latest notification items from the push list request. They are replaced only when a
     * response holds at least one item, so an empty answer keeps the previous items.
     */
    private List<HPItem> mNotifications = new ArrayList<>();
    /**
     * Start time of the last notification request, in milliseconds. A value of 0 makes the next
     * onStart send a request.
     */
    private long mLastGettingNotificationsItems = 0;
    /**
     * Set once the user toggles the notification switch. From then on, later binds keep the switch
     * row visible even when notifications are enabled.
     */
    private boolean mShowNotificationSwitchAnyway = false;
    /**
     * Handler for the repeating news timer. onStop removes its pending runs.
     */
    Handler mTimerHandler = new Handler();
    /**
     * Makes makePossibleInviteFamilyCall send its request at most once per fragment instance,
     * however many times onStart runs. It is set before the answer arrives, so a failed request is
     * not retried.
     */
    private boolean mWasInviteFamilyCallDone = false;
    /**
     * The family-sharing state from the subscription request. The invite-family card is inserted
     * and bound only while this is non-null.
     */
    private InviteFamilyStateHelper mInviteFamilyStateHelper = null;

    /**
     * Called from onViewAttached with the card's overlay view. It releases any earlier player and
     * sets up a fresh one at volume 0. It then loads the video only when the play/pause button is
     * not selected and mIsFragmentStarted is true. If the loading is skipped, the player stays set
     * up without a media item.
     */
    private void createAndAttachVideoView(ViewGroup fragmentLayout) {
        // Returns before doing any work if fillView case 93 has not yet created the player view or
        // manager.
        if (fragmentLayout == null || anniversaryPlayerView == null || anniversaryPlayerManager == null) {
            return;
        }
        releaseVideoView();
        anniversaryPlayerManager.setupPlayer();
        anniversaryPlayerManager.setVolume(0f);
        if (!fragmentLayout.findViewById(R.id.anniversary_video_card_play_pause).isSelected() && mIsFragmentStarted) {
            // do not start while a picture-in-picture video activity is running
            if (UnifiedVideoActivity.instanceCount != 0) {
                return;
            }
            // Loading goes through prepareVideoView, so nothing is loaded until the asset URL has
            // arrived.
            prepareVideoView();
        }
    }

    /**
     * Schedules the news worker and posts itself again HIDE_NEWS_TIME minutes later, forming a
     * 5-minute loop. For any category other than 74088 it does nothing and does not repost, so the
     * loop ends.
     */
    private void downloadNews() {
        if (mCategoryId == 74088L) {
            GraphQLNewsWorker.Companion.scheduleWork();
            mTimerHandler.postDelayed(mTimerRunnable, TimeUnit.MINUTES.toMillis(HIDE_NEWS_TIME));
        }
    }

    /**
     * Run from mHideNewsHandler. The null-view check covers a run that arrives after the view has
     * been destroyed.
     */
    private void hideNewsInfo() {
        if (getView() == null) {
            return;
        }
        getView().findViewById(R.id.news_layout).setVisibility(View.GONE);
    }

    /** The family-sharing state of a fragment, null until its call has answered. */
    static InviteFamilyStateHelper getInviteFamilyStateHelper(SectionsGraphQLFragment fragment) {
        return fragment.mInviteFamilyStateHelper;
    }

    /**
     * Runs from onStart. It needs a current premium user and category 74088. The done flag is set
     * only after those checks pass, so a user who becomes premium later still gets the call on a
     * later start.
     */
    private void makePossibleInviteFamilyCall() {
        if (mWasInviteFamilyCallDone) {
            return;
        }
        if (AppConstants.currentUser == null || !AppConstants.currentUser.isPremium()) {
            return;
        }
        if (mCategoryId != 74088L) {
            return;
        }
        mWasInviteFamilyCallDone = true;
        // The request variables are a small JSON object holding the current user's id, for example
        // {"userId":"abc"}. The request goes through the no-auth client.
        GraphQLRestClient.getRestGraphQLNoAuth().getUserSubscriptions(String.format("{\"userId\":\"%s\"}", AppConstants.currentUser.getId())).enqueue(new Callback<UserSubscriptionsResponse>() {
            @Override
            public void onResponse(Call<UserSubscriptionsResponse> call, Response<UserSubscriptionsResponse> response) {
                if (response.body() != null) {
                    // The state is stored even when null. Only a non-null state notifies observers
                    // of category 74088's section URI, so that the list can be reloaded and
                    // handleMainLoaderItems can insert the invite card.
                    mInviteFamilyStateHelper = response.body().getUserSubscription();
                    if (mInviteFamilyStateHelper != null && getActivity() != null) {
                        getActivity().getContentResolver().notifyChange(ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionCategory(74088L), null);
                    }
                }
            }

            // On failure the state stays null. Because the done flag is already set, this fragment
            // makes no further attempt.
            @Override
            public void onFailure(Call<UserSubscriptionsResponse> call, Throwable t) {
                //never mind
            }
        });
    }

    /**
     * Packs the category id and the isChild flag into the argument bundle under the keys
     * "category_id" and "visible".
     */
    public static SectionsGraphQLFragment newInstance(long categoryId, boolean isChild) {
        SectionsGraphQLFragment fragment = new SectionsGraphQLFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("category_id", categoryId);
        bundle.putBoolean("visible", isChild);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the anniversary URL into the player. It is called on resume, on a play tap, when the
     * asset response arrives and on attach, and it does nothing until both the manager and the URL
     * exist, so whichever of these comes last starts the loading. Exceptions thrown while setting
     * the media item go to UtilsBase.handleException instead of propagating.
     */
    private void prepareVideoView() {
        if (anniversaryPlayerManager == null || TextUtils.isEmpty(anniversaryVideoViewUrl)) {
            return;
        }
        try {
            anniversaryPlayerManager.setupMediaItem(anniversaryVideoViewUrl, null, null, null, null, false);
        } catch (Exception ex) {
            UtilsBase.handleException(ex);
        }
    }

    /**
     * Releases the player but keeps the manager object, so createAndAttachVideoView can set it up
     * again on the next attach.
     */
    private void releaseVideoView() {
        if (anniversaryPlayerManager != null) {
            anniversaryPlayerManager.releasePlayer();
        }
    }

    /**
     * Enables the invite button only when the first and last names are non-empty and the mail
     * matches Android's EMAIL_ADDRESS pattern; otherwise the button is disabled at 0.5 alpha. For
     * example, two filled names with a mail that has no domain part keep it disabled. The same
     * verdict is returned so the click handler can revalidate, and a null layout returns false.
     */
    private boolean setInviteStateOfButton(View widgetLayout) {
        if (widgetLayout != null) {
            String firstName = ((EditText) widgetLayout.findViewById(R.id.invite_family_invite_first_name)).getText().toString();
            String lastName = ((EditText) widgetLayout.findViewById(R.id.invite_family_invite_last_name)).getText().toString();
            String mail = ((EditText) widgetLayout.findViewById(R.id.invite_family_invite_mail)).getText().toString();
            boolean enable = !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName) && Patterns.EMAIL_ADDRESS.matcher(mail).matches();

            if (enable) {
                widgetLayout.findViewById(R.id.invite_family_invite_button_layout).setEnabled(true);
                widgetLayout.findViewById(R.id.invite_family_invite_button_layout).setAlpha(1f);
            } else {
                widgetLayout.findViewById(R.id.invite_family_invite_button_layout).setEnabled(false);
                widgetLayout.findViewById(R.id.invite_family_invite_button_layout).setAlpha(0.5f);
            }
            return enable;
        }
        return false;
    }

    /**
     * Shows a banner with this category's count of new items from ArticleCommons.sSectionInfo,
     * using a plural string, and schedules it to hide. The banner is hidden instead when there is
     * no section info, the count is zero or less, or the half-price subscription offer is on.
     * Called at the end of each list build and when the news-downloaded broadcast arrives.
     */
    private void showNewsInfo() {
        if (getView() == null) {
            return;
        }
        if (ArticleCommons.sSectionInfo.get(mCategoryId) == null || ArticleCommons.sSectionInfo.get(mCategoryId).getNumberOfNews() <= 0 || UtilsBase.isHalfSubscriptionOfferEnable()) {
            getView().findViewById(R.id.news_layout).setVisibility(View.GONE);
            return;
        }

        getView().findViewById(R.id.news_layout).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.news_info)).setText(getResources().getQuantityString(R.plurals.news_card_info, ArticleCommons.sSectionInfo.get(mCategoryId).getNumberOfNews(), ArticleCommons.sSectionInfo.get(mCategoryId).getNumberOfNews()));
        // The hide runs after HIDE_NEWS_TIME read as seconds, that is 5,000 ms.
        mHideNewsHandler.postDelayed(mHideNewsRunnable, TimeUnit.SECONDS.toMillis(HIDE_NEWS_TIME));

        // Tapping the banner hides it, updates the section's news download time and resets the
        // category's sections. Inside MainActivity it also sends stat 20004 and slides the news
        // list for this category into fragment_container, with a back-stack entry.
        getView().findViewById(R.id.news_info).setOnClickListener(v -> {
            if (getView() == null) {
                return;
            }

            getView().findViewById(R.id.news_layout).setVisibility(View.GONE);
            if (ArticleCommons.sSectionInfo.get(mCategoryId) != null) {
                ArticleCommons.sSectionInfo.get(mCategoryId).setLastNewsDownloadedTimeNeededToDownload();
            }
            ArticleDatabaseService.resetCategorySections(getActivity(), mCategoryId);

            // Only MainActivity gets the navigation. Other hosts just get the hide and the reset.
            if (getActivity() instanceof MainActivity) {
                StatsManager.handleStat(getActivity(), 20004, null);
                getActivity().findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.top_enter_fragment, 0, 0, 0).replace(R.id.fragment_container, SectionNewsFragment.Companion.newInstance(mCategoryId)).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Stops playback without releasing, so onResume can load the media again through
     * prepareVideoView.
     */
    private void stopVideoView() {
        if (anniversaryPlayerManager != null) {
            anniversaryPlayerManager.stopPlayer();
        }
    }

    /**
     * Fills a card's content for its list id from the current state: shared statics, preferences
     * and the fields set by requests. List ids without a case are left untouched. Several cases
     * send a stat only the first time after onStart, using the mCanSend flags, while others send
     * theirs on every bind.
     */
    @Override
    protected void bindView(View mainView, int listId, HPItem hpItem, int position) {
        switch (listId) {
            case 18: // weather data
                WeatherUtils.bindDataView(mainView, mWeatherAdapter);
                // The error flag only adds a snack message; the data view has already been bound
                // either way.
                if (WeatherCommons.sIsError) {
                    showSnack(getString(R.string.weather_error_message));
                }
                // The scroll flag is consumed here, so only the first bind after it is raised
                // scrolls the recycler back to position 0.
                if (WeatherCommons.sShouldScrollToStart) {
                    WeatherCommons.sShouldScrollToStart = false;
                    ((RecyclerView) mainView.findViewById(R.id.weather_recycler)).smoothScrollToPosition(0);
                }
                break;
            case 47: { // dynamic widget
                // handleMainLoaderItems places the widget inside OtherHpItemObject for
                // DYNAMIC_WIDGET items; an item without it is skipped.
                if (hpItem.getOtherHpItemObject() == null || hpItem.getOtherHpItemObject().getDynamicWidgetItem() == null) {
                    break;
                }
                DynamicWidgetItem item = hpItem.getOtherHpItemObject().getDynamicWidgetItem();
                // Unlike the election stats, stat 15012 is sent on every bind.
                StatsManager.handleStat(getContext(), 15012, null);
                // Compact display hides the update row; otherwise the row shows the item's
                // formatted update time.
                if (item.isCompactDisplay()) {
                    mainView.findViewById(R.id.dynamic_election_widget_update_clickable).setVisibility(View.GONE);
                } else {
                    mainView.findViewById(R.id.dynamic_election_widget_update_clickable).setVisibility(View.VISIBLE);
                    ((TextView) mainView.findViewById(R.id.dynamic_election_widget_update_text)).setText(getString(R.string.graphql_hp_dynamic_election_widget_update, item.getFormattedTime()));
                }
                try {
                    // the tag prevents reloading the same content into the web view
                    String code = "" + item.getLastDownloadTimestamp() + item.getEmbed().getCode().hashCode();
                    // The key joins the last download timestamp and the hash of the embed code, so
                    // timestamp 1000 with hash 42 gives "100042". A new download or changed code
                    // reloads the page, while plain rebinds do not. Any exception while binding,
                    // such as a missing embed, is swallowed below.
                    if (mainView.getTag() == null || !code.equals(mainView.getTag())) {
                        mainView.setTag(code);
                        // The open button appears only when the call to action has both a label
                        // and a link. A tap sends stat 15014 and opens the link as a deep link.
                        if (item.getCallToAction() != null && !TextUtils.isEmpty(item.getCallToAction().getLabel()) && !TextUtils.isEmpty(item.getCallToAction().getLink())) {
                            mainView.findViewById(R.id.dynamic_election_widget_open_layout).setVisibility(View.VISIBLE);
                            ((TextView) mainView.findViewById(R.id.dynamic_election_widget_open)).setText(item.getCallToAction().getLabel());
                            mainView.findViewById(R.id.dynamic_election_widget_open).setOnClickListener(v -> {
                                StatsManager.handleStat(getContext(), 15014, null);
                                ActivityHelper.openMainDeepLinkActivity(getActivity(), item.getCallToAction().getLink());
                            });
                        } else {
                            mainView.findViewById(R.id.dynamic_election_widget_open_layout).setVisibility(View.GONE);
                        }

                        ((WebView) mainView.findViewById(R.id.webview)).loadDataWithBaseURL("fr.fentefen.lefigarov3", StringEscapeUtils.unescapeHtml4("<html><body style=\"margin:0px; padding:0px\">" + item.getEmbed().getCode() + "</body></html>"), "text/html", "utf-8", null);
                    }
                } catch (Exception ex) {
                    //ignore it
                }
                break;
            }
            case 53: { // election push subscribe widget
                // Both election cases bind through ElectionViewUtils with a mode: 1 for push
                // subscribe and 3 for results. getViewId passes the same numbers to pick the
                // layout.
                String location = ElectionCommons.STAT_LOCATION_PUSH_SUBSCRIBE_WIDGET;
                ElectionViewUtils.INSTANCE.bindView(mainView, 1, location, getActivity());
                // Stat 58 is sent once per start for each election widget, with parameters built
                // for that widget's location.
                if (mCanSendElectionWidgetPushSubscribeStat) {
                    mCanSendElectionWidgetPushSubscribeStat = false;
                    StatsManager.handleStat(getActivity(), 58, ElectionViewUtils.INSTANCE.prepareBaseStatParams(location));
                }
                break;
            }
            case 54: { // election result widget
                String location = ElectionCommons.STAT_LOCATION_RESULT_WIDGET;
                ElectionViewUtils.INSTANCE.bindView(mainView, 3, location, getActivity());
                if (mCanSendElectionWidgetResultStat) {
                    mCanSendElectionWidgetResultStat = false;
                    StatsManager.handleStat(getActivity(), 58, ElectionViewUtils.INSTANCE.prepareBaseStatParams(location));
                }
                break;
            }
            case 67: { // abandoned article
                // Reads the saved abandoned-article title, image and URL; each is optional. A
                // missing title leaves the text view as it was, a missing image shows the
                // placeholder, and a missing URL attaches no click listener.
                SharedPreferences dataPrefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
                String subscribeArticleTitle = dataPrefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_title", null);
                String subscribeArticleImage = dataPrefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_image", null);
                String subscribeArticleUrl = dataPrefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_url", null);
                // The title is rendered as HTML followed by a non-breaking space and a colored
                // glyph.
                if (!TextUtils.isEmpty(subscribeArticleTitle)) {
                    ((TextView) mainView.findViewById(R.id.title)).setText(Html.fromHtml(subscribeArticleTitle + "\u00a0<font color=#e9b528>\u0498</font>"));
                }
                if (!TextUtils.isEmpty(subscribeArticleImage)) {
                    // The image URL is built for the dialog image width and height from the
                    // dimension resources.
                    UtilsBase.setImage((ImageView) mainView.findViewById(R.id.image), UtilsBase.buildImageUrl(subscribeArticleImage, getResources().getDimensionPixelSize(R.dimen.graphql_dialog_image_width), getResources().getDimensionPixelSize(R.dimen.graphql_dialog_image_height), false, false), true);
                } else {
                    ((ImageView) mainView.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
                }
                if (!TextUtils.isEmpty(subscribeArticleUrl)) {
                    // Opens the saved URL in the single-article screen with category 74097.
                    mainView.findViewById(R.id.article_layout).setOnClickListener(v -> ArticleActivityHelper.openSingleArticleUrlActivity(getActivity(), 74097L, subscribeArticleUrl, 5, false, false));
                }
                break;
            }
            case 93: // anniversary video card
                // Copies the player's playing state onto the play/pause button; without a manager
                // the button keeps its state.
                if (anniversaryPlayerManager != null) {
                    mainView.findViewById(R.id.anniversary_video_card_play_pause).setSelected(anniversaryPlayerManager.isPlaying());
                }
                break;
            case 101: { // solitaire
                if (getActivity() == null) {
                    break;
                }
                // The solitaire card has three states, checked in order. A saved game (a non-empty
                // solitaire_saved setting) shows resume. Otherwise, if canPlayToday with argument
                // 7 allows it, the card shows play. Otherwise it shows the subscribe prompt and
                // the locked text.
                final boolean needToShowSubscription = TextUtils.isEmpty(getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.settings.solitaire_saved", null));
                final boolean canShowGameInfo = NewGamesUtils.INSTANCE.canPlayToday(getActivity(), 7);
                ((TextView) mainView.findViewById(R.id.game_info)).setText(R.string.hp_game_solitaire_info);
                if (!needToShowSubscription) {
                    mainView.findViewById(R.id.game_subscribe_layout).setVisibility(View.GONE);
                    mainView.findViewById(R.id.game_play_layout).setVisibility(View.VISIBLE);
                    ((ImageView) mainView.findViewById(R.id.game_play_gfx)).setImageResource(R.drawable.hp_graphql_game_resume);
                    ((TextView) mainView.findViewById(R.id.game_play_text)).setText(R.string.hp_game_resume);
                } else if (canShowGameInfo) {
                    mainView.findViewById(R.id.game_subscribe_layout).setVisibility(View.GONE);
                    mainView.findViewById(R.id.game_play_layout).setVisibility(View.VISIBLE);
                    ((ImageView) mainView.findViewById(R.id.game_play_gfx)).setImageResource(R.drawable.hp_graphql_game_play);
                    ((TextView) mainView.findViewById(R.id.game_play_text)).setText(R.string.hp_game_play);
                } else {
                    mainView.findViewById(R.id.game_subscribe_layout).setVisibility(View.VISIBLE);
                    mainView.findViewById(R.id.game_play_layout).setVisibility(View.GONE);
                    ((TextView) mainView.findViewById(R.id.game_info)).setText(R.string.hp_game_locked);
                }
                break;
            }
            case 103: // seven letters training
                if (getActivity() == null) {
                    break;
                }
                // The training card shows play when canPlayToday with argument 1 allows it, and
                // otherwise the subscribe prompt and locked text; it has no resume state.
                if (NewGamesUtils.INSTANCE.canPlayToday(getActivity(), 1)) {
                    mainView.findViewById(R.id.game_subscribe_layout).setVisibility(View.GONE);
                    mainView.findViewById(R.id.game_play_layout).setVisibility(View.VISIBLE);
                    ((ImageView) mainView.findViewById(R.id.game_play_gfx)).setImageResource(R.drawable.hp_graphql_game_play);
                    ((TextView) mainView.findViewById(R.id.game_play_text)).setText(R.string.hp_game_play);
                    ((TextView) mainView.findViewById(R.id.game_info)).setText(R.string.hp_game_7_letters_normal_info);
                } else {
                    mainView.findViewById(R.id.game_subscribe_layout).setVisibility(View.VISIBLE);
                    mainView.findViewById(R.id.game_play_layout).setVisibility(View.GONE);
                    ((TextView) mainView.findViewById(R.id.game_info)).setText(R.string.hp_game_locked);
                }
                break;
            case 30: // game app
                // The click stat records whether the crosswords app was installed at click time,
                // then opens the app or leads to its installation. The artwork is chosen again
                // from GAME_APP_GFX on every bind, so installing the app switches to the play set
                // on the next bind.
                mainView.findViewById(R.id.game_card_app_clickable).setOnClickListener(view -> {
                    Map<String, Object> params = new HashMap<>();
                    params.put("app_status", UtilsBase.isAppInstalled(getActivity(), "fr.fenbelix.crosswords") ? "open" : "download");
                    StatsManager.handleStat(getActivity(), 38, params);
                    UtilsBase.openOrInstallApp(getActivity(), "fr.fenbelix.crosswords");
                });
                ((ImageView) mainView.findViewById(R.id.game_card_app_gfx)).setImageResource(GAME_APP_GFX[UtilsBase.isAppInstalled(getActivity(), "fr.fenbelix.crosswords") ? 1 : 0][UtilsBase.getTabletIndex()][CommonsBase.sConfiguration.getGameAppAdInHpVersion()]);
                break;
            case 50: // kiosk
                // Bound only when handleMainLoaderItems found a recent issue. Stat 21002 is then
                // sent on every bind.
                if (mKioskIssue == null) {
                    break;
                }
                StatsManager.handleStat(getActivity(), 21002, mKioskIssue.getStatMap("widgetHP"));

                UtilsBase.setImage(((ImageView) mainView.findViewById(R.id.kiosk_gfx)), mKioskIssue.getMainImage(), true);
                ((TextView) mainView.findViewById(R.id.kiosk_date)).setText(mKioskIssue.getHPDate());
                ((TextView) mainView.findViewById(R.id.kiosk_header)).setText(mKioskIssue.isNew() ? R.string.hp_kiosk_header_new : R.string.hp_kiosk_header);
                mainView.findViewById(R.id.kiosk_new_newspaper).setVisibility(mKioskIssue.isNew() ? View.VISIBLE : View.GONE);

                // The index button sends stat 21003 and opens the summary dialog for the issue id.
                mainView.findViewById(R.id.kiosk_index).setOnClickListener(view -> {
                    StatsManager.handleStat(getActivity(), 21003, mKioskIssue.getStatMap("widgetHP"));
                    SummaryDialog.Companion.newInstance(mKioskIssue.getId()).show(getActivity().getSupportFragmentManager(), "SummaryDialog");
                });

                // The issue status drives the buttons: 1 shows download, 2 shows the progress
                // layout and 3 shows open. Any other value shows none of them.
                if (mKioskIssue.getStatus() == 1) {
                    mainView.findViewById(R.id.kiosk_download_clickable).setVisibility(View.VISIBLE);
                    mainView.findViewById(R.id.kiosk_download_clickable).setOnClickListener(view -> {
                        StatsManager.handleStat(getActivity(), 21004, mKioskIssue.getStatMap("widgetHP"));
                        // The flag lets the next list build open the issue once it reaches status
                        // 3. Meanwhile the card switches to the progress view right away instead
                        // of waiting for a rebind.
                        mCanOpenDirectlyMagazine = true;
                        mainView.findViewById(R.id.kiosk_download_clickable).setVisibility(View.GONE);
                        mainView.findViewById(R.id.kiosk_progress_layout).setVisibility(View.VISIBLE);
                        KioskDownloadService.Companion.downloadPdf(getActivity(), mKioskIssue.getId());
                    });
                } else {
                    mainView.findViewById(R.id.kiosk_download_clickable).setVisibility(View.GONE);
                }

                if (mKioskIssue.getStatus() == 3) {
                    mainView.findViewById(R.id.kiosk_open_clickable).setVisibility(View.VISIBLE);
                    mainView.findViewById(R.id.kiosk_open_clickable).setOnClickListener(view -> {
                        KioskActivityHelper.INSTANCE.openPdf(getActivity(), mKioskIssue, "manual", "widgetHP");
                    });
                } else {
                    mainView.findViewById(R.id.kiosk_open_clickable).setVisibility(View.GONE);
                }

                if (mKioskIssue.getStatus() == 2) {
                    mainView.findViewById(R.id.kiosk_progress_layout).setVisibility(View.VISIBLE);
                } else {
                    mainView.findViewById(R.id.kiosk_progress_layout).setVisibility(View.GONE);
                }

                break;
            case 99: { // notifications widget
                // With no notifications yet the card is hidden. The request in onStart later fills
                // the list and rebinds this position.
                if (mNotifications.size() <= 0) {
                    mainView.setVisibility(View.GONE);
                    break;
                }
                mainView.setVisibility(View.VISIBLE);
                // All rows are hidden first, and the loop below shows one per available item, so
                // fewer than three items leave the remaining rows hidden.
                for (int n : NOTIFICATION_ITEMS_IDS) {
                    mainView.findViewById(n).setVisibility(View.GONE);
                }

                SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                // Notifications count as enabled only when both system and app notifications are
                // on and the stored level, which defaults to 3, is above 0.
                boolean isNotificationEnable = UtilsBase.isSystemAndAppNotificationsEnabled(getActivity()) && prefs.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3) > 0;

                // The switch row appears when notifications are off, or once the user has touched
                // the switch during this fragment's life.
                if (isNotificationEnable && !mShowNotificationSwitchAnyway) {
                    mainView.findViewById(R.id.notification_enable_layout).setVisibility(View.GONE);
                } else {
                    mainView.findViewById(R.id.notification_enable_layout).setVisibility(View.VISIBLE);
                    ((Switch) mainView.findViewById(R.id.notification_enable_switch)).setChecked(isNotificationEnable);
                    ((Switch) mainView.findViewById(R.id.notification_enable_switch)).setOnCheckedChangeListener((view, isChecked) -> {
                        mShowNotificationSwitchAnyway = true;
                        // Turning on sends stat 40, stores the enabled flag and restores level 3
                        // if it was 0. If system notifications are allowed, the app then
                        // subscribes to pushes. Otherwise the switch is turned back off and either
                        // the push pop-up or the permission request is shown.
                        if (isChecked) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("location", "hpAlertsWidget");
                            StatsManager.handleStat(getActivity(), 40, params);

                            // commit() writes synchronously, so these values are stored before the
                            // steps that follow run.
                            prefs.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).commit();
                            if (prefs.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3) == 0) {
                                prefs.edit().putInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3).commit();
                            }

                            if (UtilsBase.areSystemNotificationEnabled(getActivity())) {
                                if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                                    ((LeFenbelixApplicationInterface) getActivity().getApplication()).subscribeToAllPushes();
                                }
                            } else {
                                // Reverted because the system still blocks notifications; the
                                // stored flag and level stay as just written.
                                view.setChecked(false);
                                if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                                    if (getActivity() != null) {
                                        UtilsBase.showPushPopUp(getActivity().findViewById(R.id.push_info_pop_up_background));
                                    }
                                } else {
                                    UtilsBase.requestNotificationPermission(getActivity());
                                }
                            }
                        } else {
                            // Turning off stores false and calls the same subscribeToAllPushes
                            // method as turning on.
                            prefs.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", false).commit();
                            if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                                ((LeFenbelixApplicationInterface) getActivity().getApplication()).subscribeToAllPushes();
                            }
                        }
                    });
                }

                // Loops up to the smaller of 3 and the item count, so 2 items show rows 0 and 1.
                // The last argument to proceedWithItem is false only for the first row.
                for (int i = 0; i < NOTIFICATION_ITEMS_IDS.length && i < mNotifications.size(); i++) {
                    ArticleBaseLinkProfile itemToDisplay = mNotifications.get(i).getItem();
                    mainView.findViewById(NOTIFICATION_ITEMS_IDS[i]).setVisibility(View.VISIBLE);
                    PushListItemsFragment.Companion.proceedWithItem(mainView.findViewById(NOTIFICATION_ITEMS_IDS[i]), itemToDisplay, mNotifications.get(i).getOtherHpItemObject().getTimestamp(), i != 0);
                    // A click sends stat 48 with the plain-text title and the link. It then opens
                    // an article URL in the article screen, or else a non-empty link through
                    // ACTION_VIEW. Any exception, such as no activity being able to handle the
                    // intent, goes to UtilsBase.handleException.
                    mainView.findViewById(NOTIFICATION_ITEMS_IDS[i]).findViewById(R.id.clickable).setOnClickListener(v -> {
                        try {
                            Map<String, Object> params = new HashMap<>();
                            params.put("location", "hpAlertsWidget");
                            params.put("article_title", Html.fromHtml(itemToDisplay.getTitle()).toString());
                            params.put("link_url", itemToDisplay.getUrl());
                            StatsManager.handleStat(getActivity(), 48, params);

                            if (itemToDisplay.getArticleBase() != null) {
                                ArticleActivityHelper.openSingleArticleUrlActivity(getActivity(), 74115L, itemToDisplay.getArticleBase().getUrl(), 0, false, false);
                            } else if (!TextUtils.isEmpty(itemToDisplay.getLinkProfile().getUrl())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemToDisplay.getLinkProfile().getUrl()));
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                getActivity().startActivity(intent);
                            }
                        } catch (Exception ex) {
                            UtilsBase.handleException(ex);
                        }
                    });
                }

                // The see-all button sends stat 50 and, inside MainActivity, replaces
                // fragment_container with the push list, adding a back-stack entry.
                mainView.findViewById(R.id.notifications_go_to).setOnClickListener(v -> {
                    Map<String, Object> params = new HashMap<>();
                    params.put("location", "hpAlertsWidget");
                    params.put("button_action", "see_last_alerts");
                    StatsManager.handleStat(getActivity(), 50, params);

                    if (getActivity() instanceof MainActivity) {
                        getActivity().findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, PushListItemsFragment.Companion.newInstance("hpAlertsWidget")).addToBackStack(null).commit();
                    }
                });
                break;
            }
            case 100: // invite family widget
                // The card has two modes taken from the state helper: an invite form, or an
                // invited summary shown after a successful invite.
                if (mInviteFamilyStateHelper == null) {
                    break;
                }
                if (mInviteFamilyStateHelper.isInInviteState()) {
                    mainView.findViewById(R.id.invite_family_invite_layout).setVisibility(View.VISIBLE);
                    mainView.findViewById(R.id.invite_family_invited_layout).setVisibility(View.GONE);
                    setInviteStateOfButton(mainView);
                    ((TextView) mainView.findViewById(R.id.invite_family_invite_info)).setText(Html.fromHtml(getString(mInviteFamilyStateHelper.getTotalSlots() > 1 ? R.string.invite_family_info : R.string.invite_family_one_info, mInviteFamilyStateHelper.getTotalSlots())));
                    // More than 1 free slot uses the plural string; otherwise the singular one is
                    // used, including for 0.
                    if (mInviteFamilyStateHelper.getFreeSlots() > 1) {
                        ((TextView) mainView.findViewById(R.id.invite_family_invite_left_text)).setText(getString(R.string.invite_family_accounts_left, mInviteFamilyStateHelper.getFreeSlots()));
                    } else {
                        ((TextView) mainView.findViewById(R.id.invite_family_invite_left_text)).setText(getString(R.string.invite_family_accounts_left_one, mInviteFamilyStateHelper.getFreeSlots()));
                    }

                    LayoutInflater lf = LayoutInflater.from(getActivity());
                    ViewGroup linearLeft = mainView.findViewById(R.id.invite_family_invite_left_items);
                    // The slots are rebuilt on every bind. Removing the old views first keeps
                    // their number equal to the total slot count.
                    linearLeft.removeAllViews();
                    for (int i = 0; i < mInviteFamilyStateHelper.getTotalSlots(); i++) {
                        View v = lf.inflate(R.layout.view_invite_family_slot_item, linearLeft, false);
                        int pos = i;
                        // Slots from index (total minus free) onward are selected, marking the
                        // free slots at the end. For example, 4 total and 1 free selects only slot
                        // 3.
                        v.findViewById(R.id.slot).setSelected(pos >= mInviteFamilyStateHelper.getTotalSlots() - mInviteFamilyStateHelper.getFreeSlots());
                        linearLeft.addView(v);
                    }
                } else {
                    mainView.findViewById(R.id.invite_family_invite_layout).setVisibility(View.GONE);
                    mainView.findViewById(R.id.invite_family_invited_layout).setVisibility(View.VISIBLE);

                    // The header keeps its layout text when no invited name is stored.
                    if (!TextUtils.isEmpty(mInviteFamilyStateHelper.getInvitedFamilyName())) {
                        ((TextView) mainView.findViewById(R.id.invite_family_invited_header)).setText(getString(R.string.invite_family_invited_header, mInviteFamilyStateHelper.getInvitedFamilyName()));
                    }

                    // In the invited mode the slot row appears only while free slots remain.
                    if (mInviteFamilyStateHelper.getFreeSlots() > 0) {
                        mainView.findViewById(R.id.invite_family_invited_left_layout).setVisibility(View.VISIBLE);

                        if (mInviteFamilyStateHelper.getFreeSlots() > 1) {
                            ((TextView) mainView.findViewById(R.id.invite_family_invited_left_text)).setText(getString(R.string.invite_family_accounts_left, mInviteFamilyStateHelper.getFreeSlots()));
                        } else {
                            ((TextView) mainView.findViewById(R.id.invite_family_invited_left_text)).setText(getString(R.string.invite_family_accounts_left_one, mInviteFamilyStateHelper.getFreeSlots()));
                        }

                        LayoutInflater lf = LayoutInflater.from(getActivity());
                        ViewGroup linearLeft = mainView.findViewById(R.id.invite_family_invited_left_items);
                        linearLeft.removeAllViews();
                        for (int i = 0; i < mInviteFamilyStateHelper.getTotalSlots(); i++) {
                            View v = lf.inflate(R.layout.view_invite_family_slot_item, linearLeft, false);
                            int pos = i;
                            v.findViewById(R.id.slot).setSelected(pos >= mInviteFamilyStateHelper.getTotalSlots() - mInviteFamilyStateHelper.getFreeSlots());
                            linearLeft.addView(v);
                        }
                    } else {
                        mainView.findViewById(R.id.invite_family_invited_left_layout).setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Sets up the parts of a card that do not depend on the bound item: margins, listeners, web
     * view settings, game artwork and the anniversary player. Some cases also send a one-shot
     * display stat, or store views in fields for later updates.
     */
    @Override
    protected void fillView(final View mainView, int listId) {
        switch (listId) {
            case 18: // weather data
                WeatherUtils.formatDataView(mainView, mWeatherAdapter);
                break;
            case 17: // weather setup
                // The activity is passed as the snack target only if it implements
                // SnackMessageSimplified; otherwise null is passed.
                WeatherUtils.formatSetupView(mainView, this, mCategoryId, (getActivity() != null && getActivity() instanceof SnackMessageSimplified) ? (SnackMessageSimplified) getActivity() : null);
                break;
            case 90: // subscription status
                ((ViewGroup.MarginLayoutParams) mainView.findViewById(R.id.subscription_status_layout).getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                // The top margin comes from default_items_padding. The click is handled even when
                // its condition fails; it just does nothing then.
                mainView.findViewById(R.id.subscription_status_layout).setOnClickListener(v -> {
                    // Opens the data-sharing screen only when ConsentUtils.isSubscriber() is false and another app
                    // offers a usable subscription.
                    if (!ConsentUtils.isSubscriber() && UtilsBase.isThereAnyUsableSubscriptionFromOtherApps()) {
                        BaseActivityHelper.openShareDataActivity(getActivity());
                    }
                });
                break;
            case 56: { // special subscription offer top banner
                // Nothing is shown without a special offer. The banner text falls back to the
                // configured top banner title when the offer's own text is empty.
                final FlashOfferSubscriptionItem item = CommonsBase.sSpecialSubscriptionOffer;
                if (item == null) {
                    break;
                }
                if (!TextUtils.isEmpty(item.getHpTopBannerInfo())) {
                    ((TextView) mainView.findViewById(R.id.subscription_text)).setText(CommonsBase.sSpecialSubscriptionOffer.getHpTopBannerInfo());
                } else {
                    ((TextView) mainView.findViewById(R.id.subscription_text)).setText(CommonsBase.sConfiguration.getHpSubscriptionTopBannerTitle());
                }
                // getLayoutId is 1-based: layout id 1 picks index 0 of both RESTRICTED_TEXT and
                // RESTRICTED_BACKGROUND. An id outside the arrays' range throws here.
                int layoutIndex = CommonsBase.sSpecialSubscriptionOffer.getLayoutId() - 1;
                ((TextView) mainView.findViewById(R.id.subscription_text)).setTextColor(UtilsBase.getColor(mainView.getResources(), CommonsBase.RESTRICTED_TEXT[layoutIndex]));
                mainView.findViewById(R.id.layout_margin).setBackgroundColor(UtilsBase.getColor(mainView.getResources(), CommonsBase.RESTRICTED_BACKGROUND[layoutIndex]));
                // A tap sends stat 13014 and opens the premium subscribe screen with argument 10.
                mainView.findViewById(R.id.main_view).setOnClickListener(v -> {
                    StatsManager.handleStat(getActivity(), 13014, null);
                    ActivityHelper.openPremiumSubscribeActivity(getActivity(), 10, null, null, null);
                });
                break;
            }
            case 92: { // anniversary widget
                // The widget needs a configured anniversary offer. The churn id goes into the
                // params map shared by display stat 13020, sent once per start, and click stat
                // 13021.
                if (CommonsBase.sConfiguration.getAnniversaryOffer() == null) {
                    break;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("churn_offer", UtilsBase.getAnniversaryOfferChurnId());
                if (mCanSendAnniversaryWidgetStat) {
                    mCanSendAnniversaryWidgetStat = false;
                    StatsManager.handleStat(getActivity(), 13020, params);
                }
                mainView.findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(v -> {
                    StatsManager.handleStat(getActivity(), 13021, params);
                    ActivityHelper.openPremiumSubscribeActivity(getActivity(), 18, null, null, null);
                });
                // Both prices come from the same product id, with the intro flag true and then
                // false. An empty result from either stops the setup and leaves the layout's
                // default texts.
                final String introPrice = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_prem_2m12", true, 1);
                final String fullPrice = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_prem_2m12", false, 1);
                if (TextUtils.isEmpty(introPrice) || TextUtils.isEmpty(fullPrice)) {
                    break;
                }
                // When the prices differ, the configured titles are shown with $intro_price and
                // $full_price replaced by the formatted prices. When they are equal, the special
                // line is hidden and only the full price is shown, using the normal_price_used
                // string.
                if (!introPrice.equals(fullPrice)) {
                    mainView.findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.VISIBLE);
                    if (CommonsBase.sConfiguration.getAnniversaryOffer() != null) {
                        ((TextView) mainView.findViewById(R.id.restriction_anniversary_special_price)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getTitleTop().replace("$intro_price", introPrice));
                        ((TextView) mainView.findViewById(R.id.restriction_anniversary_normal_price)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getTitleBottom().replace("$full_price", fullPrice));
                    } else {
                        ((TextView) mainView.findViewById(R.id.restriction_anniversary_special_price)).setText(getString(R.string.restricted_anniversary_special_price, introPrice));
                        ((TextView) mainView.findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price, fullPrice));
                    }
                } else {
                    mainView.findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.GONE);
                    ((TextView) mainView.findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price_used, fullPrice));
                }
                break;
            }
            case 100: { // invite family widget
                // Each field revalidates the button on every text change. The Done action moves
                // focus to the next field when the current one is non-empty, and on the mail field
                // any editor action presses the invite button if it is enabled.
                final EditText inviteFirstName = mainView.findViewById(R.id.invite_family_invite_first_name);
                final EditText inviteLastName = mainView.findViewById(R.id.invite_family_invite_last_name);
                final EditText inviteMail = mainView.findViewById(R.id.invite_family_invite_mail);

                inviteFirstName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setInviteStateOfButton(mainView);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                inviteFirstName.setOnEditorActionListener((textView, i, keyEvent) -> {
                    if (i == EditorInfo.IME_ACTION_DONE && inviteFirstName.getText().toString().length() > 0) {
                        inviteLastName.requestFocus();
                    }
                    // Returning false leaves the action to the default handling as well.
                    return false;
                });
                inviteLastName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setInviteStateOfButton(mainView);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                inviteLastName.setOnEditorActionListener((textView, i, keyEvent) -> {
                    if (i == EditorInfo.IME_ACTION_DONE && inviteLastName.getText().toString().length() > 0) {
                        inviteMail.requestFocus();
                    }
                    return false;
                });
                inviteMail.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setInviteStateOfButton(mainView);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                inviteMail.setOnEditorActionListener((textView, i, keyEvent) -> {
                    if (mainView.findViewById(R.id.invite_family_invite_button_layout).isEnabled()) {
                        mainView.findViewById(R.id.invite_family_invite_button).callOnClick();
                    }
                    return false;
                });

                // A click revalidates the fields. With valid input and a known state it closes the
                // keyboard, disables the button while the request runs and sends stat 30001. It
                // then posts the AddBeneficiary mutation, with the purchase id, names and mail
                // serialized by Gson into the variables.
                mainView.findViewById(R.id.invite_family_invite_button).setOnClickListener(v -> {
                    final String firstName = inviteFirstName.getText().toString();
                    final String lastName = inviteLastName.getText().toString();
                    final String mail = inviteMail.getText().toString();
                    boolean areInfoOk = setInviteStateOfButton(mainView);
                    if (areInfoOk && mInviteFamilyStateHelper != null) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inviteMail.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        mainView.findViewById(R.id.invite_family_invite_button_layout).setEnabled(false);
                        mainView.findViewById(R.id.invite_family_invite_button_layout).setAlpha(0.5f);

                        StatsManager.handleStat(getActivity(), 30001, mInviteFamilyStateHelper.getStatMap());
                        InviteFamilyWsJson input = new InviteFamilyWsJson(mInviteFamilyStateHelper.getPurchaseId(), firstName, lastName, mail);

                        GraphQLRestClient.getRestGraphQLNoAuth().inviteFamily(
                                UtilsBase.createRequestBody(String.format("{\"query\":\"mutation AddBeneficiary($input: AddBeneficiaryInput!) {accountMutations {addBeneficiary(input: $input) {id userId firstName lastName email}}}\",\"variables\":{\"input\":%s}}", CommonsLowerBase.sGson.toJson(input)))
                        ).enqueue(new Callback<InviteFamilyResponse>() {
                            @Override
                            public void onResponse(Call<InviteFamilyResponse> call, Response<InviteFamilyResponse> response) {
                                // Any body counts as success. The local state drops one free slot,
                                // records the invited name, switches to the invited mode, clears
                                // the fields and rebinds every card. A null body shows the error
                                // toast instead. In both cases the button is then re-enabled or
                                // not according to the current fields, so cleared fields leave it
                                // disabled.
                                if (response.body() != null && mInviteFamilyStateHelper != null) {
                                    // Updated locally without asking the server again: 2 free
                                    // slots become 1.
                                    mInviteFamilyStateHelper.setFreeSlots(mInviteFamilyStateHelper.getFreeSlots() - 1);
                                    mInviteFamilyStateHelper.setInvitedFamilyName(firstName + " " + lastName);
                                    mInviteFamilyStateHelper.setInInviteState(false);
                                    Toast.makeText(getActivity(), R.string.invite_family_invite_well_sent, Toast.LENGTH_LONG).show();

                                    inviteFirstName.setText("");
                                    inviteLastName.setText("");
                                    inviteMail.setText("");
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(getActivity(), R.string.invite_family_invite_error, Toast.LENGTH_LONG).show();
                                }
                                setInviteStateOfButton(mainView);
                            }

                            @Override
                            public void onFailure(Call<InviteFamilyResponse> call, Throwable t) {
                                // After a network failure the fields still hold their text, so
                                // revalidating re-enables the button for another try.
                                setInviteStateOfButton(mainView);
                                Toast.makeText(getActivity(), R.string.invite_family_invite_error, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });

                // The invited-mode button sends stat 30003 and switches the local state back to
                // the invite form. notifyDataSetChanged rebinds all cards, so bindView shows the
                // form.
                mainView.findViewById(R.id.invite_family_invited_button).setOnClickListener(v -> {
                    if (mInviteFamilyStateHelper != null) {
                        StatsManager.handleStat(getActivity(), 30003, mInviteFamilyStateHelper.getStatMap());
                        mInviteFamilyStateHelper.setInInviteState(true);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                break;
            }
            case 93: // anniversary video card
                // Tapping the overlay opens a fixed web page in the in-app web view.
                mainView.findViewById(R.id.anniversary_video_card_overlay).setOnClickListener(v -> BaseActivityHelper.openWebViewActivity(getActivity(), "https://anniversary.example/?utm_source=News-App&utm_medium=app_menu&utm_campaign=anniversary", null, null));

                // The view and manager are stored in fields shared with the lifecycle methods.
                // Each time this case runs, a new manager replaces the earlier one.
                anniversaryPlayerView = mainView.findViewById(R.id.anniversary_video_card_player_view);

                // The listener keeps the card in step with the player. The player view is shown
                // only while playing, the play/pause button appears once the player is ready, and
                // both are hidden on an error.
                anniversaryPlayerManager = new UnifiedPlayerManager(getActivity(), anniversaryPlayerView, null, new ImaAdsLoader.Builder(getActivity()).build(), new UnifiedPlayerManager.Listener() {
                    @Override
                    public void onIsPlayingChanged(boolean isPlaying) {
                        if (anniversaryPlayerView != null) {
                            anniversaryPlayerView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
                            if (getView() != null && getView().findViewById(R.id.anniversary_video_card_play_pause) != null) {
                                getView().findViewById(R.id.anniversary_video_card_play_pause).setSelected(!isPlaying);
                            }
                        }
                    }

                    @Override
                    public void onPlaybackStateChanged(int playbackState) {
                        if (playbackState == Player.STATE_READY) {
                            mainView.findViewById(R.id.anniversary_video_card_play_pause).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPlayerError(@NonNull PlaybackException error) {
                        anniversaryPlayerView.setVisibility(View.GONE);
                        mainView.findViewById(R.id.anniversary_video_card_play_pause).setVisibility(View.GONE);
                    }
                });
                // Ads are skipped and the player controls are hidden, leaving the play/pause
                // button as the only control.
                anniversaryPlayerManager.setSkipAds(true);
                anniversaryPlayerView.setUseController(false);
                // While playing, a tap goes through startPausePlayer. Otherwise it loads the media
                // item again through prepareVideoView instead of resuming.
                mainView.findViewById(R.id.anniversary_video_card_play_pause).setOnClickListener(view -> {
                    if (anniversaryPlayerManager != null) {
                        if (anniversaryPlayerManager.isPlaying()) {
                            anniversaryPlayerManager.startPausePlayer();
                        } else {
                            prepareVideoView();
                        }
                    }
                });
                // Requests the assets for the tablet or smartphone video id. A non-empty URL is
                // stored and loaded; a failure or an empty answer leaves the card without video.
                MediaGraphQLRestClient.getRestGraphQL().getVideoFenbelixAssets(String.format("{\n" +
                        "\"videoFenbelixId\": \"%s\"}", CommonsBase.sIsTabletVersion ? ANNIVERSARY_VIDEO_TABLET_ID : ANNIVERSARY_VIDEO_SMARTPHONE_ID)).enqueue(new Callback<VideoFenbelixAssetsResponse>() {
                    @Override
                    public void onResponse(Call<VideoFenbelixAssetsResponse> call, Response<VideoFenbelixAssetsResponse> response) {
                        if (response.body() != null) {
                            String video = response.body().getVideo();
                            if (!TextUtils.isEmpty(video)) {
                                anniversaryVideoViewUrl = video;
                                prepareVideoView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoFenbelixAssetsResponse> call, Throwable t) {
                        Log.d("", "");
                    }
                });
                break;
            case 91: // anniversary subscribe offer
                // Uses the same stat, 13014, and the same subscribe argument, 10, as the special
                // offer banner.
                mainView.findViewById(R.id.hp_subscribe_anniversary_subscribe).setOnClickListener(v -> {
                    StatsManager.handleStat(getActivity(), 13014, null);
                    ActivityHelper.openPremiumSubscribeActivity(getActivity(), 10, null, null, null);
                });
                break;
            case 66: { // subscribe article top banner
                // The saved title, if any, is added to display stat 13016, sent once per start,
                // and to click stat 13017. The location value topbarAbandonCart separates these
                // from the widget's stats.
                final String subscribeArticleTitle = getActivity() != null ? getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.data.subscribe_article_title", null) : null;
                if (mCanSendArticleTopBannerStat) {
                    mCanSendArticleTopBannerStat = false;
                    Map<String, Object> params2 = new HashMap<>();
                    if (!TextUtils.isEmpty(subscribeArticleTitle)) {
                        params2.put("article_title", subscribeArticleTitle);
                    }
                    params2.put("location", "topbarAbandonCart");
                    StatsManager.handleStat(getActivity(), 13016, params2);
                }
                mainView.findViewById(R.id.main_view).setOnClickListener(view -> {
                    Map<String, Object> params2 = new HashMap<>();
                    if (!TextUtils.isEmpty(subscribeArticleTitle)) {
                        params2.put("article_title", subscribeArticleTitle);
                    }
                    params2.put("location", "topbarAbandonCart");
                    StatsManager.handleStat(getActivity(), 13017, params2);
                    ActivityHelper.openPremiumSubscribeActivity(getActivity(), 15, null, null, null);
                });
                break;
            }
            case 67: { // abandoned article widget
                // Follows the top banner's pattern, but with location widgetAbandonCart and
                // subscribe argument 14.
                final String subscribeCardArticleTitle = getActivity() != null ? getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.data.subscribe_article_title", null) : null;
                if (mCanSendArticleWidgetStat) {
                    mCanSendArticleWidgetStat = false;
                    Map<String, Object> params2 = new HashMap<>();
                    if (!TextUtils.isEmpty(subscribeCardArticleTitle)) {
                        params2.put("article_title", subscribeCardArticleTitle);
                    }
                    params2.put("location", "widgetAbandonCart");
                    StatsManager.handleStat(getActivity(), 13016, params2);
                }
                mainView.findViewById(R.id.open).setOnClickListener(view -> {
                    Map<String, Object> params2 = new HashMap<>();
                    if (!TextUtils.isEmpty(subscribeCardArticleTitle)) {
                        params2.put("article_title", subscribeCardArticleTitle);
                    }
                    params2.put("location", "widgetAbandonCart");
                    StatsManager.handleStat(getActivity(), 13017, params2);
                    ActivityHelper.openPremiumSubscribeActivity(getActivity(), 14, null, null, null);
                });
                break;
            }
            case 50: // kiosk
                // The view is kept so progress broadcasts can update it. The bar's maximum of 100
                // matches the percentage extra.
                mKioskWidgetView = mainView;
                ((ProgressBar) mainView.findViewById(R.id.kiosk_progress_bar)).setMax(100);
                break;
            case 101: // solitaire
            case 102: // seven letters daily challenge
            case 103: // seven letters training
                ((TextView) mainView.findViewById(R.id.game_title)).setText(listId == 101 ? R.string.hp_game_solitaire : R.string.hp_game_7_letters);
                // Cases 101 to 103 share one layout, and the title, the "avec" line and the
                // artwork depend on the id. Only the daily challenge fixes its play state here;
                // 101 and 103 get their play or locked state in bindView.
                mainView.findViewById(R.id.game_avec).setVisibility(listId == 101 ? View.GONE : View.VISIBLE);
                if (listId == 101) {
                    ((ImageView) mainView.findViewById(R.id.game_gfx)).setImageResource(R.drawable.hp_graphql_game_solitaire);
                    mainView.findViewById(R.id.game_play_layout).setOnClickListener(view -> {
                        NewGamesActivityHelper.INSTANCE.openSolitaire(getActivity(), "hp");
                    });
                } else if (listId == 102) {
                    ((ImageView) mainView.findViewById(R.id.game_gfx)).setImageResource(R.drawable.hp_graphql_game_7_letters_daily);
                    ((TextView) mainView.findViewById(R.id.game_info)).setText(R.string.hp_game_7_letters_daily_info);
                    mainView.findViewById(R.id.game_subscribe_layout).setVisibility(View.GONE);
                    mainView.findViewById(R.id.game_play_layout).setVisibility(View.VISIBLE);
                    // The daily challenge opens seven letters with argument 2 and training with
                    // argument 1, both with origin "hp".
                    mainView.findViewById(R.id.game_play_layout).setOnClickListener(view -> {
                        NewGamesActivityHelper.INSTANCE.openSevenLetters(getActivity(), 2, "hp");
                    });
                } else {
                    ((ImageView) mainView.findViewById(R.id.game_gfx)).setImageResource(R.drawable.hp_graphql_game_7_letters_normal);
                    mainView.findViewById(R.id.game_play_layout).setOnClickListener(view -> {
                        NewGamesActivityHelper.INSTANCE.openSevenLetters(getActivity(), 1, "hp");
                    });
                }
                // The subscribe button is wired for all three ids, although 102 keeps its
                // subscribe layout hidden.
                mainView.findViewById(R.id.game_subscribe).setOnClickListener(view -> {
                    ActivityHelper.openPremiumSubscribeActivity(getActivity(), 7, null, null, null);
                });
                break;
            case 47: { // dynamic widget
                // The update button sends stat 15013 and schedules a new widget download. bindView
                // reloads the web view once the timestamp in its tag key changes.
                mainView.findViewById(R.id.dynamic_election_widget_update_clickable).setOnClickListener(v -> {
                    StatsManager.handleStat(getContext(), 15013, null);
                    DynamicWidgetWorker.Companion.scheduleWork();
                });
                WebView webView = ((WebView) mainView.findViewById(R.id.webview));
                // JavaScript and UTF-8 are set here so the embed HTML that bindView loads into
                // this web view runs with them.
                webView.setTag("webview");
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                break;
            }
        }
    }

    /**
     * Maps list ids to layouts. Tablet devices get their own anniversary video layout, and the two
     * election ids use ElectionViewUtils' layouts for modes 1 and 3. Unknown ids return -1.
     */
    @Override
    protected int getViewId(int listId) {
        switch (listId) {
            case 17:
                return R.layout.card_weather_setup;
            case 18:
                return R.layout.card_weather_data;
            case 90:
                return R.layout.graphql_hp_subscription_status;
            case 92:
                return R.layout.graphql_hp_anniversary_widget;
            case 100:
                return R.layout.graphql_hp_invite_family;
            case 93:
                if (CommonsBase.sIsTabletDevice) {
                    return R.layout.graphql_hp_anniversary_video_card_tablet;
                }
                return R.layout.graphql_hp_anniversary_video_card_smartphone;
            case 91:
                return R.layout.graphql_hp_subscribe_anniversary_offer;
            case 56:
                return R.layout.graphql_hp_subscription_top_banner;
            case 99:
                return R.layout.graphql_hp_main_notification_item;
            case 101:
            case 102:
            case 103:
                return R.layout.graphql_hp_game;
            case 30:
                return R.layout.card_game_app;
            case 50:
                return R.layout.graphql_hp_kiosk;
            case 66:
                return R.layout.graphql_hp_subscribe_article_top;
            case 67:
                return R.layout.graphql_hp_abandon_article;
            case 47:
                return R.layout.graphql_hp_dynamic_election_widget;
            case 53:
            case 54:
                return ElectionViewUtils.INSTANCE.getLayoutId(listId == 53 ? 1 : 3);
            default:
                return -1;
        }
    }

    /**
     * Runs after the main loader fills mItems and inserts the extra cards in a fixed order.
     * Positions go through getPossibleItemPosition, and each insert shifts the items after it, so
     * later inserts at configured positions count the cards added before them. Most steps require
     * category 74088 and a non-empty list. The method ends by refreshing the news banner.
     */
    @Override
    protected void handleMainLoaderItems() {
        // The game-app ad is inserted when it is enabled and the list has at least as many items
        // as the configured position; position 4 needs 4 or more items.
        if (CommonsBase.sConfiguration.isGameAppAdInHpEnable() && mCategoryId == 74088L && mItems.size() >= CommonsBase.sConfiguration.getGameAppAdInHpPosition()) {
            mItems.add(getPossibleItemPosition(CommonsBase.sConfiguration.getGameAppAdInHpPosition()), new HPItem(HPItemType.GAME_APP, null, null, null, null, null, null));
        }

        // The half-price offer card goes first, but not while the anniversary offer is on.
        if (UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn() && mCategoryId == 74088L && mItems.size() > 0) {
            mItems.add(0, new HPItem(HPItemType.SUBSCRIBE_SPECIAL_OFFER, null, null, null, null, null, null));
        }

        if (mCategoryId == 74088L) {
            // The last issue is kept only if its status is at least 1 and its date is within the
            // configured number of hours; 24 hours, for example, is 86,400,000 ms. mKioskIssue is
            // set even when the list is too short for the card.
            Issue lastIssue = KioskDatabaseDirect.INSTANCE.getLastIssue(getActivity());
            if (lastIssue != null && lastIssue.getStatus() >= 1 && System.currentTimeMillis() - lastIssue.getDate() < TimeUnit.HOURS.toMillis(CommonsBase.sConfiguration.getNemoKioskMaxDisplayHour())) {
                mKioskIssue = lastIssue;
                // The kiosk card needs a position above 0 and strictly below the list size.
                if (mItems.size() > CommonsBase.sConfiguration.getKioskWidgetPosition() && CommonsBase.sConfiguration.getKioskWidgetPosition() > 0) {
                    mItems.add(getPossibleItemPosition(CommonsBase.sConfiguration.getKioskWidgetPosition()), new HPItem(HPItemType.KIOSK, null, null, null, null, null, null));
                    // A download started from the card is opened automatically when a later build
                    // finds status 3.
                    if (mCanOpenDirectlyMagazine && mKioskIssue.getStatus() == 3) {
                        mCanOpenDirectlyMagazine = false;
                        KioskActivityHelper.INSTANCE.openPdf(getActivity(), mKioskIssue, "afterDownload", "widgetHP");
                    }
                }
            }

            if (mItems.size() > 0) {
                // The notifications widget goes right before the first FAVOURITE item when that
                // item is at an index above 0. Otherwise, including when it is at index 0, the
                // widget is appended.
                int notifPos = getPositionOfHPItemType(HPItemType.FAVOURITE);
                if (notifPos > 0) {
                    mItems.add(notifPos, new HPItem(HPItemType.NOTIFICATIONS_WIDGET, null, null, null, null, null, null));
                } else {
                    mItems.add(new HPItem(HPItemType.NOTIFICATIONS_WIDGET, null, null, null, null, null, null));
                }
            }

            if (mItems.size() > 0) {
                // Each game card needs a configured position above 0 and below the current size,
                // which grows as earlier cards are added. The daily challenge also requires
                // canPlayDailyChallenge.
                if (CommonsBase.sConfiguration.getSolitaireWidgetPos() > 0 && CommonsBase.sConfiguration.getSolitaireWidgetPos() < mItems.size()) {
                    mItems.add(getPossibleItemPosition(CommonsBase.sConfiguration.getSolitaireWidgetPos()), new HPItem(HPItemType.GAME_SOLITAIRE, null, null, null, null, null, null));
                }

                if (CommonsBase.sConfiguration.getSevenLetterTrainingWidgetPos() > 0 && CommonsBase.sConfiguration.getSevenLetterTrainingWidgetPos() < mItems.size()) {
                    mItems.add(getPossibleItemPosition(CommonsBase.sConfiguration.getSevenLetterTrainingWidgetPos()), new HPItem(HPItemType.GAME_7_LETTERS_NORMAL, null, null, null, null, null, null));
                }

                if (CommonsBase.sConfiguration.getSevenLetterDailyChallengeWidgetPos() > 0 && CommonsBase.sConfiguration.getSevenLetterDailyChallengeWidgetPos() < mItems.size() &&
                        NewGamesUtils.INSTANCE.canPlayDailyChallenge(getActivity(), 0)) {
                    mItems.add(getPossibleItemPosition(CommonsBase.sConfiguration.getSevenLetterDailyChallengeWidgetPos()), new HPItem(HPItemType.GAME_7_LETTERS_DAILY, null, null, null, null, null, null));
                }
            }
        }

        // During the dynamic widget period, a new download is scheduled when no widget data is
        // saved or the last download is more than 5 minutes old. The saved data is used in the
        // meantime.
        if (mCategoryId == 74088L && CommonsBase.sConfiguration.isDynamicWidgetPeriod()) {
            long now = System.currentTimeMillis();
            if (ArticleCommons.sDynamicWidgetSave == null || now - ArticleCommons.sDynamicWidgetSave.getLastDownloadTimestamp() > TimeUnit.MINUTES.toMillis(5)) {
                DynamicWidgetWorker.Companion.scheduleWork();
            }
            if (ArticleCommons.sDynamicWidgetSave != null && ArticleCommons.sDynamicWidgetSave.getItems() != null) {
                for (DynamicWidgetItem item : ArticleCommons.sDynamicWidgetSave.getItems()) {
                    if (item.getEmbed() == null) {
                        continue;
                    }
                    // An item is inserted only when it has an embed, a position within the list,
                    // and the current time strictly between its start and end dates. It travels
                    // inside OtherHpItemObject so bindView can read it.
                    if (item.getPosition() >= 0 && mItems.size() > item.getPosition() && now > item.getStartDate() && now < item.getEndDate()) {
                        mItems.add(getPossibleItemPosition(item.getPosition()), new HPItem(HPItemType.DYNAMIC_WIDGET, null, null, null, null, null, new OtherHpItemObject(null, null, false, null, item, null, null, null, null, 0L, false)));
                    }
                }
            }
        }

        // Only the first WEATHER item is handled: the adapter is created or reused, the weather
        // download starts, and the loop breaks.
        SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        for (int i = 0; i < mItems.size(); i++) {

            // Weather
            if (mItems.get(i).getType() == HPItemType.WEATHER) {

                if (mWeatherAdapter == null) {
                    mWeatherAdapter = new WeatherAdapter(mCategoryId, (getActivity() != null && getActivity() instanceof SnackMessageSimplified) ? (SnackMessageSimplified) getActivity() : null);
                }
                WeatherUtils.handleItems(mWeatherAdapter);

                WeatherDownloadService.startWeatherDownload(getActivity(), false, mCategoryId);
                // The abandoned-article card goes just before the weather card when the title was
                // saved within the last 72 hours and ConsentUtils.isSubscriber() is false.
                if (mCategoryId == 74088L && !ConsentUtils.isSubscriber() && (!TextUtils.isEmpty(prefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_title", null)) && prefs.getLong("fr.fentefen.lefigarov3.data.subscribe_article_timestamp", 0) + TimeUnit.HOURS.toMillis(72) > System.currentTimeMillis())) {
                    // Inserting at index i puts the card just before the weather item. The break
                    // right after matters: without it, index i+1 would hold the same weather item
                    // and insert again.
                    mItems.add(getPossibleItemPosition(i), new HPItem(HPItemType.SUBSCRIBE_ABANDON_ARTICLE, null, null, null, null, null, null));
                }
                break;
            }
        }

        // The anniversary video card goes first when configured for 74088.
        if (mCategoryId == 74088L && CommonsBase.sConfiguration.isVideo200YearsOnHP() && mItems.size() > 0) {
            mItems.add(0, new HPItem(HPItemType.ANNIVERSARY_VIDEO_CARD, null, null, null, null, null, null));
        }

        boolean didAlreadyAddSubscribeTopBanner = false;

        // The data-sharing banner needs another app's usable subscription, ConsentUtils.isSubscriber() false, category
        // 74088 and a non-empty list.
        if (UtilsBase.isThereAnyUsableSubscriptionFromOtherApps() && !ConsentUtils.isSubscriber() && mCategoryId == 74088L && mItems.size() > 0) {
            long now = System.currentTimeMillis();
            SharedPreferences prefsSettings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
            long firstTime = prefsSettings.getLong("fr.fentefen.lefigarov3.settings.last_share_data_shown_on_hp_start_timestamp", 0);
            // shown for two days, at most once a week
            boolean isInShowPeriod = true;
            // A new window starts when more than 7 days have passed since the stored start, and
            // the banner shows at that moment. Inside a window it shows only while now is after
            // the start and less than 2 days past it. With a start on day 0, it shows until day 2,
            // is hidden from day 2 to day 7, and just after day 7 a new start is stored. A stored
            // start of 0 always opens a window.
            if (now > firstTime + TimeUnit.DAYS.toMillis(7)) {
                prefsSettings.edit().putLong("fr.fentefen.lefigarov3.settings.last_share_data_shown_on_hp_start_timestamp", now).apply();
            } else if (now <= firstTime || now >= firstTime + TimeUnit.DAYS.toMillis(2)) {
                isInShowPeriod = false;
            }

            if (isInShowPeriod) {
                mItems.add(0, new HPItem(HPItemType.SUBSCRIPTION_STATUS, null, null, null, null, null, null));
                // Records that the share-data banner took the top slot, so none of the subscribe
                // top banners below is added.
                didAlreadyAddSubscribeTopBanner = true;
            }
        }

        if (!didAlreadyAddSubscribeTopBanner) {
            // The subscribe-article banner is chosen for a non-subscriber when the half offer is
            // off and a title was saved within the last 48 hours. That window is shorter than the
            // 72 hours used for the card next to the weather item.
            if (mCategoryId == 74088L && mItems.size() > 0 && !ConsentUtils.isSubscriber() && !UtilsBase.isHalfSubscriptionOfferEnable() && !TextUtils.isEmpty(prefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_title", null)) && prefs.getLong("fr.fentefen.lefigarov3.data.subscribe_article_timestamp", 0) > System.currentTimeMillis() - TimeUnit.HOURS.toMillis(48)) {
                mItems.add(0, new HPItem(HPItemType.SUBSCRIBE_TOP_ARTICLE, null, null, null, null, null, null));
            } else if (mCategoryId == 74088L && mItems.size() > 0 && mItems.get(0).getType() != HPItemType.EVENT_FIRST_ITEM && mItems.get(0).getType() != HPItemType.EVENT_MAGAZINE && mItems.get(0).getType() != HPItemType.EVENT_REST && mItems.get(0).getType() != HPItemType.EVENT_PUSH && !ConsentUtils.isSubscriber() && !UtilsBase.isHalfSubscriptionOfferEnable()) {
                if (CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
                    mItems.add(0, new HPItem(HPItemType.SUBSCRIBE_NEMO_ANNIVERSARY, null, null, null, null, null, null));
                } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
                    mItems.add(0, new HPItem(HPItemType.SUBSCRIBE_NEMO_TOP, null, null, null, null, null, null));
                }
            }
        }

        // Category 74110 gets a radio item first when a radio URL is set; the URL is carried in
        // OtherHpItemObject.
        if (mCategoryId == 74110L && mItems.size() > 0 && !TextUtils.isEmpty(CommonsBase.RADIO_URL)) {
            mItems.add(0, new HPItem(HPItemType.RADIO, null, null, null, null, null, new OtherHpItemObject(null, CommonsBase.RADIO_URL, false, null, null, null, null, null, null, 0L, false)));
        }

        int anniversaryWidgetPosition = -1;
        if (CommonsBase.sConfiguration.getAnniversaryOffer() != null && CommonsBase.sConfiguration.getAnniversaryOffer().getWidgetPosition() > 0) {
            // The position is mapped before the size check; a configured value of 0 or less skips
            // the widget.
            anniversaryWidgetPosition = getPossibleItemPosition(CommonsBase.sConfiguration.getAnniversaryOffer().getWidgetPosition());
        }
        if (anniversaryWidgetPosition > 0 && mCategoryId == 74088L && !ConsentUtils.isSubscriber() && mItems.size() > anniversaryWidgetPosition) {
            mItems.add(anniversaryWidgetPosition, new HPItem(HPItemType.ANNIVERSARY_WIDGET, null, null, null, null, null, null));
        }

        // The invite card needs the family state. A position of 999 appends it; any other position
        // must be below the list size.
        if (mCategoryId == 74088L && CommonsBase.sConfiguration.getWidgetBeneficiaryPos() >= 0 && mItems.size() > 0 && mInviteFamilyStateHelper != null) {
            HPItem invitationFamilyWidget = new HPItem(HPItemType.INVITE_FAMILY_WIDGET, null, null, null, null, null, null);
            // 999 means the end of the list
            if (CommonsBase.sConfiguration.getWidgetBeneficiaryPos() == 999) {
                mItems.add(invitationFamilyWidget);
            } else if (mItems.size() > CommonsBase.sConfiguration.getWidgetBeneficiaryPos()) {
                mItems.add(getPossibleItemPosition(CommonsBase.sConfiguration.getWidgetBeneficiaryPos()), invitationFamilyWidget);
            }
        }

        showNewsInfo();
    }

    /**
     * Creates the receiver for category 74088 only. The news-downloaded broadcast refreshes the
     * banner. Download-progress broadcasts update the kiosk card's bar and text, so a
     * param_percentage of 42 shows 42%. Registration happens in onStart.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mCategoryId == 74088L) {
            mFeedbackReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("fenbelix.news.downloaded")) {
                        showNewsInfo();
                    }
                    // Progress updates need both an issue and a stored card view; a missing
                    // percentage extra defaults to 0.
                    if (intent.getAction().equals("fenbelix.action.DOWNLOAD_PDF_PROGRESS") && mKioskIssue != null && mKioskWidgetView != null) {
                        int progress = intent.getIntExtra("param_percentage", 0);
                        mKioskWidgetView.findViewById(R.id.kiosk_progress_layout).setVisibility(View.VISIBLE);
                        ((ProgressBar) mKioskWidgetView.findViewById(R.id.kiosk_progress_bar)).setProgress(progress);
                        ((TextView) mKioskWidgetView.findViewById(R.id.kiosk_progress_text)).setText(progress + "%");
                    }
                }
            };
        }
    }

    /**
     * Returns the loader from the parent, null included.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = super.onCreateLoader(id, args);
        return loader != null ? loader : null;
    }

    /**
     * The player is released before the parent tears down the view.
     */
    @Override
    public void onDestroyView() {
        releaseVideoView();
        super.onDestroyView();
    }

    /**
     * Pause stops playback. Resume loads the media again through prepareVideoView, which needs
     * both a manager and a URL.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareVideoView();
    }

    /**
     * For category 74088 this restarts the news timer and fetches notifications if they are due.
     * It then registers the receiver, refreshes the magazine catalog if due, resets the one-shot
     * stat flags and may send the family subscription request.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (mCategoryId == 74088L) {
            // The timer fires when the last news download is HIDE_NEWS_TIME minutes old. A
            // download 2 minutes ago gives a 3-minute delay, one 6 minutes ago runs downloadNews
            // immediately, and with no recorded download the timer waits a full 5 minutes.
            if (ArticleCommons.sSectionInfo.containsKey(mCategoryId) && ArticleCommons.sSectionInfo.get(mCategoryId).getLastNewsDownloadTime() > 0) {
                long lastNewsDL = ArticleCommons.sSectionInfo.get(mCategoryId).getLastNewsDownloadTime();
                if (lastNewsDL + TimeUnit.MINUTES.toMillis(HIDE_NEWS_TIME) <= System.currentTimeMillis()) {
                    downloadNews();
                } else {
                    mTimerHandler.postDelayed(mTimerRunnable, lastNewsDL + TimeUnit.MINUTES.toMillis(HIDE_NEWS_TIME) - System.currentTimeMillis());
                }
            } else {
                mTimerHandler.postDelayed(mTimerRunnable, TimeUnit.MINUTES.toMillis(HIDE_NEWS_TIME));
            }

            long currentTime = System.currentTimeMillis();
            // The field is updated before the request is sent, so a second start within 30 minutes
            // sends no duplicate request.
            if (currentTime - mLastGettingNotificationsItems > MINIMAL_TIME_BETWEEN_GETING_NOTIFICATIONS) {
                mLastGettingNotificationsItems = currentTime;
                GraphQLRestClient.getRestGraphQL().getPushListItems(String.format("{\"limit\": %d}", 3)).enqueue(new Callback<PushListItemsResponse>() {
                    @Override
                    public void onResponse(Call<PushListItemsResponse> call, Response<PushListItemsResponse> response) {
                        if (response.body() != null) {
                            List<HPItem> items = response.body().getHpItems();
                            // Only a non-empty list replaces the items and rebinds the
                            // notifications widget at its current position.
                            if (items.size() > 0) {
                                mNotifications.clear();
                                mNotifications.addAll(items);
                                mAdapter.notifyItemChanged(getPositionOfHPItemType(HPItemType.NOTIFICATIONS_WIDGET));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PushListItemsResponse> call, Throwable t) {
                        mLastGettingNotificationsItems = 0;
                    }
                });
            }
        }
        // Registered with the local broadcast manager for both actions; onStop unregisters the
        // same receiver.
        if (mFeedbackReceiver != null) {
            IntentFilter searchFilter = new IntentFilter();
            searchFilter.addAction("fenbelix.news.downloaded");
            searchFilter.addAction("fenbelix.action.DOWNLOAD_PDF_PROGRESS");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFeedbackReceiver, searchFilter);
        }

        if (mCategoryId == 74088L) {
            // The catalog for this magazine id is fetched again when it has never been updated or
            // its last update is more than 15 minutes old.
            if (KioskCommons.INSTANCE.getLastMagazineUpdate().get("7c8e3c7f-717a-4d38-87a3-d26fc8b2768e") == null || System.currentTimeMillis() - KioskCommons.INSTANCE.getLastMagazineUpdate().get("7c8e3c7f-717a-4d38-87a3-d26fc8b2768e") > TimeUnit.MINUTES.toMillis(15)) {
                KioskDownloadService.Companion.downloadCatalog(getActivity(), 1, "7c8e3c7f-717a-4d38-87a3-d26fc8b2768e", null, null);
            }
        }

        // Reset so each display stat is sent once more during this start.
        mCanSendArticleTopBannerStat = true;
        mCanSendArticleWidgetStat = true;
        mCanSendAnniversaryWidgetStat = true;
        mCanSendElectionWidgetPushSubscribeStat = true;
        mCanSendElectionWidgetResultStat = true;

        makePossibleInviteFamilyCall();
    }

    /**
     * Mirrors onStart: cancels the pending news timer and banner hide, then unregisters the
     * receiver if one exists.
     */
    @Override
    public void onStop() {
        super.onStop();

        mTimerHandler.removeCallbacks(mTimerRunnable);
        mHideNewsHandler.removeCallbacks(mHideNewsRunnable);

        if (mFeedbackReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFeedbackReceiver);
        }
    }

    /**
     * Only views that contain the anniversary overlay get a fresh player when they are attached.
     */
    @Override
    protected void onViewAttached(View mainView) {
        if (mainView.findViewById(R.id.anniversary_video_card_overlay) != null) {
            createAndAttachVideoView((ViewGroup) mainView.findViewById(R.id.anniversary_video_card_overlay));
        }
    }

    /**
     * Releases the player when the anniversary card is detached, so only an attached card holds
     * one.
     */
    @Override
    protected void onViewDeattached(View mainView) {
        if (mainView.findViewById(R.id.anniversary_video_card_overlay) != null) {
            releaseVideoView();
        }
    }
}
