package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.common.api.Status;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.Media;
import fr.fentefen.lefigarov3.data.model.graphql.MediaType;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A fragment that displays an article.
 */
public class ArticleFragment3 extends BaseFragment implements ArticleViewCallbacks, View.OnClickListener, ShareCapable, TBLRecommendationRequestCallback, DataLoadable, ContentLoadListener, LifecycleAware, ArticleDataRequester, Commentable {

    public static DateFormatHolder logger;

    public String imageUrl;
    public String articleId;
    public String articleUrl;
    public int articleIndex;
    public HashMap extras;
    public Article article;
    public NestedScrollView scrollView;
    public View contentView;
    public final Handler handler = new Handler();
    public SuggestedResource suggestedResource = null;
    public int viewMode;
    public boolean articleFinished = false;
    /**
     * One flag each for the 25, 50 and 75 read marks.
     */
    public final boolean[] milestoneReached = new boolean[3];

    public final void showSubscribeDialog(View gfxView, boolean auto, String location) {
        if (gfxView == null || getView() == null)
            return;

        List<Author> authors = (this.article != null) ? this.article.getAuthorsTopOpen() : Collections.emptyList();
        if (authors.isEmpty() || !AppConstants.hasPodcastSupport) {
            gfxView.findViewById(R.id.author_subscribe_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_more_author_layout).setVisibility(View.GONE);
            return;
        }
        // A manual tap on an article with several authors opens a chooser dialog instead of
        // changing any subscription here.
        if (!auto && authors.size()>1) {
            AlertDialogFactory.newArticleFragment(this.article.getId(), location).show(getParentFragmentManager(), "ue");
            return;
        }
        // Only the first author is shown and, in manual mode, saved or removed.
        Author author = authors.get(0);
        boolean isCurrentlySubscribed;
        // Automatic mode reads the state from storage, and it also requires author alerts to be
        // enabled.
        if (auto) {
            SharedPreferences savedAuthors = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", 0);
            isCurrentlySubscribed = AppUtils.isAuthorAlertsEnabled(getActivity());
            // subscribed only if every author of the article is saved
            for (Author articleAuthor : authors) {
                if (!savedAuthors.contains(articleAuthor.getId())) {
                    isCurrentlySubscribed = false;
                    break;
                }
            }
        } else {
            // A manual tap flips whatever the switch currently shows.
            isCurrentlySubscribed = !((Switch) getView().findViewById(R.id.article_more_author_switch)).isChecked();
        }

        gfxView.findViewById(R.id.author_subscribe_layout).setVisibility(View.VISIBLE);
        // The bottom row appears only for a single author and is hidden for two or more.
        getView().findViewById(R.id.article_more_author_layout).setVisibility(authors.size()==1 ? View.VISIBLE : View.GONE);
        ((Switch) getView().findViewById(R.id.article_more_author_switch)).setChecked(isCurrentlySubscribed);
        gfxView.findViewById(R.id.author_subscribe_clickable).setSelected(isCurrentlySubscribed);
        gfxView.findViewById(R.id.author_subscribe_layout).setSelected(isCurrentlySubscribed);
        gfxView.findViewById(R.id.author_subscribe_gfx).setSelected(isCurrentlySubscribed);
        gfxView.findViewById(R.id.author_subscribe_gfx).requestLayout();
        gfxView.findViewById(R.id.author_subscribe_text).setSelected(isCurrentlySubscribed);

        if(isCurrentlySubscribed) {
            ((TextView) gfxView.findViewById(R.id.author_subscribe_text)).setText(R.string.new_author_subscribed);
            ((TextView) getView().findViewById(R.id.article_more_author_text)).setText(R.string.author_button_remove);
        } else {
            ((TextView) gfxView.findViewById(R.id.author_subscribe_text)).setText(R.string.new_author_not_subscribed);
            ((TextView) getView().findViewById(R.id.article_more_author_text)).setText(R.string.author_button_add);
        }
        if (!auto) {
            if(isCurrentlySubscribed) {
                // Notification settings are enabled only when subscribing, never when
                // unsubscribing.
                AppUtils.enableNotificationSettings(getActivity());
            }

            HashMap<String, Object> borax = new HashMap<>();
            borax.put("author_name", author.getName());
            borax.put("is_subsribe", isCurrentlySubscribed);
            borax.put("location", location);
            AnalyticsTracker.trackEvent(getActivity(), 9005, borax);

            SharedPreferences.Editor editor = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", 0).edit();
            if(isCurrentlySubscribed) {
                // Saved authors are keyed by id with the name as value; the automatic check above
                // tests only the keys.
                editor.putString(author.getId(), author.getName()).apply();
                showKeywordToast(getString(R.string.authour_added_info, author.getName()) , false);
            } else {
                editor.remove(author.getId()).apply();
                showKeywordToast(getString(R.string.authour_removed_info, author.getName()), false);
            }

            // The boolean passes the new subscription state to the download of this author's
            // category.
            BaseDownloadService.startCategoryDownload(AppConstants.authorsCachePrefix + author.getId(), getActivity(), isCurrentlySubscribed, false);
        }
    }

