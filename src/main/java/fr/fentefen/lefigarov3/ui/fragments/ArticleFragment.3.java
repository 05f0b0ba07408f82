package fr.fentefen.lefigarov3.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;

import com.google.firebase.appindexing.Action;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus;
import fr.fentefen.lefigarov3.data.model.graphql.Media;
import fr.fentefen.lefigarov3.data.model.graphql.MediaType;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;
import fr.fentefen.lefigarov3.data.model.graphql.PriorityType;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.video.DailyMotionPreView;
import fr.fentefen.lefigarov3.ui.views.video.YouTubePreView;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.time.FastDateFormat;

public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost, RecommendationsListener, SnackMessageSimplified {

    private static final FastDateFormat BASIC_FORMAT = FastDateFormat.getInstance("'à' kk:mm");
    private static final FastDateFormat FULL_FORMAT = FastDateFormat.getInstance("'le' dd/MM/yyyy 'à' kk:mm");

    private Article mArticle;
    private String mUrl;

    private int mPosition;

    private String mMainMediaImageUrl;

    private int mArticleFrom;

    private Keyword singleKeywordToProceed;
    private View singleKeywordViewToProceed;

    private String livePostLocationToProceed;
    private String authorLocationToProceed;
    private String chiefLocationToProceed;

    private boolean mWasNotificationWidgetInitiallyVisible;

    private void handleLivePostPush(View root) {
        if (root == null || getView() == null) {
            return;
        }

        if (mArticle == null) {
            return;
        }

        // The subscribe row is hidden unless the article is live-post eligible, currently LIVE or
        // SCHEDULED, and has a non-empty external id. That id is the key used in the preferences
        // below.
        if (!mArticle.isLivePostEligible() || (mArticle.getLiveStatusEnum() != LiveStatus.LIVE && mArticle.getLiveStatusEnum() != LiveStatus.SCHEDULED) || mArticle.getPostsData() == null || TextUtils.isEmpty(mArticle.getPostsData().getExternalId())) {
            root.findViewById(R.id.live_post_subscribe_layout).setVisibility(View.GONE);
            return;
        }

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.live_post_save", Context.MODE_PRIVATE);

        // The switch shows as on only when the id is stored and system notifications are on. A
        // stored id with notifications off shows as off.
        boolean subscribed = sharedPreferences.contains(mArticle.getPostsData().getExternalId()) && UtilsBase.areSystemNotificationEnabled(getActivity());

        // The listener is cleared before setChecked so that restoring the saved state does not run
        // the callback, which would write preferences and subscribe.
        root.findViewById(R.id.live_post_subscribe_layout).setVisibility(View.VISIBLE);

        ((Switch) root.findViewById(R.id.live_post_subscribe_switch)).setOnCheckedChangeListener(null);
        ((Switch) root.findViewById(R.id.live_post_subscribe_switch)).setChecked(subscribed);

        ((Switch) root.findViewById(R.id.live_post_subscribe_switch)).setOnCheckedChangeListener((buttonView, checked) -> {
            if (mArticle == null || !mArticle.isLivePostEligible()) {
                return;
            }

            // The stored entry maps the external id to the share title. Unchecking removes it.
            if (checked) {
                sharedPreferences.edit().putString(mArticle.getPostsData().getExternalId(), mArticle.getShareTitle()).commit();
            } else {
                sharedPreferences.edit().remove(mArticle.getPostsData().getExternalId()).apply();
            }

            if (UtilsBase.areSystemNotificationEnabled(requireContext())) {
                justSubscribedToLivePostPushes(getActivity(), mArticle, "liveHeader", checked, ArticleFragment.this);
            } else {
                // Reverting to off re-enters this listener with checked false, which removes the
                // id just stored. The location is kept so the subscription can resume once
                // notifications are allowed.
                buttonView.setChecked(false);
                livePostLocationToProceed = "liveHeader";
                // The other pending targets are cleared so only the live post is resumed after the
                // permission step.
                authorLocationToProceed = null;
                chiefLocationToProceed = null;

                if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                    UtilsBase.showPushPopUp(getView());
                } else {
                    UtilsBase.requestNotificationPermission(getActivity());
                }
            }
        });
    }

    private void handleNotificationWidget(View root) {
        // This only applies to Nemo builds, and only for URGENT articles.
        if (!CommonsBase.IS_NEMO_BUILD) {
            return;
        }

        if (mArticle == null || mArticle.getPriority() != PriorityType.URGENT) {
            return;
        }

        if (getActivity() == null || root == null) {
            return;
        }

        final SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        boolean isEnabled = UtilsBase.isSystemAndAppNotificationsEnabled(getActivity());
        // When no level is stored, the default is 3. The value is read once here and captured by
        // the listener below, so later writes are not seen by it.
        int oldLevel = prefs.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3);
        final int notificationLevel = oldLevel;
        // Shown as on only if system and app notifications are enabled and the level is at least
        // 1.
        boolean isChecked = isEnabled && notificationLevel >= 1;

        // The widget is hidden only when notifications are already on the first time it is
        // handled. Once shown, it stays visible on later calls, even after the user turns
        // notifications on.
        if (isChecked && !mWasNotificationWidgetInitiallyVisible) {
            root.findViewById(R.id.article_details_activate_notifications_layout).setVisibility(View.GONE);
            return;
        }

        mWasNotificationWidgetInitiallyVisible = true;

        // The listener is detached before setChecked so the initial state does not trigger the
        // stat and subscription calls.
        root.findViewById(R.id.article_details_activate_notifications_layout).setVisibility(View.VISIBLE);

        ((Switch) root.findViewById(R.id.article_details_activate_notifications_switch)).setOnCheckedChangeListener(null);
        ((Switch) root.findViewById(R.id.article_details_activate_notifications_switch)).setChecked(isChecked);

        ((Switch) root.findViewById(R.id.article_details_activate_notifications_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@NonNull CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("location", "flashBannerAlerts");
                    StatsManager.handleStat(getActivity(), 40, map);

                    prefs.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).commit();

                    // A level of 0 would keep everything off even with the master flag set, so it
                    // is raised to 1.
                    if (notificationLevel == 0) {
                        prefs.edit().putInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 1).commit();
                    }

                    if (!UtilsBase.areSystemNotificationEnabled(getActivity())) {
                        // System notifications are off, so the switch is put back and the user is
                        // sent to the popup or the permission request.
                        buttonView.setChecked(false);

                        if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                            UtilsBase.showPushPopUp(getView());
                        } else {
                            UtilsBase.requestNotificationPermission(getActivity());
                        }
                    } else {
                        if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                            ((LeFenbelixApplicationInterface) getActivity().getApplication()).subscribeToAllPushes();
                        }
                    }
                } else {
                    // Turning the switch off also stores level 1 and re-runs the subscription
                    // pass.
                    prefs.edit().putInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 1).commit();

                    if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                        ((LeFenbelixApplicationInterface) getActivity().getApplication()).subscribeToAllPushes();
                    }
                }
            }
        });
    }

    private void handleAuthor(View root, boolean isInitial, String location) {
        if (root == null || getView() == null) {
            return;
        }

        String authorName = null;
        String authorId = null;
        Author author = null;
        if (mArticle != null && mArticle.getAuthor() != null) {
            author = mArticle.getAuthor();
            authorName = mArticle.getAuthor().getName();
            authorId = mArticle.getAuthor().getId();
        }

        // The header button and the "more" row are hidden together, so they never disagree.
        if (!CommonsBase.SHOW_SUBSCRIBE_AUTHOR || author == null) {
            root.findViewById(R.id.author_subscribe_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_more_author_layout).setVisibility(View.GONE);
            return;
        }

        boolean saved = false;

        // On the first pass the state comes from preferences. On later passes it is the opposite
        // of the current "more" switch, so each call toggles.
        if (isInitial) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE);
            saved = sharedPreferences.contains(mArticle.getAuthor().getId());
            if (saved) {
                // A saved author counts as subscribed only while system and app notifications are
                // enabled.
                saved = UtilsBase.isSystemAndAppNotificationsEnabled(getActivity());
            }
        } else {
            saved = !((Switch) getView().findViewById(R.id.article_more_author_switch)).isChecked();
        }

        root.findViewById(R.id.author_subscribe_layout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.article_more_author_layout).setVisibility(View.VISIBLE);

        ((Switch) getView().findViewById(R.id.article_more_author_switch)).setChecked(saved);

        root.findViewById(R.id.author_subscribe_clickable).setSelected(saved);
        root.findViewById(R.id.author_subscribe_layout).setSelected(saved);

        root.findViewById(R.id.author_subscribe_gfx).setSelected(saved);
        root.findViewById(R.id.author_subscribe_gfx).requestLayout();
        root.findViewById(R.id.author_subscribe_text).setSelected(saved);
        if (saved) {
            ((TextView) root.findViewById(R.id.author_subscribe_text)).setText(R.string.author_button_remove);
            ((TextView) getView().findViewById(R.id.article_more_author_text)).setText(R.string.author_button_remove);
        } else {
            ((TextView) root.findViewById(R.id.author_subscribe_text)).setText(R.string.author_button_add);
            ((TextView) getView().findViewById(R.id.article_more_author_text)).setText(R.string.author_button_add);
        }

        // Only user toggles record the stat, persist the choice and change the push topic. The
        // initial pass only draws the UI.
        if (!isInitial) {
            if (saved) {
                UtilsBase.possiblyEnableAppNotifications(getActivity());
            }

            Map<String, Object> map = new HashMap<>();
            map.put("author_name", authorName);
            map.put("is_subsribe", saved);
            map.put("location", location);

            StatsManager.handleStat(getActivity(), 9005, map);

            SharedPreferences.Editor prefsEditor = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE).edit();
            if (saved) {
                prefsEditor.putString(authorId, authorName).commit();
                showSnackMessage(getString(R.string.authour_added_info, authorName));
            } else {
                prefsEditor.remove(authorId).commit();
                showSnackMessage(getString(R.string.authour_removed_info, authorName));
            }

            // The push topic is the authors prefix followed by the author id.
            BaseDownloadService.subscribePush(getActivity(), CommonsBase.GCM_PREFIX_AUTHORS + authorId, saved, false);
        }
    }

    private void handleChef(View root, boolean isInitial, String location) {
        if (root == null || getView() == null) {
            return;
        }

        String chefName = null;
        String chefId = null;
        if (mArticle != null && mArticle.getRecipe() != null) {
            chefName = mArticle.getRecipe().getChef();
            chefId = mArticle.getRecipe().getChefId();
        }

        // Both a chef name and a chef id are required. Without either one, the chef UI is hidden.
        if (!CommonsBase.SHOW_SUBSCRIBE_CHEF || TextUtils.isEmpty(chefName) || TextUtils.isEmpty(chefId)) {
            root.findViewById(R.id.chef_subscribe_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_more_chef_layout).setVisibility(View.GONE);
            return;
        }

        boolean saved = false;

        // Unlike authors, the initial chef state does not depend on notification settings.
        if (isInitial) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.chef_save", Context.MODE_PRIVATE);
            saved = sharedPreferences.contains(chefId);
        } else {
            // A non-initial call toggles relative to the "more" switch.
            saved = !((Switch) getView().findViewById(R.id.article_more_chef_switch)).isChecked();
        }

        root.findViewById(R.id.chef_subscribe_layout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.article_more_chef_layout).setVisibility(View.VISIBLE);

        ((Switch) getView().findViewById(R.id.article_more_chef_switch)).setChecked(saved);

        root.findViewById(R.id.chef_subscribe_clickable).setSelected(saved);
        root.findViewById(R.id.chef_subscribe_layout).setSelected(saved);

        root.findViewById(R.id.chef_subscribe_gfx).setSelected(saved);
        root.findViewById(R.id.chef_subscribe_gfx).requestLayout();
        root.findViewById(R.id.chef_subscribe_text).setSelected(saved);
        if (saved) {
            ((TextView) root.findViewById(R.id.chef_subscribe_text)).setText(R.string.chef_button_remove);
            ((TextView) getView().findViewById(R.id.article_more_chef_text)).setText(R.string.chef_more_remove);
        } else {
            ((TextView) root.findViewById(R.id.chef_subscribe_text)).setText(R.string.chef_button_add);
            ((TextView) getView().findViewById(R.id.article_more_chef_text)).setText(R.string.chef_more_add);
        }

        if (!isInitial) {
            Map<String, Object> map = new HashMap<>();
            map.put("chef_name", chefName);
            map.put("is_subsribe", saved);
            map.put("location", location);

            StatsManager.handleStat(getActivity(), 22001, map);

            SharedPreferences.Editor prefsEditor = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.chef_save", Context.MODE_PRIVATE).edit();
            if (saved) {
                prefsEditor.putString(chefId, chefName).commit();
                showSnackMessage(getString(R.string.chef_added_info, chefName));
            } else {
                prefsEditor.remove(chefId).commit();
                showSnackMessage(getString(R.string.chef_removed_info, chefName));
            }

            // The push topic is the chefs prefix followed by the chef id.
            BaseDownloadService.subscribePush(getActivity(), CommonsBase.GCM_PREFIX_CHEFS + chefId, saved, false);
        }
    }

    private void handleClickOfSingleKeyword(View keywordView, Keyword keyword) {
        if (keywordView == null || keyword == null || mArticle == null) {
            return;
        }

        if (UtilsBase.areSystemNotificationEnabled(requireContext())) {
            // The new state is the inverse of the checkbox background's selection.
            boolean isChecked = !keywordView.findViewById(R.id.checkbox_background).isSelected();
            handleSingleSubscribeView(keywordView, isChecked);
            showSnackMessage(getString(isChecked ? R.string.article_details_keyword_added : R.string.article_details_keyword_removed, keyword.getName()), true);
            StatsManager.handleStat(getActivity(), isChecked ? 27009 : 27010, keyword.getStatParams(null, mArticle.getGTMPageCategory(false)));
            if (getActivity() != null) {
                // This is called once with each value of the second argument, with the same
                // checked state.
                UtilsBase.handleKeywordSubscription(getActivity(), true, isChecked, keyword, false);
                UtilsBase.handleKeywordSubscription(getActivity(), false, isChecked, keyword, false);
            }
        } else {
            // Any other pending subscription is cleared so only this keyword is resumed after
            // permission is granted.
            makeNullAllNotificationsData();

            // Remembered so the subscription can be completed once notifications are allowed
            singleKeywordViewToProceed = keywordView;
            singleKeywordToProceed = keyword;

            if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                UtilsBase.showPushPopUp(getView());
            } else {
                UtilsBase.requestNotificationPermission(getActivity());
            }
        }
    }

    /**
     * "kk" gives hours 1 to 24, so 00:30 today prints as "à 24:30". Other days add "le
     * dd/MM/yyyy".
     */
    private String getFormattedDate(long dateValue) {
        if (UtilsBase.isTodayDate(dateValue)) {
            return BASIC_FORMAT.format(new Date(dateValue));
        } else {
            return FULL_FORMAT.format(new Date(dateValue));
        }
    }

    /**
     * Position -1 maps to 4000. Positions from 0 upward start at 4001, so they never reuse 4000.
     */
    private int getLoaderId() {
        if (mPosition == -1) {
            return 4000;
        } else {
            return mPosition + 4001;
        }
    }

    /**
     * A negative hash is shifted by Integer.MAX_VALUE, so -1 becomes 2147483646 before 4000 is
     * added. An empty URL gives 4000.
     */
    private int getUrlLoaderId() {
        if (!TextUtils.isEmpty(mUrl)) {
            int hashcode = mUrl.hashCode();
            if (hashcode < 0) {
                hashcode += Integer.MAX_VALUE;
            }
            return hashcode + 4000;
        } else {
            return 4000;
        }
    }

    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());

        // Live-post eligible articles skip the tag-based tablet margins.
        if (mArticle == null || !mArticle.isLivePostEligible()) {
            UtilsBase.handleTabletMarginByTag(getView());
        }
    }

    private void handleImageFromMedia(ImageView image, Media media, boolean isInitial) {
        // UNDEFINED media and a missing article leave the image untouched.
        if (image == null || media == null || media.getType() == MediaType.UNDEFINED || mArticle == null) {
            return;
        }

        String previewUrl = null;

        switch (media.getType()) {
            case PHOTO:
            case SLIDE_SHOW:
            case VIDEO_FENBELIX: {
                Image mediaImage = media.getImage();
                // Without a main image, the first slideshow entry is used. That entry is cast to
                // PhotoItem.
                if (mediaImage == null && media.getSlideShow() != null && media.getSlideShow().size() > 0 && media.getSlideShow().get(0) != null) {
                    mediaImage = ((PhotoItem) media.getSlideShow().get(0)).getImage();
                }
                if (mediaImage != null) {
                    previewUrl = mediaImage.getUrl();
                } else {
                    if (media.getType() == MediaType.VIDEO_FENBELIX) {
                        image.setImageResource(R.drawable.placeholder);
                    }
                }

                // On the initial call the unresized URL is kept in mMainMediaImageUrl. The view
                // gets a copy sized to its current dimensions.
                if (mediaImage != null) {
                    if (isInitial) {
                        mMainMediaImageUrl = previewUrl;
                    }
                    Size size = UtilsBase.getImageViewSize(image);
                    previewUrl = UtilsBase.buildImageUrl(previewUrl, size.getWidth(), size.getHeight(), true, false);
                    UtilsBase.setImage(image, previewUrl, true);
                }
                break;
            }
            case YOUTUBE:
            case DAILYMOTION: {
                // The preview URL for these videos is built from the media id. It is stored as the
                // main media URL even when empty.
                String videoId = media.getId();
                if (media.getType() == MediaType.YOUTUBE) {
                    previewUrl = YouTubePreView.buildVideoUrl(videoId);
                } else {
                    previewUrl = DailyMotionPreView.buildVideoUrl(videoId);
                }

                if (isInitial) {
                    mMainMediaImageUrl = previewUrl;
                }

                if (!TextUtils.isEmpty(previewUrl)) {
                    UtilsBase.setImage(image, previewUrl, true);
                } else {
                    image.setImageResource(R.drawable.placeholder);
                }

                break;
            }
        }
    }

    private Action getAction() {
        // Returns null unless both title and URL are present. HTML markup is stripped from the
        // title.
        if (mArticle != null && !TextUtils.isEmpty(mArticle.getTitle()) && !TextUtils.isEmpty(mArticle.getUrl())) {
            return new Action.Builder("ViewAction")
                    .setObject(Html.fromHtml(mArticle.getTitle()).toString(), mArticle.getUrl())
                    .build();
        }

        return null;
    }

    private void handleFavourite(boolean isInitial, String location, String category) {
        if (getActivity() == null || !(getActivity() instanceof ArticleActivity) || mArticle == null) {
            return;
        }

        if (TextUtils.isEmpty(mArticle.getId()) || TextUtils.isEmpty(mArticle.getTitle())) {
            return;
        }

        // Any favourite action sets the tooltip counter to 4.
        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putInt("fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", 4).apply();

        String articleImageUrl = null;
        if (ArticleCommons.SAVED_CATEGORIES_ENABLED) {
            // With saved categories, only recipes fill in a missing category and an image URL and
            // can start the rate-me flow.
            if (mArticle.getType() == ArticleType.RECIPE && mArticle.getRecipe() != null) {
                if (TextUtils.isEmpty(category)) {
                    category = mArticle.getRecipe().getCategory();
                }
                if (mArticle.getMainMedia() != null && mArticle.getMainMedia().getImage() != null) {
                    articleImageUrl = mArticle.getMainMedia().getImage().getUrl();
                }
                if (isInitial) {
                    UtilsBase.possiblyLaunchRateMeFlow(getActivity());
                }
            }
        } else {
            if (isInitial) {
                UtilsBase.possiblyLaunchRateMeFlow(getActivity());
            }

            // Without saved categories, the two-bookmark system passes an empty image URL rather
            // than null. Otherwise the category is dropped.
            if (ArticleCommons.TWO_BOOKMARKS_SYSTEM) {
                articleImageUrl = "";
            } else {
                category = null;
            }
        }

        // isInitial marks an add. It gates the rate-me requirement and is reported as the
        // subscribe flag in the stat.
        if (isInitial) {
            UtilsBase.setRateMeMinimumRequirement(getActivity());
        }

        ((ArticleActivity) getActivity()).handleFavourite(isInitial, mArticle.getId(), category, articleImageUrl);

        Map<String, Object> map = new HashMap<>();
        map.put("article", mArticle);
        map.put("is_subsribe", isInitial);
        map.put("location", location);

        StatsManager.handleStat(getActivity(), 9009, map);
    }

    static int getArticleFrom(ArticleFragment articleFragment) {
        return articleFragment.mArticleFrom;
    }

}
