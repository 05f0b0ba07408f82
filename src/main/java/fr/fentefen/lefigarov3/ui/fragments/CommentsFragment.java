/*
 * Shows one article's comments as a threaded, paged RecyclerView list, with a paywall block when
 * comments are premium-only. The adapter reads a flat list, mItems, that mixes Comment objects
 * with string marker rows: an ad or restriction header, spinners under replies still loading, and
 * a trailing spinner. processComments fetches pages of top-level comments, and processReplies
 * fetches the replies of a comment the user expands; both feed buildItems, which flattens the
 * reply tree into mItems and refreshes the adapter. Binding the trailing spinner starts the next
 * page request, so scrolling to the end drives pagination, with mIsLoading blocking overlapping
 * requests. proceedWithRestrictedBloc sets the paywall, the write button and the empty states
 * after each page response, on start and when the restriction row binds; onClick handles the
 * toolbar, report dialog, write, login and subscribe buttons.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.comments.R;
import fr.fentefen.lefigarov3.CommentsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.communication.CommentsGraphQLRestClient;
import fr.fentefen.lefigarov3.data.GAMAdsManager;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.model.Comment;
import fr.fentefen.lefigarov3.data.model.ReportCommentResponse;
import fr.fentefen.lefigarov3.data.model.helper.CommentsResponse;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.BannerHostListener;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.CommentsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdarix.milibrisreader.ConsentUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.time.FastDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as click listener for every button in its own layout and for the buttons of
 * the restriction row created by the adapter, so every tap ends up in onClick.
 */