    public final void hideChefSubscribe(View view) {
        if (view == null || getView() == null)
            return;
        String chefName = "";
        String chefId = "";
        if (this.article != null && this.article.getRecipe() != null) {
            chefName = this.article.getRecipe().getChef();
            chefId = this.article.getRecipe().getChefId();
        }
        boolean adEnabled = AppConstants.adsEnabled;

        // Both chef rows are hidden whatever the recipe holds.
        view.findViewById(R.id.chef_subscribe_layout).setVisibility(View.GONE);
        getView().findViewById(R.id.article_more_chef_layout).setVisibility(View.GONE);

    }

    public final void loadMediaThumbnail(ImageView thumbView, Media media, boolean saveUrl) {
        // Nothing loads until the article is set, even though the thumbnail uses only the media.
        if (thumbView == null || media == null || media.getType() == MediaType.UNDEFINED || article == null)
            return;
        switch (media.getType()) {
            case VIDEO_FENBELIX:
            case SLIDE_SHOW:
            case PHOTO:
                Image image = media.getImage();
                // Without a main image, the first slide of a slideshow supplies the thumbnail.
                if (image == null && media.getSlideShow() != null && media.getSlideShow().size()>0 && media.getSlideShow().get(0)!=null) {
                    image = media.getSlideShow().get(0).getImage();
                }
                if (image != null) {
                    // The stored URL is the raw image address, not the resized one loaded below.
                    if (saveUrl)
                        this.imageUrl = image.getUrl();
                    Size size = AppUtils.getViewSize(thumbView);
                    String url = AppUtils.buildResizedImageUrl(image.getUrl(), size.getWidth(), size.getHeight(), true, false);
                    AppUtils.loadImage(thumbView, url, R.drawable.placeholder);
                } else {
                    // Only Fenbelix videos get the placeholder when no image exists; photos and
                    // slideshows leave the view as it was.
                    if (media.getType() == MediaType.VIDEO_FENBELIX)
                        thumbView.setImageResource(R.drawable.placeholder);
                }
                break;
            case YOUTUBE:
            case DAILYMOTION:
                String url;
                if (media.getType() == MediaType.YOUTUBE) {
                    url = "http://img.youtube.com/vi/" + media.getId() + "/0.jpg";
                } else {
                    // An empty id yields an empty URL. That selects the placeholder below and,
                    // with saveUrl, stores an empty imageUrl.
                    url = !TextUtils.isEmpty(media.getId())? "http://www.dailymotion.com/thumbnail/video/" + media.getId() : "";
                }
                if (saveUrl)
                    this.imageUrl = url;
                if (!TextUtils.isEmpty(url)) {
                    AppUtils.loadImage(thumbView, url, R.drawable.placeholder);
                } else {
                    thumbView.setImageResource(R.drawable.placeholder);
                }
                break;
            default:
                break;
        }
    }

