package fr.fentefen.lefigarov3.ui.fragments;
import android.database.Cursor;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.media3.ui.PlayerView;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLNativeUnit;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.media.UnifiedPlayerManager;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.TopicInnerInfo;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandler;
import fr.fentefen.lefigarov3.utils.MusicUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HPFragment extends BaseFragment implements TBLRecommendationRequestCallback, LoaderManager.LoaderCallbacks<Cursor>, SectionUpdate, OnePlusXHostListener, MusicServiceConnectionHost, RecommendationsListener {

    private String liveVideoViewId;
    private String liveVideoViewTitle;
    private String liveVideoViewUrl;

    protected long mCategoryId;

    protected List<HPItem> mItems = new ArrayList<>();

    protected List<HPItem> mCopyOfItems = new ArrayList<>();

    private boolean mIsLoading = false;

    private TaboolaAdapter mTaboolaAdapter = null;


    private OutbrainAdapter mOutbrainAdapter = null;


    private boolean mIsSerieOtherLoading = false;

    private List<TopicInnerInfo> mSerieOtherTopics = new ArrayList<>();


    private View mKeywordSubscribeView = null;
    private Keyword mKeywordSubscribe = null;
    private boolean mIsKeywordSubscribeRelated = false;

    private int mKeywordSelectedTab = -1;

    private String mKeywordPageCategory = null;
    private String mKeywordPageName = null;
    private String mKeywordLocation = "defaultTab";

    private View mAuthorSubscribeView = null;
    private String mAuthorName = null;
    private String mAuthorId = null;


    private View mSerieSubscribeView = null;
    private String mSerieSubscribeTitle = null;
    private String mSerieSubscribeGraphQLId = null;

    private PlayerView livePlayerView = null;
    private UnifiedPlayerManager livePlayerManager = null;

    private UnifiedPlayerManager playerManager = null;

    protected HPAdapter mAdapter;
    private EditText mSentenceEditText;

    private final Handler handler = new Handler();

    // Refreshes the playback progress and schedules itself again
    private final Runnable runnable = this::updateAndPost;

    private void proceedWithTaboolaItems() {
        if (mTaboolaAdapter != null) {
            mTaboolaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replays the subscription that was pending while notifications were off. Only the first
     * complete set runs, checked as keyword, then author, then serie. Every pending field is then
     * cleared, so it runs once. Nothing happens while system notifications stay disabled.
     */
    private void pushEnabled() {
        if (UtilsBase.areSystemNotificationEnabled(requireContext())) {
            if (mKeywordSubscribeView != null && mKeywordSubscribe != null) {
                handleClickOfSubscribeKeyword(mKeywordSubscribeView, mKeywordSubscribe, true, mIsKeywordSubscribeRelated);
                nullAllPushFields();
            } else if (mAuthorSubscribeView != null && !TextUtils.isEmpty(mAuthorName) && !TextUtils.isEmpty(mAuthorId)) {
                handleAuthorSubscribe(mAuthorSubscribeView, mAuthorName, mAuthorId, false);
                nullAllPushFields();
            } else if (mSerieSubscribeView != null && !TextUtils.isEmpty(mSerieSubscribeTitle)
                    && !TextUtils.isEmpty(mSerieSubscribeGraphQLId)) {
                handleClickOfSerieSubscribe(mSerieSubscribeView, mSerieSubscribeTitle, mSerieSubscribeGraphQLId);
                nullAllPushFields();
            }
        }
    }

    private void releaseVideoView() {
        if (playerManager != null) {
            playerManager.releasePlayer();
        }
    }

    /**
     * Returns false when there is no player.
     */
    private boolean wasAdFullyPlayed() {
        return playerManager != null && playerManager.getAddWasFullyPlayed();
    }

    private void releaseLiveVideoView() {
        if (livePlayerManager != null) {
            livePlayerManager.releasePlayer();
        }
    }

    private boolean wasLiveAdFullyPlayed() {
        return livePlayerManager != null && livePlayerManager.getAddWasFullyPlayed();
    }

    /**
     * Returns early on a null view or episode. The view is tagged with the episode slug and made
     * visible before it is filled.
     */
    public static void proceedWithSingleEpisode(View rootView, PodcastEpisode item, List<PodcastEpisode> podcastEpisodes, MusicServiceConnectionHost host, PodcastEpisodeDisplayHelper podcastEpisodeTimeDisplayHelper, FragmentActivity fragmentActivity, MusicServiceViewHandler viewHandler, boolean isFromHP) {
        if (rootView == null || item == null) {
            return;
        }
        rootView.setTag(item.getSlug());
        rootView.setVisibility(View.VISIBLE);
        if (item.getPhoto() != null && item.getPhoto().getImage() != null && !TextUtils.isEmpty(item.getPhoto().getImage().getUrl())) {
            UtilsBase.setImage((ImageView)rootView.findViewById(R.id.image), item.getPhoto().getImage().getUrl(), true);
        } else {
            ((ImageView)rootView.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
        }
        ((TextView)rootView.findViewById(R.id.title)).setText(Html.fromHtml(item.getTitle()));
        // A publish date of 0 or less hides the date row. A date that is today shows the "today"
        // label instead of the formatted date.
        if (item.getPublishDate() > 0) {
            rootView.findViewById(R.id.date).setVisibility(View.VISIBLE);
            if (UtilsBase.isTodayDate(item.getPublishDate())) {
                ((TextView)rootView.findViewById(R.id.date)).setText(rootView.getContext().getString(R.string.podcast_episodes_today));
            } else {
                ((TextView)rootView.findViewById(R.id.date)).setText(CommonsBase.PODCAST_DATE_FORMAT.format(item.getPublishDate()));
            }
        } else {
            rootView.findViewById(R.id.date).setVisibility(View.GONE);
        }

        // A helper passed in is kept only when its id equals this slug. Otherwise one built from
        // the episode's duration and stored position replaces it. The reassignment is local, so
        // the caller's reference is unchanged.
        PodcastEpisodeDisplayHelper podcastEpisodeTimeDisplayHelper2 = new PodcastEpisodeDisplayHelper(item.getSlug(), item.getDuration(), item.getUserPositionInSeconds(), false, 3);

        if (podcastEpisodeTimeDisplayHelper == null || !item.getSlug().equals(podcastEpisodeTimeDisplayHelper.getId())) {
            podcastEpisodeTimeDisplayHelper = podcastEpisodeTimeDisplayHelper2;
        }

        handleTimeInSingleEpisode(rootView, podcastEpisodeTimeDisplayHelper);

        rootView.findViewById(R.id.play_pause).setOnClickListener(v-> {
            if (host.getMediaControllerM() == null) {
                return;
            }
            // Plays this episode unless it is the one currently playing, which covers no state, a
            // non-playing state, or a paused-episode id that differs from this slug. Playback
            // starts from the prefixed slug with the whole episode list bundled. Tapping the
            // episode that is playing pauses it instead.
            if (host.getMediaControllerM().getPlaybackState() == null || host.getMediaControllerM().getPlaybackState().getState() != PlaybackStateCompat.STATE_PLAYING || !item.getSlug().equals(UtilsBase.getExtraPausedEpisodeId(host.getMediaControllerM()))) {
                if (host.getMediaControllerM().getTransportControls() != null) {
                    host.getMediaControllerM().getTransportControls().playFromMediaId(MUSIC_PODCAST_PREFIX + item.getSlug(), MusicUtils.createPodcastBundle(podcastEpisodes));
                }
            } else if (host != null) {
                host.getMediaControllerM().getTransportControls().pause();
            }
        });
        rootView.findViewById(R.id.clickable).setOnClickListener(v-> proceedWithPodcastPlayerIntent(fragmentActivity, viewHandler, item));
        if (rootView.findViewById(R.id.dots) != null) {
            rootView.findViewById(R.id.dots).setOnClickListener(v-> UtilsBase.showPopupMenuDots(viewHandler, item, null, podcastEpisodes, isFromHP));
        }
    }



    /**
     * Runs only for category id 74112 and leaves mItems untouched for any other category.
     * mCopyOfItems keeps the full list, so changing tabs rebuilds mItems from it without
     * reloading.
     */
    private void setKeywordItems(boolean notify) {
        if (mCategoryId == 74112L) {
            mItems.clear();
            // With no tab chosen yet and a first keyword item whose parts are null or empty, the
            // articles tab becomes the default.
            if (mKeywordSelectedTab == -1 &&
                    mCopyOfItems.size() > 0 &&
                    mCopyOfItems.get(0) != null &&
                    mCopyOfItems.get(0).getOtherHpItemObject() != null &&
                    mCopyOfItems.get(0).getOtherHpItemObject().getKeywordFirstItem() != null &&
                    (mCopyOfItems.get(0).getOtherHpItemObject().getKeywordFirstItem().getParts() == null || mCopyOfItems.get(0).getOtherHpItemObject().getKeywordFirstItem().getParts().isEmpty())) {
                mKeywordSelectedTab = R.id.tab_keyword_articles;
            }
            if (mKeywordSelectedTab == R.id.tab_keyword_articles) {
                // only articles
                mItems.addAll(mCopyOfItems);
            } else {
                // only keyword first item
                if (mCopyOfItems.size() > 0 && mCopyOfItems.get(0).getType() == HPItemType.KEYWORD_FIRST_ITEM) {
                    mItems.add(mCopyOfItems.get(0));
                }
            }
            // Passing notify as false rebuilds the list without redrawing, for callers that
            // refresh the adapter themselves.
            if (notify & mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }



    private void stopVideoView() {
        if (playerManager != null) {
            playerManager.stopPlayer();
        }
    }


    /**
     * A value of -1 means no tab is chosen, and the layout is left as it is. The articles tab
     * hides both the body and the related blocks.
     */
    private void setKeywordTabVisibility(View rootView) {
        if (rootView == null) {
            return;
        }
        if (mKeywordSelectedTab == -1) {
            return;
        }
        if (mKeywordSelectedTab == R.id.tab_keyword_description) {
            rootView.findViewById(R.id.keyword_body_items).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.keyword_related_items).setVisibility(View.GONE);
        } else if (mKeywordSelectedTab == R.id.tab_keyword_related) {
            rootView.findViewById(R.id.keyword_body_items).setVisibility(View.GONE);
            rootView.findViewById(R.id.keyword_related_items).setVisibility(View.VISIBLE);
        } else if (mKeywordSelectedTab == R.id.tab_keyword_articles) {
            rootView.findViewById(R.id.keyword_body_items).setVisibility(View.GONE);
            rootView.findViewById(R.id.keyword_related_items).setVisibility(View.GONE);
        }
    }

    /**
     * The location is "tab_1", "tab_2" or "tab_3" only when there is more than one tab, and stays
     * "defaultTab" otherwise. The page name joins keyword and tab text, so keyword "Climat" on tab
     * "Articles" gives "Climat::Articles". Stats are sent only when the parent is a
     * SectionContainerFragment.
     */
    private void setLocationAndPageName(Keyword keyword, TabLayout.Tab tab, boolean addToHistory, int tabCount) {
        if (keyword == null || tab == null) {
            return;
        }
        String location = "defaultTab";
        if (tabCount > 1) {
            if (mKeywordSelectedTab == R.id.tab_keyword_description) {
                location = "tab_1";
            } else if (mKeywordSelectedTab == R.id.tab_keyword_articles) {
                location = "tab_2";
            } else if (mKeywordSelectedTab == R.id.tab_keyword_related) {
                location = "tab_3";
            }
        }
        mKeywordLocation = location;
        mKeywordPageName = keyword.getName() + "::" + tab.getText().toString();
        if (getParentFragment() != null && getParentFragment() instanceof SectionContainerFragment) {
            ((SectionContainerFragment) (getParentFragment())).addKeywordStats(mKeywordPageName, mKeywordPageCategory, mKeywordLocation, addToHistory);
        }
    }

    /**
     * Updates every view tagged "radio_tag" in this fragment's hierarchy. It does nothing when the
     * fragment has no view.
     */
    private void updateRadioWidgetState(boolean allowPlaying) {
        if (getView() != null) {
            for (View v : UtilsBase.getViewsByTag((ViewGroup) getView(), "radio_tag")) {
                handleSingleRadioView(v, allowPlaying);
            }
        }
    }






    private void selectCopyView(View rootView) {
        if (rootView != null && rootView.findViewById(R.id.article_new_copy_link_background) != null) {
            rootView.findViewById(R.id.article_new_copy_link_background).setSelected(true);
            ((TextView)rootView.findViewById(R.id.article_new_copy_link_text)).setText(R.string.article_details_new_copied_link);
            int resultColor = UtilsBase.getColor(getResources(), R.color.article_details_new_share_text_selected);
            ((TextView)rootView.findViewById(R.id.article_new_copy_link_text)).setTextColor(resultColor);
            ((AppCompatImageView)rootView.findViewById(R.id.article_new_copy_link_gfx)).setColorFilter(resultColor);
        }
    }


    /**
     * Reports only items that have partner text and are articles or topics. Topics are reported as
     * "dossier". The location is "selection" for category id 74100 and "HP" for every other
     * category.
     */
    private void sendPartnerActionEvent(ArticleBase item) {
        if (item == null || TextUtils.isEmpty(item.getPartnerText()) || (item.getType() != ArticleType.ARTICLE && item.getType() != ArticleType.TOPIC) || getActivity() == null) {
            return;
        }
        String contentType = "article";
        if (item.getType() == ArticleType.TOPIC) {
            contentType = "dossier";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("article_title", item.getShareTitle());
        params.put("location", mCategoryId == 74100L ? "selection" : "HP");
        params.put("type", contentType);
        params.put("graphql_id", item.getId());
        StatsManager.handleStat(getActivity(), 90024, params);
    }

    // <------------- INDEXING ------------->
    private void startIndexing() {
        Action indexingAction = getAction();
        if (indexingAction != null) {
            FirebaseUserActions.getInstance(getContext()).start(indexingAction);
        }
    }

    private void stopIndexing() {
        Action indexingAction = getAction();
        if (indexingAction != null) {
            FirebaseUserActions.getInstance(getContext()).end(indexingAction);
        }
    }
    // <------------- /INDEXING ------------->

    private void updateArticleWithUrl(String url) {
        if (!TextUtils.isEmpty(url) && mAdapter != null && getActivity() != null) {
            int counter = 0;
            for (HPItem item : mItems) {
                if (item != null && item.getItem() != null && item.getItem().getArticleBase() != null && item.getItem().getArticleBase() != null && url.equals(item.getItem().getArticleBase().getUrl())) {
                    mAdapter.notifyItemChanged(counter);
                }
                counter++;
            }
        }
    }

    /**
     * Reschedules itself once per second through runnable, so progress keeps updating until
     * runnable is removed from handler.
     */
    private void updateAndPost() {
        handleProgress();
        handler.postDelayed(runnable, 1000L);
    }

    public static void onKeywordNotificationClick(HPFragment fragment, View rootView, Keyword keyword, View clickedView) {
        fragment.handleClickOfSubscribeKeyword(rootView.findViewById(R.id.keyword_notification_layout), keyword, true, true);
    }

    // Pads the list and the hot tags with the system bar insets
    public static WindowInsetsCompat applySystemBarInsets(HPFragment fragment, View rootView, View insetView, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The top inset applies only when there is no parent fragment. Inside a parent the list
        // gets no top padding. The list and the hot tags both take the bottom inset.
        int topPadding = fragment.getParentFragment() == null ? insets.top : 0;
        rootView.findViewById(R.id.recycler).setPadding(0, topPadding, 0, insets.bottom);
        rootView.findViewById(R.id.hot_tags_layout).setPadding(0, 0, 0, insets.bottom);
        // The insets are returned unconsumed, so other views still receive them.
        return windowInsets;
    }

    public static void onTaboolaAttributionClick(HPFragment fragment, TBLNativeUnit unit, View view) {
        unit.handleAttributionClick(fragment.getActivity());
    }

    public static void onPlayerMetadataChanged(HPFragment fragment, MediaMetadataCompat metadata) {
        fragment.handleProgress();
    }

    // Shows the "more" control when the description is longer than six lines
    public static void showDescriptionMoreIfLong(TextView descriptionView, View moreView, View rootView) {
        Layout layout = descriptionView.getLayout();
        // The layout is null before the first layout pass, and then nothing is shown. The "more"
        // control and the fade appear only above six lines.
        if (layout != null && layout.getLineCount() > 6) {
            moreView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.keyword_description_fading_bottom).setVisibility(View.VISIBLE);
        }
    }

    public static void onOutbrainDisclosureClick(HPFragment fragment, OBRecommendation recommendation, View view) {
        UtilsBase.openBrowser(fragment.getActivity(), recommendation.getDisclosure().getClickUrl());
    }

    public static ColorFilter createColorFilter(int color, LottieFrameInfo frameInfo) {
        // SRC_ATOP tints only the opaque pixels and keeps their alpha. frameInfo is not read, so
        // every frame gets the same color.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void toggleLiveVideoControlPanel(HPFragment fragment, View view) {
        if (fragment.getView() != null && fragment.getView().findViewById(R.id.live_video_control_panel) != null) {
            View controlPanel = fragment.getView().findViewById(R.id.live_video_control_panel);
            // INVISIBLE counts as hidden here, so it switches to VISIBLE.
            controlPanel.setVisibility(controlPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public static void onArticleClick(HPFragment fragment, ArticleBase item, View view) {
        fragment.proceedWithArticleClick(item, null);
    }

    public static void onSerieArticleClick(HPFragment fragment, TopicFirstItem item, View view) {
        fragment.proceedWithArticleClick(item.getSerieInfo().getArticle(), null);
    }
}
