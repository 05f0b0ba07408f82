/*
 * Serves many click sites through one View.OnClickListener. An integer action chosen at
 * construction decides which case runs, and that case casts the stored target and payload objects
 * to its types. The cases cover several jobs: opening article and recommendation links, tracking
 * ad clicks, expanding comments and loading their replies, posting a comment as a GraphQL
 * mutation, dismissing an in-app message, picking a media route, and forwarding a toolbar menu
 * click. Callers must pass objects of the types the chosen case casts to, or onClick throws a
 * ClassCastException.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.cyratra.android.tblnative.TBLNativeUnit;

import fr.fenbelix.pleiads.data.model.Option;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.Comment;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.Trip;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public final class ClickActionHandler implements View.OnClickListener {
    public final int action;
    public final Object payload;
    public final Object target;

    /**
     * With a Context second argument, Java picks this overload over the (int, Object, Object) one,
     * and it stores the Context as the payload, not the target.
     */
    public ClickActionHandler(int i, Context context, Object obj) {
        this.action = i;
        this.payload = context;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        String query;
        int action = this.action;
        ContentType contentType = null;
        Object target = this.target;
        Object payload = this.payload;
        // The cases return directly. Any action outside 0 to 9 falls through to the default case,
        // which starts an intent.
        switch (action) {
            case 0:
                ArticleFragment3 articleFragment2 = (ArticleFragment3) target;
                // Nothing happens unless the fragment is attached to an activity and its
                // application context passes this check. The trip URL then goes to openActivity
                // under the "url" key, with code 17.
                if (articleFragment2.getActivity() != null && (articleFragment2.getActivity().getApplicationContext() instanceof AppApplication)) {
                    HashMap map = new HashMap();
                    map.put("url", ((Trip) payload).getUrl());
                    ((LeFenbelixApplication) articleFragment2.getActivity().getApplicationContext()).openActivity(articleFragment2.getActivity(), 17, map);
                    return;
                }
                return;
            case 1:
                ((TBLNativeUnit) payload).handleAttributionClick(((ArticleFragment3) target).getActivity());
                return;
            case 2:
                ((BrickAdapter) target).fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((Option) payload).getUrl())));
                return;
            case 3:
                CommentsFragment commentsFragment = (CommentsFragment) ((MixedItemAdapter) target).data;
                Comment comment = (Comment) payload;
                // The event is tracked only when this click is about to expand the comment;
                // collapsing is not tracked.
                if (!comment.isExpanded()) {
                    Analytics2.trackEvent(commentsFragment.getActivity(), 20010, commentsFragment.buildAnalyticsParams());
                }
                comment.setExpanded(!comment.isExpanded());
                // Replies are fetched only on an expansion where none are loaded yet. The limit is
                // set to the replied count, so page 1 asks for all replies at once. For example, 7
                // replies gives a limit of 7.
                if (comment.isExpanded() && (comment.getComments() == null || comment.getComments().size() == 0)) {
                    if (AppHelper.isNetworkAvailable(commentsFragment.getActivity())) {
                        RemoteConfigHolder.instance.getCommentReplies(String.format("{\n\"id\": \"%s\",\n\"limit\": %d\n,\"page\": %d\n}", comment.getId(), Integer.valueOf(comment.getRepliedCount()), 1)).enqueue(new CommentRepliesCallback(commentsFragment, comment));
                    } else {
                        // Without network the expansion is undone, so the comment is not shown
                        // open with no replies, and an error is shown instead.
                        comment.setExpanded(false);
                        commentsFragment.showLoadError();
                    }
                }
                // The rebuild runs on every path to reflect the new expansion state. Replies
                // fetched here arrive later through CommentRepliesCallback.
                commentsFragment.rebuildItems();
                return;
            case 4:
                DisplayCallbacks callbacks = ((InAppMessageDisplay) target).callbacks;
                // The callbacks hear of the click dismissal before the view is removed. Both
                // references are then cleared, so the display no longer holds the dismissed
                // message.
                if (callbacks != null) {
                    ((DisplayCallbacksImpl) callbacks).messageDismissed(DismissType.CLICK);
                }
                Activity activity = (Activity) payload;
                InAppLog.debug("Dismissing fiam");
                InAppMessageDisplay display = (InAppMessageDisplay) target;
                display.removeMessage(activity);
                display.inAppMessage = null;
                display.callbacks = null;
                return;
            case 5:
                TaboolaItem taboolaItem = (TaboolaItem) payload;
                ArticleActionsFragment articleActionsFragment = (ArticleActionsFragment) target;
                if (articleActionsFragment.getContext() != null) {
                    // The ad click is tracked with a provider and with an ad type that depends on
                    // whether the item is organic. Tracking is skipped if the fragment is
                    // detached, but the click is still handled.
                    HashMap params = AnalyticsParams.mapOf("ad_provider", "Taboola");
                    params.put("ad_type", taboolaItem.isOrganic() ? "Recommended" : "Paid");
                    Analytics2.trackEvent(articleActionsFragment.getContext(), 4, params);
                }
                // Organic items with a URL open in the browser flow with the tracking query added.
                // Organic items without a URL do nothing. Paid items hand the click to their
                // recommendation item.
                if (taboolaItem.isOrganic()) {
                    if (!TextUtils.isEmpty(taboolaItem.getUrl())) {
                        openWithTrackingQuery(articleActionsFragment.getActivity(), taboolaItem.getUrl());
                        return;
                    }
                    return;
                }
                taboolaItem.getRecommendationItem().handleClick(articleActionsFragment.getContext());
                return;
            case 6:
                RoutePickerViewHolder routePickerViewHolder = (RoutePickerViewHolder) target;
                MediaRouteItem route = (MediaRouteItem) payload;
                // The chosen route is stored on the host as pending and marked selected. The row
                // then swaps its icon for a progress indicator.
                routePickerViewHolder.adapter.host.pendingRoute = route;
                route.setSelected(true);
                routePickerViewHolder.routeIcon.setVisibility(View.INVISIBLE);
                routePickerViewHolder.routeProgress.setVisibility(View.VISIBLE);
                return;
            case 7:
                CountdownFragment countdownFragment = (CountdownFragment) target;
                if (countdownFragment.getView() != null) {
                    // JSONObject.quote returns a JSON string literal with its surrounding quotes
                    // and escapes. That is why the templates insert it with no quotes of their
                    // own. For example, the text He said "hi" becomes "He said \"hi\"".
                    String quotedText = JSONObject.quote(((EditText) payload).getText().toString());
                    // An empty text sends nothing, and a detached fragment sends nothing either.
                    if (!TextUtils.isEmpty(((EditText) payload).getText())) {
                        countdownFragment.showSending();
                        CommentsService commentsService = RemoteConfigHolder.instance;
                        try {
                            contentType = MediaTypes.parse("application/json; charset=utf-8");
                        } catch (IllegalArgumentException e) {
                            // An unparsable content type is sent as null
                        }
                        Comment parentComment = countdownFragment.parentComment;
                        String threadId = countdownFragment.threadId;
                        // A reply carries an extra parentId holding the parent comment's id. A
                        // top-level comment omits it. Both put AppConstants.currentArticleId into
                        // the token variable.
                        if (parentComment != null) {
                            String id = parentComment.getId();
                            String token = AppConstants.currentArticleId;
                            query = AnalyticsParams.appendAll(AnalyticsParams.builderOf("{\"variables\":{\"addCommentInput\":{\"text\":", quotedText, ",\"id\":\"", threadId, "\",\"parentId\":\""), id, "\"},\"token\":\"", token, "\"},\"query\":\"mutation AddComment($token: String!, $addCommentInput: AddCommentInput!) {addComment(token: $token, input: $addCommentInput)}\"}");
                        } else {
                            String token = AppConstants.currentArticleId;
                            query = StringUtils.concat(AnalyticsParams.builderOf("{\"variables\":{\"addCommentInput\":{\"text\":", quotedText, ",\"id\":\"", threadId, "\"},\"token\":\""), token, "\"},\"query\":\"mutation AddComment($token: String!, $addCommentInput: AddCommentInput!) {addComment(token: $token, input: $addCommentInput)}\"}");
                        }
                        commentsService.postComment(RequestFactory.create(query, contentType)).enqueue(new MultiDispatcher(this, 20));
                        return;
                    }
                    return;
                }
                return;
            case 8:
                TaboolaItem taboolaItem2 = (TaboolaItem) target;
                FragmentActivity activity2 = (FragmentActivity) payload;
                HashMap params2 = AnalyticsParams.mapOf("ad_provider", "Taboola");
                params2.put("ad_type", taboolaItem2.isOrganic() ? "Recommended" : "Paid");
                Analytics2.trackEvent(activity2, 4, params2);
                // Organic URLs whose host contains news.example open inside the app. Other hosts
                // go out through openWithTrackingQuery.
                if (taboolaItem2.isOrganic()) {
                    if (!TextUtils.isEmpty(taboolaItem2.getUrl())) {
                        try {
                            URL url = new URL(taboolaItem2.getUrl());
                            if (url.getHost().contains("news.example")) {
                                if (TextUtils.isEmpty(url.getProtocol())) {
                                    // If the parsed URL reports an empty protocol, it is rebuilt
                                    // with http, keeping the same host, port and file.
                                    url = new URL("http", url.getHost(), url.getPort(), url.getFile());
                                }
                                if ("premium.news.example".equals(url.getHost())) {
                                    // The premium host is rewritten to the www host, keeping the
                                    // protocol, port and path.
                                    url = new URL(url.getProtocol(), "www.news.example", url.getPort(), url.getFile());
                                }
                                // An ArticleActivity opens the link as an article itself. Any
                                // other activity passes it to TaboolaRecommendations.openLink.
                                if (activity2 instanceof ArticleActivity) {
                                    ((ArticleActivity) activity2).openArticle(url.toString());
                                } else {
                                    TaboolaRecommendations.openLink(activity2, url.toString());
                                }
                            } else {
                                openWithTrackingQuery(activity2, taboolaItem2.getUrl());
                            }
                        } catch (Exception e) {
                            // A malformed URL, or any other exception during the rewrite, falls
                            // back to the external open with the tracking query.
                            openWithTrackingQuery(activity2, taboolaItem2.getUrl());
                        }
                    }
                    return;
                }
                taboolaItem2.getRecommendationItem().handleClick(activity2);
                return;
            case 9:
                ToolbarWidgetWrapper toolbarWidgetWrapper = (ToolbarWidgetWrapper) target;
                Window.Callback callback = toolbarWidgetWrapper.callback;
                // The click is dropped until the menu is prepared and a window callback exists.
                // Otherwise the item built in the toolbar constructor is passed with feature id 0.
                if (callback == null || !toolbarWidgetWrapper.menuPrepared) {
                    return;
                }
                callback.onMenuItemSelected(0, (SimpleMenuItem) payload);
                return;
            default:
                try {
                    ((Context) payload).startActivity((Intent) target);
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                    return;
                }
        }
    }

    /**
     * Here the arguments are stored as target then payload, the opposite order to the Context
     * overload.
     */
    public ClickActionHandler(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Builds one menu item from the toolbar's context and title and keeps it as the payload. Every
     * click then sends the same item.
     */
    public ClickActionHandler(ToolbarWidgetWrapper toolbarWidgetWrapper) {
        this.action = 9;
        this.target = toolbarWidgetWrapper;
        Context context = toolbarWidgetWrapper.toolbar.getContext();
        CharSequence charSequence = toolbarWidgetWrapper.title;
        SimpleMenuItem menuItem = new SimpleMenuItem();
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        menuItem.iconTintList = null;
        menuItem.iconTintMode = null;
        menuItem.hasIconTint = false;
        menuItem.hasIconTintMode = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = charSequence;
        this.payload = menuItem;
    }

    /** Opens a recommendation's url with the app's tracking query joined to any query it already has. */
    private static void openWithTrackingQuery(FragmentActivity activity, String url) {
        TaboolaRecommendations.openLink(activity, url + (url.contains("?") ? "&" : "?") + "noheader&utm_source=app&utm_medium=sms&utm_campaign=com.example.newsapp");
    }
}