    public final void onScrollProgress(int percent) {
        if (getView() == null)
            return;
        ((ProgressBar) getView().findViewById(R.id.progress_article)).setProgress(percent);
        // The incoming value is on a scale ten times finer than the thresholds below, so 250
        // becomes 25 and only 1000 or more counts as finished; the progress bar itself receives
        // the unscaled value.
        int readPercent = percent / 10;
        boolean adEnabled = AppConstants.adsEnabled;
        // Once the article is finished, nothing in this block runs again, including both tooltip
        // checks further down.
        if (!articleFinished) {
            for (int i = 0; i < milestoneReached.length; i++) {
                if (!milestoneReached[i]) {
                    // Indexes 0, 1 and 2 map to the 25, 50 and 75 marks. Each flag is set before
                    // tracking, so a mark is reported at most once per fragment, even when one
                    // jump passes several marks.
                    final int markerPercent = (i+1) * 25;
                    if (readPercent >= markerPercent) {
                        milestoneReached[i] = true;
                        HashMap<String, Object> borax = new HashMap<>();
                        borax.put("article", this.article);
                        borax.put("value", markerPercent);
                        AnalyticsTracker.trackEvent(getActivity(), 90014, borax);
                        // Only the 50 mark (index 1) loads the series, and only while its topic
                        // info is still missing.
                        if (this.article != null && this.article.isSerie() && this.article.getSerieTopicInfo()==null && i==1) {
                            loadSerie(false);
                        }
                    }
                }
            }
            if (readPercent >= 100) {
                articleFinished = true;
                HashMap<String, Object> borax = new HashMap<>();
                borax.put("article", this.article);
                AnalyticsTracker.trackEvent(getActivity(), 9002, borax);
                Context activity = getActivity();
                // A failure to start the database service is swallowed, so the read counter and
                // the opt-in prompt below still run.
                try {
                    Intent intent = new Intent(activity, ArticleDatabaseService.class);
                    intent.putExtra("android.intent.extra.TEXT", 2);
                    intent.putExtra("article_id", this.articleId);
                    activity.startService(intent);
                } catch (Exception e) {
                }
                SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
                int numberOfReadArticles = preferences.getInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_article_read", 0) + 1;
                preferences.edit().putInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_article_read", numberOfReadArticles).apply();

                int launches = preferences.getInt("fr.fentefen.lefigarov3.data.number_of_launches", 0);
                // Equality rather than a threshold means the prompt can come only on the first
                // launch, and only when the third article is finished; later articles never
                // trigger it.
                if (launches == 1 && numberOfReadArticles == 3) {
                    if (!AppUtils.areNotificationsEnabled(getActivity())) {
                        if (AppUtils.shouldShowNotificationRationale(getActivity())) {
                            AppUtils.showPushInfoPopup(getView(), "notificationOptinPopup");
                        } else {
                            AppUtils.requestPushPermissionIfNeeded(getActivity(), "notificationOptinPopup");
                        }
                    }
                }
            }

            if (readPercent >= 25 && article != null && ArticlePageState.showFavouriteTooltip && getView() != null && getView().findViewById(R.id.article_new_favourite) != null && getView().findViewById(R.id.article_new_favourite).getVisibility() == View.VISIBLE && getView().findViewById(R.id.single_favourite_tooltip_pop_up) != null && getActivity() != null) {
                // The shared flag is cleared before anything is shown, so later fragments skip the
                // tooltip until the flag is set again.
                ArticlePageState.showFavouriteTooltip = false;
                View favouriteGfx = getView().findViewById(R.id.article_new_favourite);
                int[] location = new int[2];
                favouriteGfx.getLocationInWindow(location);
                int triangleLeftMarging = location[0];
                int gfxSize = favouriteGfx.getWidth();
                int triangleSize = getResources().getDimensionPixelSize(R.dimen.pop_up_triangle_width);
                // This centres the triangle under the icon. An icon at x 300, 48 wide, with a 20
                // wide triangle gives 300 + 24 - 10 = 314.
                int startMargin = triangleLeftMarging + (gfxSize / 2) - (triangleSize / 2);
                ViewGroup.MarginLayoutParams popUpTriangleParams = (ViewGroup.MarginLayoutParams) getView().findViewById(R.id.single_favourite_tooltip_pop_up_triangle).getLayoutParams();
                popUpTriangleParams.leftMargin = startMargin;
                getView().findViewById(R.id.single_favourite_tooltip_pop_up_triangle).requestLayout();
                getView().findViewById(R.id.single_favourite_tooltip_pop_up).setVisibility(View.VISIBLE);
                SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                int tooltipCounter = preferences.getInt("fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", 0) + 1;
                preferences.edit().putInt("fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", tooltipCounter).apply();
            }

            // The configured ratio is compared on the same 0 to 100 scale as readPercent. The
            // article and the current user must both be premium, and the offer button must be
            // visible.
            if (readPercent >= AppConstants.appConfiguration.getOfferArticleTooltipDisplayScrollRatio() && article != null && article.isPremium() && AppConstants.currentUser != null && AppConstants.currentUser.isPremium() && ArticlePageState.showOfferTooltip && getView() != null && getView().findViewById(R.id.article_bottom_offer) != null && getView().findViewById(R.id.article_bottom_offer).getVisibility() == View.VISIBLE && getView().findViewById(R.id.offer_article_tip_pop_up) != null && getActivity() != null) {
                ArticlePageState.showOfferTooltip = false;
                View favouriteGfx = getView().findViewById(R.id.article_bottom_offer);
                int[] location = new int[2];
                favouriteGfx.getLocationInWindow(location);
                int triangleLeftMarging = location[0];
                int gfxSize = favouriteGfx.getWidth();
                int triangleSize = getResources().getDimensionPixelSize(R.dimen.pop_up_triangle_width);
                int startMargin = triangleLeftMarging + (gfxSize / 2) - (triangleSize / 2);
                ViewGroup.MarginLayoutParams popUpTriangleParams = (ViewGroup.MarginLayoutParams) getView().findViewById(R.id.offer_article_tip_pop_up_triangle).getLayoutParams();
                popUpTriangleParams.leftMargin = startMargin;
                getView().findViewById(R.id.offer_article_tip_pop_up_triangle).requestLayout();
                getView().findViewById(R.id.offer_article_tip_pop_up).setVisibility(View.VISIBLE);

                SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
                int offerToolTipCounter = preferences.getInt("fr.fentefen.lefigarov3.data.number_of_article_offer_tool_tip_shown", 0);
                offerToolTipCounter++;

                // The count and the time are written in one edit.
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                        .putInt("fr.fentefen.lefigarov3.data.number_of_article_offer_tool_tip_shown",
                                offerToolTipCounter)
                        .putLong("fr.fentefen.lefigarov3.data.last_timestamp_of_article_offer_tool_tip_shown", System.currentTimeMillis())
                        .apply();

                if (article != null) {
                    Map<String, Object> borax = article.getBaseStatsParams();
                    borax.put("location", "tooltip_new_feature");
                    borax.put("feature", "offer_article");
                    AnalyticsTracker.trackEvent(getActivity(), 91037, borax);
                }
            }
        }

    }

