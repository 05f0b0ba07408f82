/*
 * Shows an article's comments as a paged, nested list with an ads or paywall header, and lets the
 * reader write, report, log in or subscribe. onActivityCreated attaches the adapter and calls
 * loadComments, which requests one page through RemoteConfigHolder and hands the reply to
 * CommentsCallback. rebuildItems flattens the comment tree into displayItems, which mixes Comment
 * objects with the marker strings "ADS", "RESTRICTION", "INNER_LOADING" and "LOADING" that the
 * adapter renders. updateRestrictionViews picks the write field and paywall blocks from premium
 * and login state. onStart and onStop pair the login receiver, shimmer, subscriptions and delayed
 * callbacks, and a loginRequested flag set before leaving for login makes the next onStart enqueue
 * a token login worker.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Comment;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.SetPseudoWebViewActivity;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionLandingV1Activity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class CommentsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared by every row through bindCommentView; the quoted parts 'le', 'à' and ':' are literal
     * text, so a timestamp renders as day/month/year followed by hour:minute with those words
     * between.
     */
    public static final DateFormatter DATE_FORMAT = DateFormatter.of("'le' dd/MM/yyyy 'à' HH':'mm", null, null);
    public static final String TAG = CommentsFragment.class.getSimpleName();
    /**
     * Next page to request, counting from 1; loadComments sends the current value and then
     * increments it.
     */
    public int page = 1;
    public MixedItemAdapter adapter;
    /**
     * Set by loadComments before it sends a request; while true, further loadComments calls do
     * nothing, and updateRestrictionViews holds off until comments exist or no more pages remain.
     */
    public boolean loadingComments;
    /**
     * Id placed into the report mutation when the send button of the report overlay is tapped.
     */
    public String reportedCommentId = null;
    /**
     * While true, rebuildItems appends a "LOADING" footer; once false with no comments,
     * updateRestrictionViews shows an empty-state layout.
     */
    public boolean hasMoreComments = true;
    public boolean showAds = true;
    /**
     * True only between onStart and onStop; updateShimmer animates the placeholder only while it
     * is set.
     */
    public boolean isStarted = false;
    public List<Comment> comments = new ArrayList<>();
    /**
     * Adapter data, holding Comment objects and marker strings in display order; rebuildItems
     * clears and refills it on each call.
     */
    public final ArrayList displayItems = new ArrayList<>();
    public SubscriptionGroup subscriptions = new SubscriptionGroup();
    /**
     * Paywall layout found in onCreateView; updateRestrictionViews does nothing while it is null.
     */
    public View restrictedView = null;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; it only delays restrictionUpdater.
     */
    public final Handler handler = new Handler();
    public final DispatchRunnable4 restrictionUpdater = new DispatchRunnable4(this, 9);
    /**
     * Set before leaving for the login or pseudo screen; the next onStart clears it and enqueues
     * the token login worker.
     */
    public boolean loginRequested = false;
    /**
     * True from the worker enqueue in onStart until loginReceiver gets the login broadcast.
     */
    public boolean loginInProgress = false;
    public int totalComments;
    /**
     * Comment passed to openCommentEditor, null when a new top-level comment is written from the
     * write field.
     */
    public Comment pendingComment = null;
    /**
     * These five fields and totalComments come from the fragment arguments and are round-tripped
     * through saveState and restoreState.
     */
    public String resourceId;
    public String title;
    public String url;
    public String source;
    public String location;
    public BroadcastReceiver loginReceiver;

    /**
     * Fills one comment row: author name, timestamp turned into a Date as milliseconds and printed
     * with DATE_FORMAT, a badge, and the comment text with its HTML markup stripped and newlines
     * removed.
     */
    public static final void bindCommentView(View view, Comment comment) {
        ((TextView) view.findViewById(R.id.user_name)).setText(comment.getName());
        ((TextView) view.findViewById(R.id.date)).setText(DATE_FORMAT.printer.format(new Date(comment.getTimestamp())));
        // Type 1 shows the premium badge, 2 the journalist badge; any other value sets a
        // transparent image, clearing a badge a reused row view may still hold.
        int userType = comment.getUserType();
        if (userType == 1) {
            ((ImageView) view.findViewById(R.id.user_gfx)).setImageResource(R.drawable.comments_premium);
        } else if (userType == 2) {
            ((ImageView) view.findViewById(R.id.user_gfx)).setImageResource(R.drawable.comments_journalist);
        } else {
            ((ImageView) view.findViewById(R.id.user_gfx)).setImageResource(R.drawable.transparent_image);
        }
        ((TextView) view.findViewById(R.id.comment)).setText(Html.fromHtml(comment.getComment()).toString().replaceAll("\\n", ""));
    }

    /**
     * Follows one chain down a reply tree, marking which row closes a nesting level; firstLevel
     * chooses whether LastLevel1 or LastLevel2 is written. For the element returned by
     * getFromEnd(1, list): if it is expanded with replies, it is not the closing row, so its flag
     * is set false and the walk continues into its replies; otherwise its flag is set true.
     * Example: if that element B is expanded with replies [C] and C is collapsed, B gets false and
     * C gets true. A null or empty list changes nothing, and no other element of the list is
     * touched.
     */
    public static void updateLastLevelFlags(List list, boolean firstLevel) {
        if (list != null && list.size() > 0) {
            // All three conditions are needed: expanded, a non-null reply list, and at least one
            // reply; an expanded comment whose replies are not loaded yet counts as closing its
            // level.
            if (((Comment) AnalyticsParams.getFromEnd(1, list)).isExpanded() && ((Comment) AnalyticsParams.getFromEnd(1, list)).getComments() != null && ((Comment) AnalyticsParams.getFromEnd(1, list)).getComments().size() != 0) {
                if (firstLevel) {
                    ((Comment) AnalyticsParams.getFromEnd(1, list)).setLastLevel1(false);
                } else {
                    ((Comment) AnalyticsParams.getFromEnd(1, list)).setLastLevel2(false);
                }
                // The same firstLevel value is passed down, so one call sets only one of the two
                // flag kinds along the whole chain.
                updateLastLevelFlags(((Comment) AnalyticsParams.getFromEnd(1, list)).getComments(), firstLevel);
            } else if (firstLevel) {
                ((Comment) AnalyticsParams.getFromEnd(1, list)).setLastLevel1(true);
            } else {
                ((Comment) AnalyticsParams.getFromEnd(1, list)).setLastLevel2(true);
            }
        }
    }

    /**
     * Arguments are read with restoreState, so arguments and saved state must use the same keys.
     */
    @Override
    public final void readArguments(Bundle bundle) {
        restoreState(bundle);
    }

    @Override
    public final void restoreState(Bundle bundle) {
        // Missing keys give 0 for the count and null for the strings; a count of 0 makes
        // updateCommentCount show the zero-comments header.
        totalComments = bundle.getInt("article_total_comments");
        resourceId = bundle.getString("resource_id");
        title = bundle.getString("title");
        url = bundle.getString("url");
        source = bundle.getString("source");
        location = bundle.getString("location");
    }

    @Override
    public final void saveState(Bundle bundle) {
        // Keys here must match those read in restoreState.
        bundle.putInt("article_total_comments", totalComments);
        bundle.putString("resource_id", resourceId);
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("source", source);
        bundle.putString("location", location);
    }

    /**
     * Appends the tree to displayItems depth-first, each comment before its replies, descending
     * only into expanded comments. Example: [A expanded with [B], C] gives A, B, C. An expanded
     * comment with no replies yet is followed by "INNER_LOADING" when the network is up; offline
     * it is collapsed instead, so no spinner waits for replies that cannot arrive.
     */
    public final void flattenComments(List list) {
        if (list != null && list.size() > 0) {
            Comment comment;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                comment = (Comment) iterator.next();
                // Appends to the shared list, so callers must clear it first and add any header
                // marker before calling; rebuildItems keeps that order.
                ArrayList items = displayItems;
                items.add(comment);
                if (comment.isExpanded()) {
                    if (comment.getComments() != null && comment.getComments().size() > 0) {
                        flattenComments(comment.getComments());
                    } else if (AppUtils.isNetworkAvailable(getActivity())) {
                        items.add("INNER_LOADING");
                    } else {
                        // The collapse is stored on the Comment itself, so later rebuilds also
                        // show it closed.
                        comment.setExpanded(false);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole list in a fixed order: clear, optional header marker, last-level flags,
     * flattened tree, optional footer, then a full adapter refresh. The adapter must exist, which
     * onActivityCreated ensures before onStart calls this.
     */
    public final void rebuildItems() {
        displayItems.clear();
        // When comments are open to everyone, non-premium readers get an "ADS" header only if ads
        // are shown here, enabled app-wide, and at least one comment exists; in premium-only mode
        // they get "RESTRICTION" instead. Premium readers get no header in either mode.
        if (!AppConstants.appConfiguration.isCommentPremiumOnly()) {
            if (!ConsentUtils.isPremium() && showAds && comments.size() > 0 && AppConstants.adsEnabled) {
                displayItems.add("ADS");
            }
        } else if (!ConsentUtils.isPremium() && comments.size() > 0) {
            displayItems.add("RESTRICTION");
        }
        if (comments != null && comments.size() > 0) {
            // Only expanded top-level comments with replies have their reply flags recomputed;
            // collapsed ones keep whatever flags they had.
            for (Comment comment : comments) {
                if (comment.isExpanded() && comment.getComments() != null && comment.getComments().size() > 0) {
                    for (int i = 0; i < comment.getComments().size(); i++) {
                        Comment innerComment = comment.getComments().get(i);
                        if (innerComment.isExpanded()) {
                            // For every expanded reply, the chain under it gets LastLevel2 flags.
                            updateLastLevelFlags(innerComment.getComments(), false);
                        }
                        // Only the final reply of a top-level comment decides LastLevel1:
                        // collapsed, it closes the level itself; expanded, it gets false and the
                        // LastLevel1 mark moves down its own chain. Example: replies [R1, R2] with
                        // R2 collapsed sets only R2.lastLevel1 to true.
                        if (i == comment.getComments().size() - 1) {
                            if (innerComment.isExpanded()) {
                                innerComment.setLastLevel1(false);
                                updateLastLevelFlags(innerComment.getComments(), true);
                            } else {
                                innerComment.setLastLevel1(true);
                            }
                        }
                    }
                }
            }
        }
        // Flattening comes after the flags are set, so the adapter reads updated flags during the
        // refresh below.
        flattenComments(comments);
        // The footer stays while the server may still have further pages.
        if (hasMoreComments) {
            displayItems.add("LOADING");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new map on each call, so callers such as onClick and onStart can add their own
     * keys without affecting each other; values may be null when arguments were missing.
     */
    public final HashMap buildAnalyticsParams() {
        HashMap map = new HashMap<>();
        map.put("graphql_id", resourceId);
        map.put("article_title", title);
        map.put("source", source);
        map.put("url", url);
        return map;
    }

    /**
     * The placeholder shimmers only while the fragment is started and the placeholder is visible;
     * in every other case it is stopped. onStart and onStop both call this after changing
     * isStarted.
     */
    public final void updateShimmer() {
        if (getView() != null) {
            if (isStarted && getView().findViewById(R.id.comments_placeholder).getVisibility() == View.VISIBLE) {
                ((ShimmerFrameLayout) getView().findViewById(R.id.comments_placeholder)).startShimmer();
            } else {
                ((ShimmerFrameLayout) getView().findViewById(R.id.comments_placeholder)).stopShimmer();
            }
        }
    }

    /**
     * Acts only inside ArticleActivity and has three outcomes: when currentArticleId is empty, it
     * tracks an event and opens the login web view; when the current user has moderation status 0,
     * it opens the pseudo screen; otherwise it asks the activity to open the post screen for the
     * given comment. pendingComment is stored before any branch, so it is already set when the
     * flow detours.
     */
    public final void openCommentEditor(Comment comment) {
        if (getActivity() instanceof ArticleActivity) {
            pendingComment = comment;
            if (TextUtils.isEmpty(AppConstants.currentArticleId)) {
                Analytics2.trackEvent(getActivity(), 11009, null);
                // Makes the next onStart, after returning from login, enqueue the token login
                // worker.
                loginRequested = true;
                NavigationUtils.startLoginWebView(getActivity(), 3, 2);
                return;
            }
            Analytics2.trackEvent(getActivity(), 20009, buildAnalyticsParams());
            User currentUser = AppConstants.currentUser;
            // a user without a validated pseudo has to set one first
            if (currentUser != null && currentUser.getUserModerationStatus().intValue() == 0) {
                // Also marked, so returning from the pseudo screen refreshes the login in onStart.
                loginRequested = true;
                Context context = getActivity();
                context.startActivity(new Intent(context, SetPseudoWebViewActivity.class));
                return;
            }
            ((ArticleActivity) getActivity()).openPostComment(comment, resourceId, title, source, url);
        }
    }

    /**
     * Redraws the write field, paywall and empty state, but only in premium-only mode and only
     * when both the view and restrictedView exist. Premium readers get the write field, whose text
     * depends on login; others get the paywall with login prompts only when logged out and one of
     * three offer variants. With comments open to everyone it leaves all views as they are.
     */
    public final void updateRestrictionViews() {
        if (getView() != null) {
            // Skips while the first page is still loading: example loadingComments true, no
            // comments, more pages expected gives no redraw; once a comment arrives, loading ends,
            // or no pages remain, it proceeds.
            if (restrictedView != null && (!loadingComments || comments.size() > 0 || !hasMoreComments)) {
                if (AppConstants.appConfiguration.isCommentPremiumOnly()) {
                    getView().findViewById(R.id.comments_premium_info_layout).setVisibility(View.GONE);
                    // Any pending delayed run is cancelled first, so the post in the half-price
                    // branch leaves at most one run of restrictionUpdater queued from here.
                    handler.removeCallbacks(restrictionUpdater);
                    if (ConsentUtils.isPremium()) {
                        restrictedView.setVisibility(View.GONE);
                        getView().findViewById(R.id.comment_write_layout).setVisibility(View.VISIBLE);
                        if (AppConstants.currentUser != null) {
                            ((TextView) getView().findViewById(R.id.comment_write)).setText(R.string.comments_write_comment);
                        } else {
                            ((TextView) getView().findViewById(R.id.comment_write)).setText(R.string.comments_write_login);
                            // The premium info layout, hidden above, comes back only for premium
                            // readers who are not logged in.
                            getView().findViewById(R.id.comments_premium_info_layout).setVisibility(View.VISIBLE);
                        }
                    } else {
                        restrictedView.setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.comment_write_layout).setVisibility(View.GONE);
                        if (AppConstants.currentUser != null) {
                            // A logged-in reader without premium sees no login prompts, only the
                            // subscribe options.
                            restrictedView.findViewById(R.id.login_button_connect_layout).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.login_button_connect_simple_subscribe_layout).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.restriction_block_half_price_login).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(View.GONE);
                        } else {
                            ((TextView) restrictedView.findViewById(R.id.restriction_block_half_price_login)).setText(Html.fromHtml(getString(R.string.article_restriction_half_login)));
                            ((TextView) restrictedView.findViewById(R.id.restriction_anniversary_connect)).setText(Html.fromHtml(getString(R.string.restricted_anniversary_connect)));
                            restrictedView.findViewById(R.id.login_button_connect_layout).setVisibility(View.VISIBLE);
                            restrictedView.findViewById(R.id.login_button_connect_simple_subscribe_layout).setVisibility(View.VISIBLE);
                            restrictedView.findViewById(R.id.restriction_block_half_price_login).setVisibility(View.VISIBLE);
                            restrictedView.findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(View.VISIBLE);
                        }
                        // Offer variants are mutually exclusive and checked in order: anniversary
                        // offer, then half-price with countdown, else the standard block.
                        if (AppConstants.appConfiguration.isAnniversaryOfferOn()) {
                            restrictedView.findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.restriction_anniversary_block).setVisibility(View.VISIBLE);
                            // Prices are filled only when the application context is an
                            // AppApplication; otherwise the anniversary block shows whatever text
                            // it already had.
                            if (getActivity() != null && getActivity().getApplicationContext() instanceof AppApplication) {
                                ArrayList landingTypes = SubscriptionLandingV1Activity.landingTypes;
                                // Two formatted prices for the same product; price fills the
                                // $intro_price placeholder and price2 the $full_price one. If
                                // either is empty, neither price line is changed.
                                String price = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_prem_2m12", true, 1);
                                String price2 = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_prem_2m12", false, 1);
                                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(price2)) {
                                    // Equal prices hide the special-price line and show a single
                                    // normal-price line built from price2.
                                    if (price.equals(price2)) {
                                        restrictedView.findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.GONE);
                                        ((TextView) restrictedView.findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price_used, price2));
                                    } else {
                                        getView().findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.VISIBLE);
                                        // Titles from the configured offer take precedence;
                                        // without one, string resources are formatted with the
                                        // same prices.
                                        if (AppConstants.appConfiguration.getAnniversaryOffer() != null) {
                                            ((TextView) restrictedView.findViewById(R.id.restriction_anniversary_special_price)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getTitleTop().replace("$intro_price", price));
                                            ((TextView) restrictedView.findViewById(R.id.restriction_anniversary_normal_price)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getTitleBottom().replace("$full_price", price2));
                                        } else {
                                            ((TextView) restrictedView.findViewById(R.id.restriction_anniversary_special_price)).setText(getString(R.string.restricted_anniversary_special_price, price));
                                            ((TextView) restrictedView.findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price, price2));
                                        }
                                    }
                                }
                                // The subtitle comes from the configured offer, and is hidden when
                                // none is set.
                                if (AppConstants.appConfiguration.getAnniversaryOffer() != null) {
                                    ((TextView) restrictedView.findViewById(R.id.restriction_anniversary_subtitle)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getSubtitle());
                                } else {
                                    restrictedView.findViewById(R.id.restriction_anniversary_subtitle).setVisibility(View.GONE);
                                }
                            }
                        } else if (AppUtils.isHalfSubscriptionActive()) {
                            // Half-price variant: the countdown text is set now and refreshed by
                            // the delayed restrictionUpdater.
                            restrictedView.findViewById(R.id.restriction_block_half_price).setVisibility(View.VISIBLE);
                            restrictedView.findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.restriction_block).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                            if (restrictedView != null) {
                                ((TextView) restrictedView.findViewById(R.id.restriction_block_half_price_count_down)).setText(AppUtils.getCountdownText());
                            }
                            // Posted one second later; the removal at the start of this block and
                            // in onStop cancel it.
                            handler.postDelayed(restrictionUpdater, 1000);
                        } else {
                            // Default: only the standard restriction block stays visible.
                            restrictedView.findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                            restrictedView.findViewById(R.id.restriction_block).setVisibility(View.VISIBLE);
                        }
                    }
                    // The empty state is decided only once no comments exist and no further page
                    // is expected.
                    if (comments.size() == 0 && !hasMoreComments) {
                        // Premium-only mode already holds at this point, so the choice rests on
                        // premium status: non-premium readers see the restricted empty layout,
                        // premium readers the plain one.
                        if (AppConstants.appConfiguration.isCommentPremiumOnly() && !ConsentUtils.isPremium()) {
                            getView().findViewById(R.id.comment_no_comment_restricted_layout).setVisibility(View.VISIBLE);
                            getView().findViewById(R.id.comment_no_comment_layout).setVisibility(View.GONE);
                        } else {
                            getView().findViewById(R.id.comment_no_comment_restricted_layout).setVisibility(View.GONE);
                            getView().findViewById(R.id.comment_no_comment_layout).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the next page only when no request is running and the network is up; offline calls
     * change nothing, so page is not advanced.
     */
    public final void loadComments() {
        if (!loadingComments && AppUtils.isNetworkAvailable(getActivity())) {
            loadingComments = true;
            // Post-increment: with page 1, page 1 is requested and page becomes 2 before the reply
            // arrives.
            int i = page;
            page = i + 1;
            final int loadedPage = i;
            // The request body carries the resource id, a fixed limit of 10 comments and the page
            // number; CommentsCallback receives the page it was sent for.
            RemoteConfigHolder.instance.getComments(String.format("{\n\"id\": \"%s\",\n\"limit\": %d\n,\"page\": %d\n}", resourceId, 10, loadedPage)).enqueue(new CommentsCallback(loadedPage, 3, this));
        }
    }

    /**
     * Header reads the zero-comments string for 0; otherwise totalComments selects the plural form
     * and also fills it, so 3 gives the form for 3 showing 3.
     */
    public final void updateCommentCount() {
        if (getView() != null) {
            if (totalComments == 0) {
                ((TextView) getView().findViewById(R.id.comments_header)).setText(R.string.article_comments_zero);
            } else {
                ((TextView) getView().findViewById(R.id.comments_header)).setText(getResources().getQuantityString(R.plurals.article_comments, totalComments, totalComments));
            }
        }
    }

    /**
     * Shows the generic load error in a styled snackbar; nothing happens without a view.
     */
    public final void showLoadError() {
        if (getView() != null) {
            CustomSnackbar snackbar = CustomSnackbar.make(getView(), getString(R.string.article_comments_error), 0);
            AppUtils.styleSnackbar(snackbar.view);
            snackbar.show();
        }
    }

    /**
     * Same snackbar as showLoadError but with caller-supplied text.
     */
    public final void showMessage(String text) {
        if (getView() != null) {
            CustomSnackbar snackbar = CustomSnackbar.make(getView(), text, 0);
            AppUtils.styleSnackbar(snackbar.view);
            snackbar.show();
        }
    }

    /**
     * Order matters: the adapter must exist before onStart calls rebuildItems, and loginReceiver
     * must exist before onStart registers it.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recycler = getView().findViewById(R.id.comments_layout);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MixedItemAdapter(this, 1);
        recycler.setAdapter(adapter);
        // A finished login ends the pending one and redraws the write field and restrictions.
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Clearing the flag first lets the redraw below reflect the finished login.
                loginInProgress = false;
                updateRestrictionViews();
            }
        };
        updateCommentCount();
        loadComments();
    }

    /**
     * Dispatches every click registered in onCreateView: back, closing or sending the report
     * overlay, writing, the four login buttons and the four subscribe buttons. Other ids do
     * nothing.
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().onBackPressed();
        } else if (id != R.id.comment_signal_cancel && id != R.id.comment_signal_background) {
            if (id == R.id.comment_write) {
                // Null means a new top-level comment rather than a reply.
                openCommentEditor(null);
            } else if (id == R.id.comment_signal_send) {
                // Stays null when parsing throws, and the report body is then created without a
                // content type.
                ContentType contentType = null;
                Pattern typePattern = ContentType.TYPE_PATTERN;
                try {
                    contentType = MediaTypes.parse("application/json; charset=utf-8");
                } catch (IllegalArgumentException e) {
                    // an unparsable type leaves the body without content type
                }
                // Sends the report as a GraphQL mutation with reportedCommentId; the overlay is
                // hidden immediately, without waiting for the reply handled by ReplyCallback.
                RemoteConfigHolder.instance.reportComment(RequestFactory.create("{\"variables\":{\"id\":\"" + reportedCommentId + "\"},\"query\":\"mutation ReportComment($id: ID!) {reportComment(id: $id) {id}}\"}", contentType)).enqueue(new ReplyCallback(this, 7));
                getView().findViewById(R.id.comment_signal_background).setVisibility(View.GONE);
            } else if (!(id == R.id.login_button_connect || id == R.id.login_button_connect_simple_subscribe || id == R.id.restriction_block_half_price_login || id == R.id.restriction_anniversary_connect)) {
                // Subscribe buttons act only when the application is an AppApplication.
                if ((id == R.id.premium_create_account || id == R.id.premium_create_account_simple_subscribe || id == R.id.restriction_block_half_price_subscribe || id == R.id.restriction_anniversary_subscribe) && (getActivity().getApplication() instanceof AppApplication)) {
                    HashMap params = buildAnalyticsParams();
                    // churn_offer takes the first offer available: anniversary, then winback
                    // campaign, then flash offer; with none the key is left out.
                    if (AppConstants.appConfiguration.isAnniversaryOfferOn()) {
                        params.put("churn_offer", AppUtils.getAnniversaryAnalytics());
                    } else if (AppUtils.getWinbackCampaign() != null) {
                        params.put("churn_offer", AppUtils.getWinbackCampaign());
                    } else if (AppConstants.flashOfferItem != null) {
                        params.put("churn_offer", AppConstants.flashOfferItem.getPromoId());
                    }
                    Analytics2.trackEvent(getActivity(), 6004, params);
                    // A separate map is passed to the subscription screen, carrying the location
                    // code and article data.
                    HashMap subscribeAnalytics = new HashMap<>();
                    subscribeAnalytics.put("location", 12);
                    subscribeAnalytics.put("article_title", title);
                    subscribeAnalytics.put("url", url);
                    ((LeFenbelixApplication) getActivity().getApplication()).openActivity(getActivity(), 15, subscribeAnalytics);
                }
            } else {
                // Login buttons track the click and open the login web view; unlike
                // openCommentEditor, this path does not set loginRequested, so onStart will not
                // enqueue the worker afterwards.
                HashMap tracking = AnalyticsParams.mapOf("location", "comment");
                Analytics2.trackEvent(getActivity(), 43, tracking);
                NavigationUtils.startLoginWebView(getActivity(), 3, 2);
            }
        } else {
            // Cancel or tapping the dimmed background only hides the report overlay.
            getView().findViewById(R.id.comment_signal_background).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Margins depend on the new configuration, so they are reapplied here as well as in
        // onStart.
        AppUtils.applyTabletMargins(getView());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh group is needed because onDestroyView destroys the previous one.
        subscriptions = new SubscriptionGroup();
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_comments, container, false);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.comment_signal_cancel).setOnClickListener(this);
        view.findViewById(R.id.comment_signal_background).setOnClickListener(this);
        view.findViewById(R.id.comment_signal_send).setOnClickListener(this);
        view.findViewById(R.id.comment_write).setOnClickListener(this);
        view.findViewById(R.id.login_button_connect).setOnClickListener(this);
        view.findViewById(R.id.login_button_connect_simple_subscribe).setOnClickListener(this);
        view.findViewById(R.id.premium_create_account).setOnClickListener(this);
        view.findViewById(R.id.premium_create_account_simple_subscribe).setOnClickListener(this);
        view.findViewById(R.id.restriction_block_half_price_subscribe).setOnClickListener(this);
        view.findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(this);
        view.findViewById(R.id.restriction_block_half_price_login).setOnClickListener(this);
        view.findViewById(R.id.restriction_anniversary_connect).setOnClickListener(this);
        // Stored for updateRestrictionViews, which does nothing until this is set.
        this.restrictedView = view.findViewById(R.id.view_comments_restricted_layout);
        // When the reader may see comments, a one-time background login from the stored token is
        // enqueued; otherwise the write field is hidden at once.
        if (!AppConstants.appConfiguration.isCommentPremiumOnly() || ConsentUtils.isPremium()) {
            // refreshes the login from the stored token in the background
            LinkedHashMap loginData = new LinkedHashMap<>();
            loginData.put("login_from", 18);
            WorkData inputData = new WorkData(loginData);
            // The input data is validated before being attached to the work spec.
            WorkDataHelper.validate(inputData);
            OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(AgoraLoginFromTokenWorker.class);
            ((WorkSpecEntry) workBuilder.workSpec).input = inputData;
            WorkItem workItem = workBuilder.build();
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            if (workManager == null) {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return null;
            }
            workManager.enqueue(workItem);
        } else {
            view.findViewById(R.id.comment_write_layout).setVisibility(View.GONE);
        }
        // Paywall colours and the simple-subscribe block are applied to each newly inflated view.
        ReaderHelpers.applyPaywallColors(view);
        ReaderHelpers.bindSimpleSubscribePaywall(view);
        View appBar = view.findViewById(R.id.app_bar_layout);
        InsetsListener insetsListener = new InsetsListener(view, 2);
        WeakHashMap viewMap = ViewRegistry.viewMap;
        // Window insets reaching the app bar are handled by the InsetsListener.
        ViewInsetsHelper.setOnApplyWindowInsetsListener(appBar, insetsListener);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Destroyed before the superclass call; onCreateView creates the replacement.
        subscriptions.destroy();
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        // Started state, analytics, redraws and receiver registration all happen here, and onStop
        // undoes the stateful ones.
        super.onStart();
        isStarted = true;
        subscriptions.start();
        // Starts from the shared params, adds location and title; source, graphql_id and url are
        // put again with the same values.
        HashMap analyticsParams = buildAnalyticsParams();
        analyticsParams.put("location", location);
        analyticsParams.put("source", source);
        analyticsParams.put("graphql_id", resourceId);
        analyticsParams.put("url", url);
        analyticsParams.put("title", title);
        Analytics2.trackEvent(getActivity(), 6002, analyticsParams);
        // Runs after isStarted is set, so the placeholder shimmers if it is still visible.
        updateShimmer();
        updateRestrictionViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fenbelix.action.LOGIN");
        // Registered on each start for "fenbelix.action.LOGIN" and unregistered in onStop, so
        // registrations stay paired.
        LocalBroadcasts.getInstance(getActivity()).register(loginReceiver, intentFilter);
        // The request is consumed once; loginInProgress then stays true until the login broadcast
        // arrives.
        if (loginRequested) {
            loginRequested = false;
            loginInProgress = true;
            LinkedHashMap loginData = new LinkedHashMap<>();
            loginData.put("login_from", 18);
            WorkData inputData = new WorkData(loginData);
            WorkDataHelper.validate(inputData);
            OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(AgoraLoginFromTokenWorker.class);
            ((WorkSpecEntry) workBuilder.workSpec).input = inputData;
            WorkItem workItem = workBuilder.build();
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            if (workManager == null) {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            workManager.enqueue(workItem);
        }
        // Rebuilt on every start, so changes in premium state or comment flags made while stopped
        // are shown.
        rebuildItems();
        AppUtils.applyTabletMargins(getView());
    }

    /**
     * Mirrors onStart: shimmer stops once isStarted is false, the receiver is unregistered, and
     * any queued restrictionUpdater run is cancelled so the countdown does not tick while stopped.
     */
    @Override
    public final void onStop() {
        super.onStop();
        isStarted = false;
        subscriptions.stop();
        updateShimmer();
        LocalBroadcasts.getInstance(getActivity()).unregister(loginReceiver);
        handler.removeCallbacks(restrictionUpdater);
    }
}