public class CommentsFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * FastDateFormat is thread-safe, so one static instance is shared by every row; the quoted
     * literal words surround a day/month/year date and a 24-hour hour:minute time.
     */
    public static final FastDateFormat COMMENTS_DATE =
            FastDateFormat.getInstance("'le' dd/MM/yyyy 'à' HH':'mm");
    /**
     * Class log tag
     */
    private static final String TAG = CommentsFragment.class.getSimpleName();

    /**
     * Marker string stored in mItems for the ad header row; getItemViewType maps it to TYPE_AD.
     */
    private static final String ADS_TAG = "ADS";

    /**
     * Set as the view tag of each inflated comment row in onCreateViewHolder.
     */
    private static final String COMMENT_TAG = "COMMENT";

    /**
     * Marker row placed right under an expanded comment whose replies have not arrived yet; it is
     * bound to a spinner and does nothing else.
     */
    private static final String INNER_LOADING_TAG = "INNER_LOADING";

    /**
     * Marker for the trailing spinner row, also set as that row's view tag; binding that row is
     * what requests the next page.
     */
    private static final String LOADING_TAG = "LOADING";

    /**
     * Marker for the paywall header row, added only for non-subscribers when comments are
     * premium-only.
     */
    private static final String RESTRICTION_TAG = "RESTRICTION";

    /**
     * Starts from the arguments and is overwritten by the server's count on every page response;
     * setHeader reads it.
     */
    private int mTotalComments;

    private String mTitle;

    private String mUrl;

    private String mSource;

    private String mLocation;

    private String mResourceId;

    /**
     * Next page number to request, starting at 1; processComments increments it before sending and
     * sets it back to the sent page when the request fails.
     */
    private int mCurrentPage = 1;

    /**
     * Created in onActivityCreated; buildItems calls notifyDataSetChanged on it, so buildItems
     * cannot run before that.
     */
    private NewCommentsAdapter mCommentsAdapter;

    /**
     * Id of the comment whose report dialog is open, set by the row's report button and sent by
     * the dialog's send button.
     */
    private String mSignalCommentId = null;

    /**
     * Top-level comments, each holding its own reply tree; page 1 replaces the list with the
     * response list and later pages append to it.
     */
    private List<Comment> mComments;

    /**
     * True while a page request is in flight; the trailing spinner can be bound many times, and
     * this flag keeps that from sending overlapping requests.
     */
    private boolean mIsLoading;

    /**
     * Cleared once a page comes back empty; after that buildItems adds no trailing spinner, so no
     * more pages are requested.
     */
    private boolean mIsTherePossiblyMoreComments = true;

    /**
     * Set to false when an ad fails to load; buildItems then leaves out the ad row, and nothing
     * here sets it back to true.
     */
    private boolean mCanShowAds = true;

    /**
     * True between onStart and onStop; handleShimmerAnimation reads it to decide whether the
     * placeholder shimmer runs.
     */
    private boolean mIsStarted = false;

    /**
     * Flat list behind the adapter; each entry is either a Comment or one of the marker strings
     * above, in display order.
     */
    private List<Object> mItems = new ArrayList<>();

    /**
     * Resumed, paused and destroyed alongside the fragment, and handed to the ad loader when an ad
     * row binds.
     */
    private LifecycleAdHandler mLifecycleAdHandler = new LifecycleAdHandler();

    /**
     * Starts as the paywall block inside the fragment layout (set in onCreateView) and is replaced
     * by the restriction row's view when the adapter creates that row, so
     * proceedWithRestrictedBloc and the countdown update whichever was assigned last.
     */
    private View mRestrictedLayout = null;

    /**
     * Created with the fragment, so it posts to the looper of the thread that builds the fragment;
     * used only for the once-a-second countdown.
     */
    Handler mTimerHandler = new Handler();

    /**
     * Refreshes the offer countdown and reposts itself every second; the loop ends by itself once
     * the view is gone, or when removeCallbacks is called on stop and in
     * proceedWithRestrictedBloc.
     */
    Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                updateTimeInChurnOffer();
                mTimerHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Starting with an empty list lets the size checks in buildItems and proceedWithRestrictedBloc
     * run before any page arrives.
     */
    public CommentsFragment() {
        mComments = new ArrayList<>();
    }

    /**
     * The mTotalShares parameter carries the article's comment count; it and the five strings go
     * under the same bundle keys that restoreState reads back.
     */
    public static CommentsFragment newInstance(int mTotalShares, String resourceId, String title, String url, String source,
                                               String location) {
        CommentsFragment f = new CommentsFragment();

        Bundle args = new Bundle();
        args.putInt("article_total_comments", mTotalShares);
        args.putString("resource_id", resourceId);
        args.putString("title", title);
        args.putString("url", url);
        args.putString("source", source);
        args.putString("location", location);
        f.setArguments(args);

        return f;
    }

    /**
     * Static helper that fills the name, date, author badge and text of a comment row view; the
     * timestamp is passed to Date, so it is taken as milliseconds since the epoch.
     */
    public static final void fillBaseCommentInfo(View v, Comment item) {

        ((TextView) v.findViewById(R.id.user_name)).setText(item.getName());
        ((TextView) v.findViewById(R.id.date)).setText(
                COMMENTS_DATE.format(new Date(item.getTimestamp())));

        // User type 1 gets the premium badge and 2 the journalist badge; any other value sets a
        // transparent image, so a recycled row does not keep the badge of the comment it showed
        // before.
        switch (item.getUserType()) {
            case 1:
                ((ImageView) v.findViewById(R.id.user_gfx))
                        .setImageResource(R.drawable.comments_premium);
                break;
            case 2:
                ((ImageView) v.findViewById(R.id.user_gfx))
                        .setImageResource(R.drawable.comments_journalist);
                break;
            default:
                ((ImageView) v.findViewById(R.id.user_gfx))
                        .setImageResource(R.drawable.transparent_image);
                break;
        }

        // The HTML is reduced to plain text, so any styling is dropped, and every newline is then
        // removed: a body such as "a<br>b" becomes "a\nb" after parsing and "ab" after the
        // replace.
        TextView text = v.findViewById(R.id.comment);
        text.setText(
                Html.fromHtml(item.getComment())
                        .toString()
                        .replaceAll("\\n", ""));
    }

    /**
     * The user's font setting picks a row of CommonsBase.FONT_SIZES, and its first column plus the
     * offset becomes the size in sp; with an entry of 18 and an offset of -2, the text is set to
     * 16sp.
     */
    private static void changeFontSize(TextView textView, int offset) {
        int idSize = UtilsBase.getFontSizeIndex(textView.getContext());
        textView.setTextSize(CommonsBase.FONT_SIZES[idSize][0] + offset);
    }

    /**
     * Sets the flags that end the vertical thread lines drawn in reply rows. For each expanded
     * top-level comment it visits the level-1 replies: an expanded reply has the lastLevel2 flag
     * put on its deepest last descendant, and the final reply either takes lastLevel1 itself or,
     * when expanded, hands lastLevel1 down to its deepest last descendant. Example: A is expanded
     * with replies B and C, and C is expanded with replies D and E; C gets lastLevel1=false, and E
     * gets both lastLevel2=true and lastLevel1=true.
     */
    private void setLastLevelInComments() {

        if (mComments != null) {
            if (mComments.size() > 0) {
                for (Comment comment : mComments) {
                    if (comment.isExpanded()) {
                        if (comment.getComments() != null) {
                            if (comment.getComments().size() > 0) {
                                // The index is needed, not just the element, because the last
                                // reply is handled differently from the others.
                                for (int i = 0; i < comment.getComments().size();
                                     i++) {
                                    Comment inner1 = comment.getComments().get(i);
                                    if (inner1.isExpanded()) {
                                        setLastLevelInComments(
                                                inner1.getComments(), false);
                                    }
                                    if (i == comment.getComments().size() - 1) {
                                        if (inner1.isExpanded()) {
                                            inner1.setLastLevel1(false);
                                            setLastLevelInComments(
                                                    inner1.getComments(), true);
                                        } else {
                                            inner1.setLastLevel1(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks only at the last element of the list: if it is expanded with loaded replies, its flag
     * is cleared and the call moves down into those replies; otherwise the flag is set on it, so
     * the flag ends on the deepest last visible descendant. setLevel1 picks which flag is set; the
     * parameter hides the field of the same name.
     */
    private void setLastLevelInComments(List<Comment> mComments,
                                        boolean setLevel1) {

        if (mComments != null) {
            if (mComments.size() > 0) {

                if (mComments.get(mComments.size() - 1).isExpanded()) {
                    if (mComments.get(mComments.size() - 1).getComments() != null) {
                        if (mComments.get(mComments.size() - 1).getComments().size() != 0) {
                            if (setLevel1) {
                                mComments.get(mComments.size() - 1)
                                        .setLastLevel1(false);
                            } else {
                                mComments.get(mComments.size() - 1)
                                        .setLastLevel2(false);
                            }
                            setLastLevelInComments(
                                    mComments.get(mComments.size() - 1)
                                            .getComments(), setLevel1);
                            // Returning here keeps the flag from also being set on a parent whose
                            // replies are shown below it.
                            return;
                        }
                    }
                }
                if (setLevel1) {
                    mComments.get(mComments.size() - 1).setLastLevel1(true);
                } else {
                    mComments.get(mComments.size() - 1).setLastLevel2(true);
                }
            }
        }
    }

    /**
     * Depth-first flattening into mItems: each comment, then its replies when expanded. An
     * expanded comment with no replies loaded gets an inner spinner row while the network is
     * available; offline it is collapsed instead, so it does not show a spinner that nothing will
     * replace. Example: [A, B expanded with no replies] gives A, B, INNER_LOADING.
     */
    private void addComments(List<Comment> comments) {
        if (comments != null) {
            if (comments.size() > 0) {
                for (Comment comment : comments) {
                    mItems.add(comment);
                    if (comment.isExpanded()) {
                        if (comment.getComments() != null && comment.getComments().size() > 0) {
                            addComments(comment.getComments());
                        } else {
                            if (UtilsBase.isNetworkAvailable(getActivity())) {
                                mItems.add(INNER_LOADING_TAG);
                            } else {
                                comment.setExpanded(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds mItems from scratch on every call, in the order header row, flattened comments,
     * trailing spinner, and refreshes the whole adapter.
     */
    private void buildItems() {
        mItems.clear();
        // When comments are premium-only and ConsentUtils.isPremiumSubscriber() is false, the restriction row heads the list.
        // In the other case an ad row heads it, if ads are allowed. Either way, a header row is
        // added only when there are comments.
        if (!CommonsBase.sConfiguration.isCommentPremiumOnly()) {
            if (!ConsentUtils.isPremiumSubscriber()) {
                if (mCanShowAds && mComments.size() > 0) {
                    if (CommonsBase.ADS_ENABLED) {
                        mItems.add(ADS_TAG);
                    }
                }
            }
        } else {
            if (!ConsentUtils.isPremiumSubscriber()) {
                if (mComments.size() > 0) {
                    mItems.add(RESTRICTION_TAG);
                }
            }
        }
        // The thread-line flags are recomputed before flattening so that the rows bound after
        // notifyDataSetChanged read values that match the current expansion state.
        setLastLevelInComments();
        addComments(mComments);
        // Before the first page arrives mComments is empty, so the list holds only this row, and
        // binding it sends the first or next request.
        if (mIsTherePossiblyMoreComments) {
            mItems.add(LOADING_TAG);
        }
        // A full refresh rather than item-range updates, because the whole list is rebuilt each
        // time.
        mCommentsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a new mutable map on each call, so callers can add keys to it as a stats payload
     * without affecting other calls.
     */
    private Map<String, Object> getBaseMap() {
        Map<String, Object> infos = new HashMap<>();
        infos.put("graphql_id", mResourceId);
        infos.put("article_title", mTitle);
        infos.put("source", mSource);
        infos.put("url", mUrl);
        return infos;
    }

    /**
     * Does nothing unless comments are configured as premium-only, and also waits while the first
     * page is still loading with nothing shown yet. Subscribers get the write button and no
     * paywall; other users get the paywall with exactly one offer block and the login buttons only
     * when no user is signed in. Once all pages are known and none held comments, it also picks
     * which empty-state layout to show.
     */
    private void proceedWithRestrictedBloc() {
        if (getView() != null) {
            if (mRestrictedLayout != null) {
                if (!(mIsLoading && (mComments.size() == 0 && mIsTherePossiblyMoreComments))) {
                    if (CommonsBase.sConfiguration.isCommentPremiumOnly()) {

                        getView().findViewById(R.id.comments_premium_info_layout).setVisibility(View.GONE);

                        // Any running countdown is stopped first; only the half-price branch posts
                        // it again, so two loops never tick at once.
                        mTimerHandler.removeCallbacks(mTimerRunnable);

                        if (ConsentUtils.isPremiumSubscriber()) {
                            mRestrictedLayout.setVisibility(View.GONE);
                            getView().findViewById(R.id.comment_write_layout).setVisibility(View.VISIBLE);
                            // A signed-in subscriber sees the write label; a subscriber who is not
                            // signed in sees the login label and the premium info hint.
                            if (AppConstants.currentUser != null) {
                                ((TextView) getView().findViewById(R.id.comment_write)).setText(
                                        R.string.comments_write_comment);
                            } else {
                                ((TextView) getView().findViewById(R.id.comment_write)).setText(
                                        R.string.comments_write_login);
                                getView().findViewById(R.id.comments_premium_info_layout).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Non-subscribers cannot write, so the write layout is hidden while
                            // the paywall is shown.
                            mRestrictedLayout.setVisibility(View.VISIBLE);
                            getView().findViewById(R.id.comment_write_layout).setVisibility(View.GONE);
                            if (AppConstants.currentUser != null) {
                                // With a signed-in user, all four login prompts are hidden;
                                // otherwise two of them get HTML-formatted text and all four are
                                // shown.
                                mRestrictedLayout.findViewById(
                                        R.id.login_button_connect_layout)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.login_button_connect_simple_subscribe_layout)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block_half_price_login)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_anniversary_connect_layout)
                                        .setVisibility(View.GONE);
                            } else {
                                ((TextView) mRestrictedLayout.findViewById(
                                        R.id.restriction_block_half_price_login))
                                        .setText(Html.fromHtml(
                                                getString(
                                                        R.string.article_restriction_half_login)));

                                ((TextView) mRestrictedLayout.findViewById(
                                        R.id.restriction_anniversary_connect))
                                        .setText(Html.fromHtml(
                                                getString(
                                                        R.string.restricted_anniversary_connect)));

                                mRestrictedLayout.findViewById(
                                        R.id.login_button_connect_layout)
                                        .setVisibility(View.VISIBLE);
                                mRestrictedLayout.findViewById(
                                        R.id.login_button_connect_simple_subscribe_layout)
                                        .setVisibility(View.VISIBLE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block_half_price_login)
                                        .setVisibility(View.VISIBLE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_anniversary_connect_layout)
                                        .setVisibility(View.VISIBLE);

                            }
                            // The offer blocks are checked in priority order, simple subscription
                            // first, then the anniversary offer, then the half-price offer, then
                            // the default block, and each branch shows one block and hides the
                            // other three.
                            if (CommentsCommons.SIMPLE_SUBSCRIPTION) {
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block_simple_subscribe)
                                        .setVisibility(View.VISIBLE);

                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block_half_price)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_anniversary_block)
                                        .setVisibility(View.GONE);
                            } else if (CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block_half_price)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block_simple_subscribe)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_anniversary_block)
                                        .setVisibility(View.VISIBLE);

                                // Both prices are read from the application for the same product
                                // id, differing only in the boolean argument that selects the
                                // intro price or the main price.
                                if (getActivity() != null) {
                                    if (getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                        String introPrice =
                                                ((LeFenbelixApplicationInterface) getActivity()
                                                        .getApplicationContext()).getSubscriptionPrice(
                                                        "fr.fentefen.lefigarov3.abo_prem_2m12",
                                                        true, 1);
                                        String mainPrice =
                                                ((LeFenbelixApplicationInterface) getActivity()
                                                        .getApplicationContext()).getSubscriptionPrice(
                                                        "fr.fentefen.lefigarov3.abo_prem_2m12",
                                                        false, 1);

                                        // Both prices must be non-empty to change the price lines;
                                        // if they differ the intro price is shown as a special
                                        // price, and if they are equal only the normal price is
                                        // shown with the "used" wording.
                                        if (!TextUtils.isEmpty(introPrice) && !TextUtils.isEmpty(mainPrice)) {
                                            if (!introPrice.equals(mainPrice)) {
                                                getView().findViewById(
                                                        R.id.restriction_anniversary_special_price)
                                                        .setVisibility(View.VISIBLE);

                                                // With an offer configured, its texts are used as
                                                // templates: a title top of "Only $intro_price" with
                                                // an intro price of "1,00 €" becomes "Only 1,00 €",
                                                // and $full_price in the bottom title is replaced
                                                // the same way; without one, string resources are
                                                // formatted with the prices.
                                                if (CommonsBase.sConfiguration.getAnniversaryOffer() != null) {
                                                    ((TextView) mRestrictedLayout.findViewById(
                                                            R.id.restriction_anniversary_special_price))
                                                            .setText(
                                                                    CommonsBase.sConfiguration.getAnniversaryOffer()
                                                                            .getTitleTop()
                                                                            .replace(
                                                                                    "$intro_price",
                                                                                    introPrice));
                                                    ((TextView) mRestrictedLayout.findViewById(
                                                            R.id.restriction_anniversary_normal_price))
                                                            .setText(
                                                                    CommonsBase.sConfiguration.getAnniversaryOffer()
                                                                            .getTitleBottom()
                                                                            .replace(
                                                                                    "$full_price",
                                                                                    mainPrice));

                                                } else {
                                                    ((TextView) mRestrictedLayout.findViewById(
                                                            R.id.restriction_anniversary_special_price))
                                                            .setText(getString(
                                                                    R.string.restricted_anniversary_special_price,
                                                                    introPrice));
                                                    ((TextView) mRestrictedLayout.findViewById(
                                                            R.id.restriction_anniversary_normal_price))
                                                            .setText(getString(
                                                                    R.string.restricted_anniversary_normal_price,
                                                                    mainPrice));
                                                }

                                            } else {
                                                mRestrictedLayout.findViewById(
                                                        R.id.restriction_anniversary_special_price)
                                                        .setVisibility(View.GONE);
                                                ((TextView) mRestrictedLayout.findViewById(
                                                        R.id.restriction_anniversary_normal_price))
                                                        .setText(getString(
                                                                R.string.restricted_anniversary_normal_price_used,
                                                                mainPrice));
                                            }
                                        }

                                        // The subtitle comes from the configured offer, and is
                                        // hidden when no offer object exists.
                                        if (CommonsBase.sConfiguration.getAnniversaryOffer() != null) {
                                            ((TextView) mRestrictedLayout.findViewById(
                                                    R.id.restriction_anniversary_subtitle))
                                                    .setText(
                                                            CommonsBase.sConfiguration.getAnniversaryOffer()
                                                                    .getSubtitle());
                                        } else {
                                            mRestrictedLayout.findViewById(
                                                    R.id.restriction_anniversary_subtitle)
                                                    .setVisibility(View.GONE);
                                        }

                                    }
                                }

                            } else if (UtilsBase.isHalfSubscriptionOfferEnable()) {
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block_half_price)
                                        .setVisibility(View.VISIBLE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block_simple_subscribe)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_anniversary_block)
                                        .setVisibility(View.GONE);

                                // The countdown text is written once at once so it is not blank
                                // for the first second, and the runnable then updates it every
                                // second.
                                updateTimeInChurnOffer();

                                mTimerHandler.postDelayed(mTimerRunnable, 1000);

                            } else {
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block_half_price)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block_simple_subscribe)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_anniversary_block)
                                        .setVisibility(View.GONE);
                                mRestrictedLayout.findViewById(
                                        R.id.restriction_block)
                                        .setVisibility(View.VISIBLE);
                            }
                        }
                        // Only reached once every page is known and none held comments; the
                        // restricted empty state goes to non-subscribers and the plain one to
                        // everyone else.
                        if (mComments.size() == 0 && !mIsTherePossiblyMoreComments) {
                            if (CommonsBase.sConfiguration.isCommentPremiumOnly() && !ConsentUtils.isPremiumSubscriber()) {
                                getView().findViewById(
                                        R.id.comment_no_comment_restricted_layout)
                                        .setVisibility(View.VISIBLE);
                                getView().findViewById(
                                        R.id.comment_no_comment_layout).setVisibility(
                                        View.GONE);
                            } else {
                                getView().findViewById(
                                        R.id.comment_no_comment_restricted_layout)
                                        .setVisibility(View.GONE);
                                getView().findViewById(
                                        R.id.comment_no_comment_layout).setVisibility(
                                        View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests one page of ten top-level comments. Nothing happens when a request is already
     * running or the network is unavailable, and in the offline case mIsLoading stays false, so a
     * later bind of the trailing spinner tries again. The response handler merges the page into
     * mComments, updates the header, placeholder and empty states, rebuilds the list and refreshes
     * the paywall.
     */
    private void processComments() {

        if (!mIsLoading) {
            if (UtilsBase.isNetworkAvailable(getActivity())) {
                mIsLoading = true;

                // The page is captured before incrementing so the callbacks know which page they
                // hold and can restore the counter: with mCurrentPage at 3, page 3 is sent, the
                // counter becomes 4, and on failure it goes back to 3.
                final int page = mCurrentPage;
                mCurrentPage++;

                // The body is a small JSON object with the resource id, a fixed limit of 10 and
                // the page number; for id "abc" and page 2 it reads {"id": "abc", "limit": 10,
                // "page": 2}, with newlines between the fields.
                String body =
                        String.format("{\n"
                                        + "\"id\": \"%s\",\n"
                                        + "\"limit\": %d\n"
                                        + ",\"page\": %d\n"
                                        + "}",
                                mResourceId,
                                10,
                                page);
                Call<CommentsResponse> call =
                        CommentsGraphQLRestClient.getRestGraphQL()
                                .getComments(body);

                // Retrofit's enqueue runs the request in the background; on Android the callbacks
                // run on the main thread, which allows the view changes below.
                call.enqueue(new Callback<CommentsResponse>() {
                    @Override
                    public void onResponse(Call<CommentsResponse> call,
                                           Response<CommentsResponse> response) {
                        if (response.body() != null) {

                            CommentsResponse responseC = response.body();

                            // The fragment may have lost its view or activity by the time the
                            // response arrives; the page is then dropped and the counter restored,
                            // so the same page is asked for again later.
                            if (getView() != null && getActivity() != null) {
                                // The count from every page response replaces the one passed in
                                // the arguments, so the header follows the server.
                                mTotalComments = responseC.getCommentsCount();
                                setHeader();

                                List<Comment> responseComments =
                                        responseC.getComments();
                                if (responseComments != null && responseComments.size() > 0) {
                                    // The first item of page 1 is flagged first, which hides its
                                    // separator and gives it a top margin when bound; later pages
                                    // are appended behind the existing comments.
                                    if (page == 1) {
                                        responseComments.get(0)
                                                .setFirst(true);
                                        mComments = responseComments;
                                    } else {
                                        mComments.addAll(responseComments);
                                    }

                                    mIsLoading = false;

                                    // Pages after the first are recorded in stats with a value of
                                    // "comments_" plus the page number, for example "comments_3".
                                    if (page > 1) {
                                        Map<String, Object> infos =
                                                new HashMap<>();
                                        infos.put("value",
                                                "comments_" + page);

                                        StatsManager.handleStat(
                                                getActivity(),
                                                6003,
                                                infos);
                                    }
                                    // The shimmer placeholder is replaced by the real list as soon
                                    // as any comments arrive.
                                    getView().findViewById(R.id.comments_placeholder).setVisibility(View.GONE);
                                    getView().findViewById(R.id.comments_layout).setVisibility(View.VISIBLE);
                                } else {
                                    // An empty page ends pagination: buildItems drops the trailing
                                    // spinner, and on page 1 the matching empty state replaces the
                                    // placeholder.
                                    mIsTherePossiblyMoreComments = false;
                                    mIsLoading = false;
                                    if (page == 1) {
                                        if (CommonsBase.sConfiguration.isCommentPremiumOnly() && !ConsentUtils.isPremiumSubscriber()) {
                                            getView().findViewById(
                                                    R.id.comment_no_comment_restricted_layout)
                                                    .setVisibility(View.VISIBLE);
                                        } else {
                                            getView().findViewById(
                                                    R.id.comment_no_comment_layout)
                                                    .setVisibility(View.VISIBLE);
                                        }
                                        getView().findViewById(R.id.comments_placeholder).setVisibility(View.GONE);
                                    }
                                }
                                // Runs for both a full and an empty page, so the list always
                                // reflects the new mComments and pagination state.
                                buildItems();
                            } else {
                                mCurrentPage = page;
                                mIsLoading = false;
                            }
                        } else {
                            // A response without a body restores the page counter; the error
                            // message and empty state are shown only when an error body exists and
                            // the view is still there.
                            mCurrentPage = page;
                            if (response.errorBody() != null && getView() != null) {
                                showErrorSnackMessage();
                                if (CommonsBase.sConfiguration.isCommentPremiumOnly() && !ConsentUtils.isPremiumSubscriber()) {
                                    getView().findViewById(
                                            R.id.comment_no_comment_restricted_layout)
                                            .setVisibility(View.VISIBLE);
                                } else {
                                    getView().findViewById(
                                            R.id.comment_no_comment_layout)
                                            .setVisibility(View.VISIBLE);
                                }
                                getView().findViewById(R.id.comments_placeholder).setVisibility(View.GONE);
                                Log.w(TAG,
                                        "failure - processComments " + response.errorBody()
                                                .toString());
                            }
                            mIsLoading = false;
                        }
                        // Runs after every response, including when the view is gone, because the
                        // method checks for the view itself.
                        proceedWithRestrictedBloc();
                    }

                    @Override
                    public void onFailure(Call<CommentsResponse> call, Throwable t) {
                        // On transport failure the page counter is set back and the loading flag
                        // is released.
                        mCurrentPage = page;
                        // Unlike a response, a transport failure does not rebuild the list, so the
                        // rows stay as they were.
                        showErrorSnackMessage();
                        Log.w(TAG, "failure - processComments " + t.toString());
                        mIsLoading = false;
                    }
                });
            }
        }
    }

    /**
     * Loads all replies of one comment in a single request, using its reply count as the limit and
     * page 1, so a comment with 7 replies asks for 7. Each reply gets the parent's level plus one,
     * which drives the thread lines and indentation when rows bind. If the request cannot be made,
     * the comment is collapsed again so the list does not keep a spinner under it.
     */
    private void processReplies(final Comment itemComment) {
        if (UtilsBase.isNetworkAvailable(getActivity())) {
            String body =
                    String.format("{\n"
                                    + "\"id\": \"%s\",\n"
                                    + "\"limit\": %d\n"
                                    + ",\"page\": %d\n"
                                    + "}",
                            itemComment.getId(),
                            itemComment.getRepliedCount(),
                            1);
            Call<CommentsResponse> call =
                    CommentsGraphQLRestClient.getRestGraphQL()
                            .getCommentsReplies(body);
            call.enqueue(new Callback<CommentsResponse>() {
                @Override
                public void onResponse(Call<CommentsResponse> call,
                                       Response<CommentsResponse> response) {
                    if (response.body() != null) {

                        CommentsResponse responseC = response.body();
                        if (getView() != null && getActivity() != null) {
                            List<Comment> responseComments =
                                    responseC.getComments();
                            // The first reply is flagged first so its separator is hidden,
                            // matching the first comment of a page.
                            if (responseComments != null && responseComments.size() > 0) {
                                responseComments.get(0).setFirst(true);
                                for (Comment comment : responseComments) {
                                    comment.setLevel(
                                            itemComment.getLevel() + 1);
                                }
                                itemComment.setComments(responseComments);
                            } else {
                                // An empty reply list collapses the comment, so buildItems neither
                                // shows a spinner nor leaves an expanded arrow.
                                itemComment.setExpanded(false);
                            }
                            buildItems();
                        }
                    } else if (response.errorBody() != null) {
                        // An error response collapses the comment and rebuilds the list, which
                        // removes its inner spinner before the error message is shown.
                        itemComment.setExpanded(false);
                        buildItems();
                        Log.w(TAG,
                                "failure - processReplies " + response.errorBody()
                                        .toString());
                        showErrorSnackMessage();
                    }
                }

                @Override
                public void onFailure(Call<CommentsResponse> call, Throwable t) {
                    // On transport failure the comment is collapsed, but the list is rebuilt only
                    // while the view exists, since buildItems refreshes the adapter.
                    itemComment.setExpanded(false);
                    if (getView() != null) {
                        buildItems();
                    }
                    showErrorSnackMessage();
                    Log.w(TAG, "failure - processComments " + t.toString());
                }
            });
        } else {
            // Offline, the comment is collapsed at once; the expand click handler calls buildItems
            // right after, so no spinner row appears.
            itemComment.setExpanded(false);
            showErrorSnackMessage();
        }
    }

    /**
     * Applies the tablet side margins from UtilsBase; it runs on start and on every configuration
     * change, so rotation updates them.
     */
    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());
    }

    /**
     * Writes the remaining-time text of the special offer into the countdown of the current
     * paywall view; it does nothing before a paywall view has been assigned.
     */
    private void updateTimeInChurnOffer() {
        if (mRestrictedLayout != null) {
            ((TextView) mRestrictedLayout.findViewById(
                    R.id.restriction_block_half_price_count_down)).setText(UtilsBase
                    .getTimeRemainingOfSpecialOffer());
        }
    }

    /**
     * A count of 0 uses its own string instead of the plural resource; any other count picks the
     * plural form and is passed as the format argument, so 12 shows the "other" form with 12
     * filled in.
     */
    private void setHeader() {
        if (getView() != null) {
            if (mTotalComments == 0) {
                ((TextView) getView().findViewById(R.id.comments_header))
                        .setText(R.string.article_comments_zero);
            } else {
                ((TextView) getView().findViewById(R.id.comments_header))
                        .setText(getResources().getQuantityString(R.plurals.article_comments,
                                mTotalComments, mTotalComments));
            }
        }
    }

    /**
     * Shows the generic comments error for a long duration, styled by UtilsBase; nothing is shown
     * once the view is gone.
     */
    private void showErrorSnackMessage() {
        if (getView() != null) {
            Snackbar snak =
                    Snackbar.make(getView(), getString(R.string.article_comments_error), Snackbar.LENGTH_LONG);
            UtilsBase.formatSnackBar(snak.getView());
            snak.show();
        }
    }

    /**
     * The destinationName parameter is used as the message text itself; like the error variant it
     * is silent without a view.
     */
    public void showSnackMessage(String destinationName) {
        if (getView() != null) {
            Snackbar snak =
                    Snackbar.make(getView(), destinationName, Snackbar.LENGTH_LONG);
            UtilsBase.formatSnackBar(snak.getView());
            snak.show();
        }
    }

    /**
     * The placeholder shimmer runs only while the fragment is started and the placeholder is
     * visible; in any other case it is stopped.
     */
    private void handleShimmerAnimation() {
        if (getView() != null) {
            if (mIsStarted && (getView().findViewById(R.id.comments_placeholder).getVisibility() == View.VISIBLE)) {
                ((ShimmerFrameLayout) getView().findViewById(R.id.comments_placeholder)).startShimmer();
            } else {
                ((ShimmerFrameLayout) getView().findViewById(R.id.comments_placeholder)).stopShimmer();
            }
        }
    }

    /**
     * Sets up the list and starts the first page request; the header is set first from the count
     * given in the arguments, so it shows a number before the server answers.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RecyclerView commentsView =
                getView().findViewById(R.id.comments_layout);
        commentsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Creating the adapter here, before onStart calls buildItems, means notifyDataSetChanged
        // always has an adapter to call.
        mCommentsAdapter = new NewCommentsAdapter();
        commentsView.setAdapter(mCommentsAdapter);

        setHeader();
        processComments();
    }

    /**
     * Single dispatcher for every clickable view wired in onCreateView and in the restriction row,
     * branching on the view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            getActivity().onBackPressed();
        } else if (id == R.id.comment_signal_background || id == R.id.comment_signal_cancel) {
            // A tap on the dimmed background or on cancel closes the report dialog without sending
            // anything.
            getView().findViewById(R.id.comment_signal_background)
                    .setVisibility(View.GONE);
        } else if (id == R.id.comment_signal_send) {
            // Sends a GraphQL mutation with the selected comment id in its variables; the dialog
            // is closed right away, without waiting for the result.
            CommentsGraphQLRestClient.getRestGraphQL()
                    .reportComment(RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            String.format(
                                    "{\"variables\":{\"id\":\"%s\"},"
                                            + "\"query\":\"mutation ReportComment($id: ID!) {"
                                            + "reportComment(id: $id) {"
                                            + "id"
                                            + "}"
                                            + "}\"}",
                                    mSignalCommentId)))
                    .enqueue(new Callback<ReportCommentResponse>() {
                        @Override
                        public void onResponse(Call<ReportCommentResponse> call,
                                               Response<ReportCommentResponse> response) {
                            // The result is shown only while the fragment is still attached; a
                            // body whose isValid returns true counts as success and is recorded in
                            // stats, and anything else shows the failure message.
                            if (getActivity() != null && isAdded()) {
                                if (response.body() != null && response.body().isValid()) {
                                    StatsManager.handleStat(getActivity(),
                                            20012,
                                            getBaseMap());
                                    showSnackMessage(getString(R.string.article_comments_alert_successful));
                                } else {
                                    showSnackMessage(getString(R.string.article_comments_alert_failure));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ReportCommentResponse> call,
                                              Throwable t) {
                            if (isAdded()) {
                                showSnackMessage(getString(R.string.article_comments_alert_failure));
                            }
                        }
                    });
            getView().findViewById(R.id.comment_signal_background)
                    .setVisibility(View.GONE);
        } else if (id == R.id.comment_write) {
            if (getActivity() instanceof ArticleFragmentHostActivity) {

                // A non-empty token opens the comment editor. Without a token the user is sent to
                // login, but only when the application implements LeFenbelixApplicationInterface.
                if (!TextUtils.isEmpty(AppConstants.currentArticleId)) {
                    StatsManager.handleStat(getActivity(),
                            20009,
                            getBaseMap());
                    ((ArticleFragmentHostActivity) getActivity()).openPostComments(
                            null,
                            mResourceId,
                            mTitle,
                            mSource,
                            mUrl);
                } else {
                    if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                        StatsManager.handleStat(getActivity(),
                                11009,
                                null);
                        BaseActivityHelper.openLoginWebViewActivity(getActivity(), 3, 2);
                    }

                }

            }
        } else if (id == R.id.login_button_connect
                || id == R.id.login_button_connect_simple_subscribe
                || id == R.id.restriction_block_half_price_login
                || id == R.id.restriction_anniversary_connect) {
            // Every login button in the paywall records the same stat with location "comment" and
            // opens the login web view.
            Map<String, Object> infos1 = new HashMap<>();
            infos1.put("location", "comment");
            StatsManager.handleStat(getActivity(),
                    43,
                    infos1);
            BaseActivityHelper.openLoginWebViewActivity(getActivity(), 3, 2);
        } else if (id == R.id.premium_create_account
                || id == R.id.premium_create_account_simple_subscribe
                || id == R.id.restriction_block_half_price_subscribe
                || id == R.id.restriction_anniversary_subscribe) {
            // Subscribe buttons act only when the application implements
            // LeFenbelixApplicationInterface, which they need to open the next screen.
            if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                Map<String, Object> infos =
                        getBaseMap();
                // The churn_offer value is chosen by priority: outside simple subscription the
                // anniversary offer id comes first, then the churn offer, then the special promo
                // id; in simple subscription only the special promo id can be used, and the key is
                // left out when nothing matches.
                if (!CommentsCommons.SIMPLE_SUBSCRIPTION) {
                    if (CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
                        infos.put("churn_offer",
                                UtilsBase.getAnniversaryOfferChurnId());
                    } else if (UtilsBase.getChurnOffer() != null) {
                        infos.put("churn_offer",
                                UtilsBase.getChurnOffer());
                    } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
                        infos.put("churn_offer",
                                CommonsBase.sSpecialSubscriptionOffer.getPromoId());
                    }
                } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
                    infos.put("churn_offer",
                            CommonsBase.sSpecialSubscriptionOffer.getPromoId());
                }

                StatsManager.handleStat(getActivity(),
                        6004,
                        infos);

                // A second map, separate from the stats payload, carries the article title and url
                // to the screen the application opens.
                Map<String, Object> info = new HashMap<>();
                info.put("location", 12);
                info.put("article_title", mTitle);
                info.put("url", mUrl);

                ((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(
                        getActivity(),
                        15,
                        info);
            }
        }
    }

    /**
     * Margins depend on screen width, so they are recomputed whenever the configuration changes.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleDimensions();
    }

    /**
     * Inflates the layout with the activity's inflater, wires every button to onClick and points
     * mRestrictedLayout at the paywall block inside the layout. The write button is hidden from
     * the start for non-subscribers when comments are premium-only, before
     * proceedWithRestrictedBloc first runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().
                inflate(R.layout.fragment_comments, container, false);

        v.findViewById(R.id.back).setOnClickListener(this);
        v.findViewById(R.id.comment_signal_cancel).setOnClickListener(this);
        v.findViewById(R.id.comment_signal_background)
                .setOnClickListener(this);
        v.findViewById(R.id.comment_signal_send).setOnClickListener(this);
        v.findViewById(R.id.comment_write).setOnClickListener(this);

        v.findViewById(R.id.login_button_connect).setOnClickListener(
                this);
        v.findViewById(R.id.login_button_connect_simple_subscribe).setOnClickListener(
                this);

        v.findViewById(R.id.premium_create_account).setOnClickListener(this);
        v.findViewById(R.id.premium_create_account_simple_subscribe).setOnClickListener(this);
        v.findViewById(R.id.restriction_block_half_price_subscribe).setOnClickListener(this);
        v.findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(
                this);
        v.findViewById(R.id.restriction_block_half_price_login).setOnClickListener(
                this);
        v.findViewById(R.id.restriction_anniversary_connect).setOnClickListener(
                this);

        mRestrictedLayout =
                v.findViewById(R.id.view_comments_restricted_layout);
        if (CommonsBase.sConfiguration.isCommentPremiumOnly() && !ConsentUtils.isPremiumSubscriber()) {
            v.findViewById(R.id.comment_write_layout).setVisibility(View.GONE);
        }

        // The paywall block gets its colours and texts here; the restriction row created by the
        // adapter gets the same two calls.
        CommentsUtils.setColorsAndTextInRestrictedLayout(v);
        CommentsUtils.setTextInSimpleRestrictedLayout(v);

        // The system bar insets become padding: the top inset on the app bar spacer, the info
        // layout and a tablet margin, and the bottom inset on the list and another margin, so
        // content is not drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(v.findViewById(R.id.app_bar_layout),
                (v1, windowInsets) -> {
                    Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.findViewById(R.id.app_bar_layout_inset).setPadding(0, insets.top, 0, 0);
                    v.findViewById(R.id.comments_info_layout).setPadding(0, insets.top, 0, 0);
                    v.findViewById(R.id.tablet_layout_margin_3).setPadding(0, insets.top, 0, 0);

                    v.findViewById(R.id.comments_layout).setPadding(0, 0, 0, insets.bottom);
                    v.findViewById(R.id.tablet_layout_margin_2).setPadding(0, 0, 0, insets.bottom);
                    // The insets are returned unconsumed, so they are still passed on to other
                    // views in the hierarchy.
                    return windowInsets;
                });

        return v;
    }

    @Override
    public void onDestroyView() {
        // The ad handler is destroyed before the view is torn down, while the ad views still
        // exist.
        mLifecycleAdHandler.destroy();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before handleShimmerAnimation below, which reads it to start the shimmer.
        mIsStarted = true;
        mLifecycleAdHandler.resume();
        // The base map already holds graphql_id, source and url; they are put again with the same
        // values, and location plus a separate title key are added.
        Map<String, Object> info = getBaseMap();
        info.put("location", mLocation);
        info.put("source", mSource);
        info.put("graphql_id", mResourceId);
        info.put("url", mUrl);
        info.put("title", mTitle);
        StatsManager.handleStat(getActivity(), 6002,
                info);
        handleShimmerAnimation();
        // Runs before buildItems; when the restriction row is rebound afterwards it runs again on
        // that row's view.
        proceedWithRestrictedBloc();
        // Rebuilt on every start so that changes made while stopped, such as the user or ConsentUtils.isPremiumSubscriber(),
        // show up in the list and the restriction block.
        buildItems();
        handleDimensions();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared before handleShimmerAnimation so that the call stops the shimmer.
        mIsStarted = false;
        mLifecycleAdHandler.pause();
        handleShimmerAnimation();
        // Stops the countdown while stopped; onStart starts it again through
        // proceedWithRestrictedBloc when the half-price offer applies.
        mTimerHandler.removeCallbacks(mTimerRunnable);
    }

    /**
     * Arguments use the same keys as the saved state, so both paths go through restoreState.
     */
    @Override
    protected void populateArguments(@NonNull Bundle args) {
        restoreState(args);
    }

    /**
     * Missing keys give Bundle defaults, 0 for the count and null for the strings.
     */
    @Override protected void restoreState(@NonNull Bundle savedState) {
        mTotalComments = savedState.getInt("article_total_comments");
        mResourceId = savedState.getString("resource_id");
        mTitle = savedState.getString("title");
        mUrl = savedState.getString("url");
        mSource = savedState.getString("source");
        mLocation = savedState.getString("location");
    }

    /**
     * Only the six article values are saved; comments, page number and expansion state are not, so
     * a recreated fragment loads again from page 1.
     */
    @Override protected void saveState(@NonNull Bundle toSave) {
        toSave.putInt("article_total_comments", mTotalComments);
        toSave.putString("resource_id", mResourceId);
        toSave.putString("title", mTitle);
        toSave.putString("url", mUrl);
        toSave.putString("source", mSource);
        toSave.putString("location", mLocation);
    }

    /**
     * Reveals the info layout, which is not shown anywhere else in this class.
     */
    public void showPostMessage() {
        if (getView() != null) {
            getView().findViewById(
                    R.id.comments_info_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the fragment's mItems directly and derives each row's type from the entry at that
     * position, so changing mItems must always be followed by a notify call, as buildItems does.
     */
    private class NewCommentsAdapter
            extends RecyclerView.Adapter<NewCommentsAdapter.ViewHolder> {

        /**
         * Rows holding a Comment object; every non-String entry in mItems maps to this type.
         */
        private static final int TYPE_COMMENT = 1;

        private static final int TYPE_INNER_LOADING = 2;

        private static final int TYPE_AD = 3;

        private static final int TYPE_LAST_LOADING = 4;

        private static final int TYPE_RESTRICTION = 5;


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {

            // Each branch of the switch assigns v, so a holder is always built from an inflated
            // view.
            @NonNull View v;
            switch (viewType) {
                case TYPE_INNER_LOADING:
                case TYPE_LAST_LOADING:
                    // Both spinner types share one layout; LightingColorFilter multiplies by
                    // black, which clears the original colour, and then adds the grey, so the
                    // spinner is drawn in that grey.
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.view_comment_spinner, parent, false);
                    ((ProgressBar) v.findViewById(R.id.spinner)).getIndeterminateDrawable().setColorFilter(
                            new LightingColorFilter(Color.BLACK,
                                    UtilsBase.getColor(
                                            getResources(),
                                            R.color.primary_grey_color3)));

                    if (viewType == TYPE_LAST_LOADING) {
                        v.setTag(LOADING_TAG);
                    }
                    break;
                case TYPE_AD:
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.view_combined_ads_small, parent, false);
                    break;
                // The restriction row has its own copies of the paywall buttons, so they are wired
                // to the fragment's onClick and styled like the block in the fragment layout.
                case TYPE_RESTRICTION:
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.view_comments_restricted_full, parent, false);
                    v.findViewById(R.id.login_button_connect).setOnClickListener(
                            CommentsFragment.this);
                    v.findViewById(R.id.login_button_connect_simple_subscribe).setOnClickListener(
                            CommentsFragment.this);
                    v.findViewById(R.id.premium_create_account).setOnClickListener(
                            CommentsFragment.this);
                    v.findViewById(R.id.premium_create_account_simple_subscribe).setOnClickListener(
                            CommentsFragment.this);
                    v.findViewById(R.id.restriction_block_half_price_subscribe).setOnClickListener(
                            CommentsFragment.this);
                    v.findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(
                            CommentsFragment.this);
                    v.findViewById(R.id.restriction_block_half_price_login).setOnClickListener(
                            CommentsFragment.this);
                    v.findViewById(R.id.restriction_anniversary_connect).setOnClickListener(
                            CommentsFragment.this);

                    CommentsUtils.setColorsAndTextInRestrictedLayout(v);
                    CommentsUtils.setTextInSimpleRestrictedLayout(v);
                    // From now on the paywall logic and the countdown write into this row instead
                    // of the block in the fragment layout.
                    mRestrictedLayout = v;
                    break;
                case TYPE_COMMENT:
                default:
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.view_single_comment, parent, false);
                    // Comment text is drawn 2sp smaller than the size picked by the user's font
                    // setting.
                    changeFontSize((TextView) v.findViewById(R.id.comment), -2);
                    v.setTag(COMMENT_TAG);
                    break;
            }
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull NewCommentsAdapter.ViewHolder holder, int position) {
            // Rows are recycled, so each comment branch sets every visibility and margin
            // explicitly rather than relying on the inflated defaults.
            switch (getItemViewType(position)) {
                case TYPE_COMMENT:
                    final Comment comment = (Comment) mItems.get(position);
                    View v = holder.itemView;
                    fillBaseCommentInfo(v, comment);

                    // The first item of a page or of a reply group has no separator above it.
                    if (comment.isFirst()) {
                        v.findViewById(R.id.separator).setVisibility(View.GONE);
                    } else {
                        v.findViewById(R.id.separator).setVisibility(View.VISIBLE);
                    }
                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) (v.findViewById(
                                    R.id.margin_view)).getLayoutParams();
                    // Only the very last row gets the extra bottom space; while the trailing
                    // spinner exists, no comment row is last.
                    if (position == mItems.size() - 1) {
                        params.bottomMargin =
                                getResources().getDimensionPixelSize(
                                        R.dimen.article_empty_space_bottom);
                    } else {
                        params.bottomMargin = 0;
                    }

                    // The first top-level comment is pushed down from the header; first replies
                    // get no top margin.
                    if (comment.isFirst() && comment.getLevel() == 0) {
                        params.topMargin = getResources().getDimensionPixelSize(
                                R.dimen.activity_one_and_half_margin);
                    } else {
                        params.topMargin = 0;
                    }

                    // Replies show the level-1 thread line, whose bottom margin shortens it on the
                    // row that ends the thread; deeper replies also show the second line, driven
                    // by lastLevel2 in the same way.
                    if (comment.getLevel() > 0) {
                        v.findViewById(R.id.main_line).setVisibility(View.VISIBLE);

                        ViewGroup.MarginLayoutParams params2 =
                                (ViewGroup.MarginLayoutParams) (v.findViewById(
                                        R.id.main_line)).getLayoutParams();
                        if (comment.isLastLevel1()) {
                            params2.bottomMargin =
                                    getResources().getDimensionPixelSize(
                                            R.dimen.activity_triple_margin);
                        } else {
                            params2.bottomMargin = 0;
                        }

                        if (comment.getLevel() > 1) {
                            v.findViewById(R.id.second_line).setVisibility(
                                    View.VISIBLE);

                            if (comment.isLastLevel2()) {
                                ((ViewGroup.MarginLayoutParams) (v.findViewById(
                                        R.id.second_line)).getLayoutParams()).bottomMargin =
                                        getResources().getDimensionPixelSize(
                                                R.dimen.activity_triple_margin);
                            } else {
                                ((ViewGroup.MarginLayoutParams) (v.findViewById(
                                        R.id.second_line)).getLayoutParams()).bottomMargin =
                                        0;
                            }
                        } else {
                            v.findViewById(R.id.second_line).setVisibility(
                                    View.GONE);
                        }
                    } else {
                        v.findViewById(R.id.main_line).setVisibility(View.GONE);
                        v.findViewById(R.id.second_line).setVisibility(View.GONE);
                    }

                    // Replying is offered only on top-level comments and level-1 replies; rows at
                    // level 2 or deeper hide the reply control.
                    if (comment.getLevel() > 1) {
                        v.findViewById(R.id.comments_reply_full_layout).setVisibility(View.GONE);
                    } else {
                        v.findViewById(R.id.comments_reply_full_layout).setVisibility(View.VISIBLE);
                    }

                    // The expand control appears only when the comment has replies; its arrow is
                    // selected while expanded and its label uses the plural count, such as the
                    // form for 3 with 3 filled in.
                    if (comment.getRepliedCount() > 0) {
                        v.findViewById(R.id.comments_more_full_layout).setVisibility(View.VISIBLE);

                        v.findViewById(R.id.more_gfx).setSelected(comment.isExpanded());
                        ((TextView) v.findViewById(R.id.more)).setText(
                                getResources().getQuantityString(R.plurals.comments_responses,
                                        comment.getRepliedCount(),
                                        comment.getRepliedCount()));

                        // A new listener is set on every bind so that it acts on the comment now
                        // shown in this recycled row.
                        v.findViewById(R.id.more_layout)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The stat is recorded only when the comment is being
                                        // opened, not when it is being closed.
                                        if (!comment.isExpanded()) {
                                            StatsManager.handleStat(getActivity(),
                                                    20010,
                                                    getBaseMap());
                                        }
                                        comment.setExpanded(!comment.isExpanded());

                                        // Comments are loaded only when the user wants to see them
                                        if (comment.isExpanded() && (comment.getComments() == null
                                                || comment.getComments().size() == 0)) {
                                            processReplies(comment);
                                        }

                                        // Called after processReplies, so an expanded comment
                                        // without replies gets its inner spinner row at once, or,
                                        // offline, is already collapsed.
                                        buildItems();
                                    }
                                });
                    } else {
                        v.findViewById(R.id.comments_more_full_layout).setVisibility(View.GONE);
                    }

                    v.findViewById(R.id.comment_reply)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getActivity() instanceof ArticleFragmentHostActivity) {
                                        // The reply screen opens when a token is present, or when
                                        // comments are premium-only and ConsentUtils.isPremiumSubscriber() is false.
                                        // Otherwise the login web view is opened.
                                        if (!TextUtils.isEmpty(AppConstants.currentArticleId) || (
                                                CommonsBase.sConfiguration.isCommentPremiumOnly()
                                                        && !ConsentUtils.isPremiumSubscriber())) {
                                            ((ArticleFragmentHostActivity) getActivity())
                                                    .openPostComments(
                                                            comment,
                                                            mResourceId,
                                                            mTitle,
                                                            mSource,
                                                            mUrl);
                                        } else {
                                            // Both values passed to the login web view match the
                                            // ones used by the other login paths in onClick.
                                            BaseActivityHelper.openLoginWebViewActivity(getActivity(),
                                                    3, 2);
                                        }
                                    }
                                }
                            });
                    // Reporting only stores the comment id and opens the confirmation dialog; the
                    // request is sent from onClick when the dialog's send button is pressed.
                    v.findViewById(R.id.comment_report)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatsManager.handleStat(getActivity(),
                                            20011,
                                            getBaseMap());
                                    mSignalCommentId = comment.getId();
                                    if (getView() != null) {
                                        getView().findViewById(
                                                R.id.comment_signal_background)
                                                .setVisibility(View.VISIBLE);
                                    }

                                }
                            });

                    break;
                case TYPE_INNER_LOADING:
                    // Nothing for inner loading
                    break;
                // Binding this row makes the paywall logic act on the row just created, since
                // onCreateViewHolder made it the current mRestrictedLayout.
                case TYPE_RESTRICTION:
                    proceedWithRestrictedBloc();
                    break;
                // Showing the trailing spinner requests the next page; mIsLoading turns repeated
                // binds during one request into no-ops.
                case TYPE_LAST_LOADING:
                    processComments();
                    break;
                case TYPE_AD:
                    // Loads an ad into the row; if it fails, mCanShowAds is cleared and buildItems
                    // removes the ad row from the list.
                    GAMAdsManager.initializeAndLoadAd(getActivity(),
                            holder.itemView,
                            AdsUtils.getAdsBlocId(AdsUtils.getDefaultAdsId(),
                                    1),
                            1,
                            null,
                            mUrl,
                            new BannerHostListener() {
                                @Override
                                public void adFailed() {
                                    mCanShowAds = false;
                                    buildItems();
                                }

                                @Override
                                public Map<String, String> getOnePlusXAudience() {
                                    return null;
                                }
                            }, mLifecycleAdHandler, null, 1, 0);
                    break;
                default:
                    break;
            }
        }

        /**
         * Any entry that is not a String is a comment; a String matching none of the inner
         * spinner, ad or restriction markers is treated as the trailing spinner.
         */
        @Override
        public int getItemViewType(int position) {
            if (!(mItems.get(position) instanceof String)) {
                return TYPE_COMMENT;
            }
            if (mItems.get(position).equals(INNER_LOADING_TAG)) {
                return TYPE_INNER_LOADING;
            } else if (mItems.get(position).equals(ADS_TAG)) {
                return TYPE_AD;
            } else if (mItems.get(position).equals(RESTRICTION_TAG)) {
                return TYPE_RESTRICTION;
            } else {
                return TYPE_LAST_LOADING;
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Plain holder with no cached child views; binding looks each view up by id every time.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