    public final void toggleFavourite(String str) {
        if (getView() == null || article == null)
            return;
        if (getActivity() == null)
            return;
        // The new state is taken from the icon's selected state, not from stored data, so the view
        // must already reflect the saved favourite.
        boolean isFavourite = getView().findViewById(R.id.article_new_favourite_gfx).isSelected();
        isFavourite = !isFavourite;
        getView().findViewById(R.id.article_new_favourite_gfx).setSelected(isFavourite);
        this.article.getType();
        // Message index 0 is used when the article becomes a favourite and 1 when it is removed.
        showKeywordToast(getString(ArticlePageState.favouriteToastMessages[isFavourite ? 0 : 1], this.article.getShareTitle()) , false);
        if (getActivity() != null && getActivity() instanceof ArticleActivity) {
            if (article != null && !TextUtils.isEmpty(article.getId()) && !TextUtils.isEmpty(article.getTitle())) {
                // Every toggle from an ArticleActivity writes a fixed 4 to the tooltip counter,
                // whether adding or removing.
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0)
                        .edit()
                        .putInt("fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", 4)
                        .apply();
                if (isFavourite) {
                    Context activity = getActivity();
                    if (activity != null) {
                        SharedPreferences preferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                        long now = System.currentTimeMillis();
                        long lastTry = preferences.getLong("fr.fentefen.lefigarov3.settings.in_app_review_last_try", 0L);
                        String lastVersion = preferences.getString("fr.fentefen.lefigarov3.settings.in_app_review_last_version", "");
                        // in-app review at most once per version and once every 30 days
                        if (!"6.5.3".equals(lastVersion) && now - lastTry > 2592000000L) {
                            // The attempt is recorded before the request is made, so a failed or
                            // unavailable review still uses up this window.
                            preferences.edit()
                                    .putString("fr.fentefen.lefigarov3.settings.in_app_review_last_version", "6.5.3")
                                    .putLong("fr.fentefen.lefigarov3.settings.in_app_review_last_try", now)
                                    .apply();
                            Context applicationContext = activity.getApplicationContext();
                            // Falls back to the activity when getApplicationContext returns null.
                            Context context = applicationContext == null ? activity : applicationContext;
                            Object[] logArgs = new Object[1];
                            ReviewService service = new ReviewService(context);
                            InAppReviewManager reviewManager = new InAppReviewManager(service);
                            ReviewService reviewService = (ReviewService) reviewManager.service;
                            logArgs[0] = reviewService.packageName;
                            ReviewLogger reviewLogger = ReviewService.logger;
                            reviewLogger.log("requestInAppReview (%s)", logArgs);
                            ReviewServiceConnection connection = reviewService.connection;
                            ReviewTask reviewTask;
                            // Without a connection the request does not throw. It yields an
                            // already failed task with code -1, so the completion listener below
                            // is attached on both paths.
                            if (connection == null) {
                                Object[] noArgs = new Object[0];
                                if (Log.isLoggable("PlayCore", 6)) {
                                    Log.e("PlayCore",
                                            ReviewLogger.format(reviewLogger.tag,
                                                    "Play Store app is either not installed or not the official version",
                                                    noArgs));
                                }
                                Locale locale = Locale.getDefault();
                                Integer errorCode = -1;
                                HashMap errorMessages = ReviewErrorCodes.messages;
                                String message = String.format(locale, "Review Error(%d): %s", errorCode,
                                        errorMessages.containsKey(errorCode)
                                                ? (String) errorMessages.get(errorCode)
                                                + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                                + (String) ReviewErrorCodes.fieldNames.get(errorCode) + ")" : "");
                                Status status = new Status(-1, message, null, null);
                                reviewTask = ReviewTasks.forException(new ReviewRequestException(status));
                            } else {
                                ReviewTaskSource taskSource = new ReviewTaskSource();
                                ReviewInfoCallback callback = new ReviewInfoCallback(reviewService, taskSource, taskSource);
                                ReviewRequestRunnable request = new ReviewRequestRunnable(connection, taskSource, taskSource, callback);
                                connection.getHandler().post(request);
                                reviewTask = taskSource.task;
                            }
                            reviewTask.addOnCompleteListener(new ReviewFlowListener(24, reviewManager, activity));
                        }
                    }
                }
                if (isFavourite) {
                    AppUtils.incrementRateMeCounter(getActivity());
                }

                ArticleActivity articleActivity = (ArticleActivity) getActivity();
                String id = this.article.getId();
                // The visibility flag is only set to true here; removing a favourite leaves it
                // unchanged.
                if (isFavourite) {
                    articleActivity.getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                            .putBoolean("fr.fentefen.lefigarov3.data.favourites_visible", true).apply();
                }
                ArticleDatabaseService.updateFavourite(articleActivity, id, isFavourite);
                HashMap<String, Object> baseStatsParams = new HashMap<>();
                baseStatsParams.put("article", this.article);
                baseStatsParams.put("is_subsribe", isFavourite);
                baseStatsParams.put("location", str);
                AnalyticsTracker.trackEvent(getActivity(), 9009, baseStatsParams);
            }
        }
    }
}
