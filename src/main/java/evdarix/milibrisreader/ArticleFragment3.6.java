package evdarix.milibrisreader;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Trip;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArticleFragment3 extends BaseFragment implements ArticleViewCallbacks, View.OnClickListener, ShareCapable, TBLRecommendationRequestCallback, DataLoadable, ContentLoadListener, LifecycleAware, ArticleDataRequester, FragmentRefreshListener {
    public static final DateFormatHolder dateFormatHolder;
    public int articleIndex;
    public boolean articleBound;
    public Article article;
    public boolean commentsEnabled;
    public int commentPosition;
    public View contentView;
    public final Handler handler = new Handler();
    public final LiveUpdateTask refreshRunnable = new LiveUpdateTask(this, 4);
    public final Handler countdownHandler = new Handler();
    public final DelayedTask hideRunnable = new DelayedTask(this, 1);
    public final ArrayList collectionList = new ArrayList();
    public String subtitle;
    public String imageUrl;
    public int viewMode;
    public String articleUrl;
    public Keyword keyword;
    public String articleSection = null;
    public RecipeTimer recipeTimer = null;
    public com.facebook.internal.d commentsListener;
    public final ArrayList pendingRecommendations = new ArrayList();
    public View anchorView2;
    public int pageIndex = 0;
    public String authorLocation;
    public String action = null;
    public boolean isLiveUpdateEnabled = false;
    public MediaControllerHolder ttsController = null;
    public PodcastPlayerView liveAdsHelper = null;
    public View bottomBar = null;
    public ArticleDetailsMatch currentMatch = null;
    public final RecommendationClickListener recommendationClickListener = new RecommendationClickListener(this, 20);

    public final void sendArticleOpenedEvent() {
        if (this.articleBound && this.commentsEnabled) {
            Article article;
            // Nothing is logged until the article has a positive creation timestamp, and the flag
            // stays set so a later call can still send it.
            if ((article = this.article) != null && article.getCreatedTimestamp() > 0L) {
                // The flag is cleared before logging, so the event is sent at most once until
                // commentsEnabled is set true again.
                this.commentsEnabled = false;
                HashMap params = new HashMap();
                params.put("article", this.article);
                int index = this.articleIndex;
                // Only indexes 11 and 10 add a location: 11 maps to "toBeRead" and 10 to
                // "savedArticles". Any other index sends the event without one.
                if (index == 11 || index == 10) {
                    params.put("location", index == 11 ? "toBeRead" : "savedArticles");
                }

                Analytics2.logEvent(this.getActivity(), 9003, params);
            }

        }
    }

    public final boolean shouldShowSponsoredWidget() {
        if (this.article == null) {
            return false;
        } else if (ConsentUtils.isUserSubscribed()) {
            return false;
        } else {
            List parts;
            // Subscribed users and a null article never get the widget. Otherwise every condition
            // must hold: the article has content (non-empty parts, or it is a recipe, a poll, or
            // eligible for live posts), the network is up, the article allows the widget,
            // pendingShareText is non-empty, live support is on, and the first-install delay has
            // passed.
            return ((parts = this.article.getParts()) != null && parts.size() > 0 || this.article.getType() == ArticleType.RECIPE || this.article.getType() == ArticleType.POLL || this.article.isLivePostEligible()) && AppUtils.isNetworkAvailable(this.getActivity()) && this.article.canShowSponsoredWidget() && !TextUtils.isEmpty(AppConstants.pendingShareText) && AppConstants.hasLiveSupport && !AdsHelper.isWithinFirstInstallDelay(this.getActivity(), 5);
        }
    }

    public final void updateCreateCollectionButtons() {
        if (this.getView() != null) {
            boolean hasText;
            // Whitespace-only text still counts as text, because TextUtils.isEmpty checks only the
            // length.
            hasText = !TextUtils.isEmpty(((EditText) this.getView().findViewById(R.id.create_collection_edit_text)).getText().toString());
            this.getView().findViewById(R.id.create_collection_background).setEnabled(hasText);
            this.getView().findViewById(R.id.create_collection_clickable).setEnabled(hasText);
        }

    }

    public final boolean hasPremiumAccess() {
        // When isProduction is true, article must not be null here, or isPremium throws.
        // resetAdsState checks article before calling this. Outside production the result is
        // always false.
        if (AppConstants.isProduction && this.article.isPremium()) {
            User user = AppConstants.currentUser;
            return user != null && user.isPremium() && !TextUtils.isEmpty(AppConstants.currentArticleId);
        } else {
            return false;
        }
    }

    public final void computeItemWidths() {
        int contentWidth = AppUtils.getMaxContentWidth(this.getActivity());
        this.pageIndex = AppUtils.getScreenHeight(this.getActivity());
        // Each column's width is (content width minus both side margins plus one padding) divided
        // by the column count, minus one padding. Adding one padding first lets n columns share n
        // - 1 gaps. The result is then truncated and halved. For example, 1080 px content, 16 px
        // margin, 8 px padding and 2 columns give (1080 - 32 + 8) / 2 - 8 = 520, then 520 / 2 =
        // 260.
        this.commentPosition = (int) (((float) (contentWidth - this.getResources().getDimensionPixelSize(R.dimen.activity_margin) * 2) + this.getResources().getDimension(R.dimen.default_items_padding)) / (float) GridConfig.columns.length - this.getResources().getDimension(R.dimen.default_items_padding)) / 2;
    }

    public final void hideOfferBackground() {
        if (this.getView() != null && this.getActivity() != null) {
            StringUtils.setViewVisibility(this, R.id.article_offer_background, View.GONE);
        }

    }

    public final void updateRecipeTimer() {
        if (this.getView() != null) {
            // A null timer, or one with zero or negative time left, hides the top timer bar.
            if (this.recipeTimer != null && this.recipeTimer.getRemainingTime() > 0L) {
                this.getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.VISIBLE);
                ((TextView) this.getView().findViewById(R.id.recipe_timer_top_text)).setText(this.recipeTimer.getRemainingTimeString());
            } else {
                StringUtils.setViewVisibility(this, R.id.recipe_timer_top_layout, View.GONE);
            }

        }
    }

    public final void hideTwoBookmarksBackground() {
        if (this.getView() != null && this.getActivity() != null) {
            StringUtils.setViewVisibility(this, R.id.article_two_bookmarks_more_background, View.GONE);
        }

    }

    public final void resetAdsState() {
        if (this.getView() != null && this.article != null) {
            // A displaySubscribeTop of -1 turns the banner off entirely. A value of 1 shows it on
            // every article, and any other value shows it only on premium articles. The banner is
            // never shown while ads are allowed.
            if (AppConstants.appConfiguration.getDisplaySubscribeTop() != -1 && (this.article.isPremium() || AppConstants.appConfiguration.getDisplaySubscribeTop() == 1) && !AppUtils.isAdsAllowed()) {
                this.getView().findViewById(R.id.article_subscribe_top_layout).setVisibility(View.VISIBLE);
                ((TextView) this.getView().findViewById(R.id.article_subscribe_top)).setText(AppUtils.isHalfSubscriptionActive() && !AppConstants.appConfiguration.isAnniversaryOfferOn() ? R.string.article_restriction_half_top_button : R.string.article_subscribe_top_button);
                this.getView().findViewById(R.id.article_subscribe_top).setOnClickListener(new ClickDispatcher(this, 2));
            } else {
                StringUtils.setViewVisibility(this, R.id.article_subscribe_top_layout, View.GONE);
            }

            // The subscribe placeholder is visible only for articles that had trouble while
            // downloading.
            if (!this.article.getHadIssuesDuringDownloading()) {
                StringUtils.setViewVisibility(this, R.id.article_subscribe_top_placeholder, View.GONE);
            } else {
                StringUtils.setViewVisibility(this, R.id.article_subscribe_top_placeholder, View.VISIBLE);
            }

            if (AppConstants.hasSeenOnboarding && ConsentUtils.isUserSubscribed()) {
                StringUtils.setViewVisibility(this, R.id.article_subscriber_top_layout, View.VISIBLE);
            } else {
                StringUtils.setViewVisibility(this, R.id.article_subscriber_top_layout, View.GONE);
            }

            ((TextView) this.getView().findViewById(R.id.article_more_font_option)).setText(this.getResources().getStringArray(R.array.article_more_font)[AppUtils.getNewFontSize(this.getActivity())]);
            ((Switch) this.getView().findViewById(R.id.article_more_nigh_switch)).setChecked(this.getResources().getBoolean(R.bool.is_night));
            // Magazine articles get the bottom bar only when they are eligible for live posts.
            // This method only ever shows the bar and never hides it.
            if (!this.article.isMagazine()) {
                Map labels = NewsCache.sportMap;
                StringUtils.setViewVisibility(this, R.id.view_article_bottom_bar, View.VISIBLE);
            } else if (this.article.isLivePostEligible()) {
                StringUtils.setViewVisibility(this, R.id.view_article_bottom_bar, View.VISIBLE);
            }

            this.getView().findViewById(R.id.view_article_bottom_bar_placeholder).setVisibility(View.GONE);
            // The bottom offer is only ever made visible here. If access later changes, it stays
            // shown.
            if (this.hasPremiumAccess()) {
                StringUtils.setViewVisibility(this, R.id.article_bottom_offer, View.VISIBLE);
            }

            if (this.article.shouldShowAlertIcon()) {
                StringUtils.setViewVisibility(this, R.id.article_new_alerts, View.VISIBLE);
            } else {
                StringUtils.setViewVisibility(this, R.id.article_new_alerts, View.GONE);
            }

        }
    }

    public final void showTripPropositions() {
        // The layout lookup guards against layouts that have no trip section, which would
        // otherwise cause a null dereference below.
        if (this.getActivity() != null && this.article != null && this.article.isTripProposition() && this.getView() != null && this.getView().findViewById(R.id.article_details_trip_proposition_main_layout) != null) {
            Object trips = this.pendingRecommendations;
            if (((ArrayList) trips).size() > 0) {
                this.getView().findViewById(R.id.article_details_trip_proposition_main_layout).setVisibility(View.VISIBLE);
                this.getView().findViewById(R.id.article_details_trip_proposition_main_service).setOnClickListener(new RecommendationClickListener(this, 7));
                ((TextView) this.getView().findViewById(R.id.article_details_trip_proposition_main_header)).setText(((ArrayList) trips).size() > 1 ? R.string.article_details_trip_proposition_header_multi : R.string.article_details_trip_proposition_header_single);
                ((ViewGroup) this.getView().findViewById(R.id.article_details_trip_proposition_main_multi_layout)).removeAllViews();
                ((ViewGroup) this.getView().findViewById(R.id.article_details_trip_proposition_main_single_layout)).removeAllViews();
                // Both containers were emptied just above, so calling this again rebuilds the list
                // instead of appending duplicates.
                LayoutInflater inflater = LayoutInflater.from(this.getActivity());
                ViewGroup container = (ViewGroup) this.getView().findViewById(R.id.article_details_trip_proposition_main_multi_layout);
                int imageWidth = this.getResources().getDimensionPixelSize(R.dimen.article_details_trip_proposition_image_width);
                int itemLayout;
                // A single trip goes in the single container with full-screen-width images. Two or
                // more trips use the multi container and a fixed image width.
                if (((ArrayList) trips).size() == 1) {
                    container = (ViewGroup) this.getView().findViewById(R.id.article_details_trip_proposition_main_single_layout);
                    imageWidth = AppUtils.getScreenWidth(this.getActivity());
                    itemLayout = R.layout.view_article_details_trip_proposition_single_one;
                } else {
                    itemLayout = R.layout.view_article_details_trip_proposition_single_multi;
                }

                Iterator iterator = ((ArrayList) trips).iterator();

                while (iterator.hasNext()) {
                    Trip trip = (Trip) iterator.next();
                    View itemView;
                    View imageView;
                    imageView = (itemView = inflater.inflate(itemLayout, container, false)).findViewById(R.id.article_details_trip_proposition_image);
                    ClickActionHandler tripClickListener = new ClickActionHandler(0, this, trip);
                    // The image is clickable only when a URL exists. Otherwise the image view is
                    // hidden and the title stays as the only link.
                    if (!TextUtils.isEmpty(trip.getImageUrl())) {
                        AppUtils.loadImage((ImageView) itemView.findViewById(R.id.article_details_trip_proposition_image), AppUtils.buildImageUrl(trip.getImageUrl(), imageWidth, 0, false, false), R.drawable.placeholder);
                        imageView.setOnClickListener(tripClickListener);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                    ((TextView) itemView.findViewById(R.id.article_details_trip_proposition_title)).setText(trip.getHeadline());
                    itemView.findViewById(R.id.article_details_trip_proposition_title).setOnClickListener(tripClickListener);
                    // A period is shown only if it is positive and expressed in days or weeks, and
                    // exactly 1 uses the singular unit. For example, 3 days prints "3 " followed
                    // by the plural day string.
                    if (trip.getPeriodTime() > 0 && (trip.isDay() || trip.isWeek())) {
                        String periodUnit = trip.isDay() ? (trip.getPeriodTime() == 1 ? this.getString(R.string.article_details_trip_proposition_day_single) : this.getString(R.string.article_details_trip_proposition_day_multi)) : (trip.getPeriodTime() == 1 ? this.getString(R.string.article_details_trip_proposition_week_single) : this.getString(R.string.article_details_trip_proposition_week_multi));
                        ((TextView) itemView.findViewById(R.id.article_details_trip_proposition_time)).setText(trip.getPeriodTime() + " " + periodUnit);
                    } else {
                        itemView.findViewById(R.id.article_details_trip_proposition_time).setVisibility(View.GONE);
                    }

                    // An empty or null price hides the price line instead of showing an empty
                    // label.
                    if (!TextUtils.isEmpty(trip.getPriceFrom())) {
                        ((TextView) itemView.findViewById(R.id.article_details_trip_proposition_price)).setText(this.getString(R.string.article_details_trip_proposition_price, trip.getPriceFrom()));
                    } else {
                        itemView.findViewById(R.id.article_details_trip_proposition_price).setVisibility(View.GONE);
                    }

                    itemView.findViewById(R.id.article_details_trip_proposition_buy_clickable).setOnClickListener(new MatchClickListener(5, this, trip));
                    container.addView(itemView);
                }

                // Returning here skips the hide below. That hide is reached only when there are no
                // pending trips.
                return;
            }

            StringUtils.setViewVisibility(this, R.id.article_details_trip_proposition_main_layout, View.GONE);
        }

    }

    public final void bindClickListeners(View view) {
        // A null view is ignored. This fragment is the click listener for all six ids.
        if (view != null) {
            StringUtils.setClickListeners(view, R.id.author_subscribe_clickable, this, R.id.chef_subscribe_clickable, this);
            StringUtils.setClickListeners(view, R.id.hotel_grade_info, this, R.id.article_details_summary_show_more_clickable, this);
            StringUtils.setClickListeners(view, R.id.serie_topic_more, this, R.id.serie_open_topic, this);
        }

    }

    public final void setupCommentsView(View view) {
        // The TTS rows appear only when there is an article that can be read aloud, a controller,
        // and both views. Otherwise the rows are left as they were.
        if (this.article != null && this.article.canDisplayTts() && view != null && this.ttsController != null && this.getView() != null) {
            this.getView().findViewById(R.id.article_more_tts_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.article_details_tts_layout).setVisibility(View.VISIBLE);
            // State 3 is PlaybackStateCompat.STATE_PLAYING
            if (this.isTtsPlaying() && this.ttsController != null && this.ttsController.playbackState != null && ((PlaybackStateCompat) this.ttsController.playbackState.getValue()).mState == 3) {
                view.findViewById(R.id.article_details_tts_text).setSelected(true);
                ((TextView) view.findViewById(R.id.article_details_tts_text)).setText(this.getString(R.string.article_details_tts_is_playing));
                ((TextView) view.findViewById(R.id.article_more_tts_text)).setText(this.getString(R.string.article_more_tts_is_playing));
            } else {
                // The duration is split into minutes and seconds for the play label. For example,
                // 125 s shows as 2 min 5 s.
                int minutes = this.article.getArticleTtsInfo().getDuration() / 60;
                int seconds = this.article.getArticleTtsInfo().getDuration() % 60;
                view.findViewById(R.id.article_details_tts_text).setSelected(false);
                ((TextView) view.findViewById(R.id.article_details_tts_text)).setText(this.getString(R.string.article_details_tts_play, new Object[]{minutes, seconds}));
                ((TextView) view.findViewById(R.id.article_more_tts_text)).setText(this.getString(R.string.article_more_tts_play));
            }
        }

    }

    public final void showOfferError() {
        this.hideOfferBackground();
        HashMap params;
        (params = new HashMap()).put("location", "pop_in_offer_article_error");
        params.put("feature", "offer_article");
        Analytics2.logEvent(this.getActivity(), 51, params);
        // The error event is logged even when there is no view to show the snackbar in.
        if (this.getView() != null) {
            AppUtils.showSnackbar(this.getActivity(), this.getView().findViewById(R.id.tablet_layout_margin), R.id.view_article_bottom_bar, 6000, this.getString(R.string.article_offer_error), false, R.color.article_offer_snack_positive_text, R.color.article_offer_snack_positive_background);
        }

    }

    public final void showTimerSetup(int durationSeconds, String section) {
        if (this.getView() != null && this.getActivity() != null) {
            AlarmManager alarmManager;
            // If getSystemService returns null, the call does nothing at all.
            if ((alarmManager = (AlarmManager) this.getActivity().getSystemService("alarm")) != null) {
                // canScheduleExactAlarms exists only from Android 12 (S), so the SDK check must
                // short-circuit before it. Without the exact-alarm permission the user is sent to
                // the system screen to grant it, and the timer form is not shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                    Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                    this.getActivity().startActivity(intent);
                } else {
                    StringUtils.setViewVisibility(this, R.id.recipe_set_timer_layout, View.VISIBLE);
                    // The section is stored only when the timer form is actually shown.
                    this.articleSection = section;
                    // Minutes are taken modulo 60 because whole hours go to the hours field and
                    // leftover seconds are dropped. For example, 5430 s gives 5430 / 60 = 90, 90 %
                    // 60 = 30 minutes, and 5430 / 3600 = 1 hour.
                    int minutes = durationSeconds / 60 % 60;
                    int hours = durationSeconds / 3600;
                    ((EditText) this.getView().findViewById(R.id.recipe_set_timer_hours)).setText(String.valueOf(hours));
                    ((EditText) this.getView().findViewById(R.id.recipe_set_timer_minutes)).setText(String.valueOf(minutes));
                }

            }
        }
    }

    public final int getRequestCode() {
        // A viewMode of -1 maps to 4000. Any other value is offset from 4001, so viewMode 0 gives
        // 4001 and viewMode 2 gives 4003.
        return this.viewMode != -1 ? 4001 + this.viewMode : 4000;
    }

    public final void showKeywordToast(String message, boolean flag) {
        if (this.getView() != null) {
            AppUtils.showSnackbar(this.getActivity(), this.getView().findViewById(R.id.tablet_layout_margin), R.id.view_article_bottom_bar, 0, message, flag, R.color.article_offer_snack_positive_text, R.color.article_offer_snack_positive_background);
        }

    }

    public final int getStableId() {
        // A null or empty articleUrl both fall back to the base value 4000.
        if (!TextUtils.isEmpty(this.articleUrl)) {
            // Shift negative hash codes into the non-negative range
            int hash = this.articleUrl.hashCode();
            return 4000 + (hash < 0 ? hash + Integer.MAX_VALUE : hash);
        } else {
            return 4000;
        }
    }
}
