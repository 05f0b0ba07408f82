/*
 * Routes a click to one of many behaviours, chosen by an integer code fixed at construction
 * together with a target object. Most branches cast the target to the type that branch expects and
 * act on it: dialog buttons, analytics events followed by opening a screen, media route group
 * edits and expand/collapse animation, menu items, back presses and simple state flags. Code and
 * target are final and set as a pair, so a mismatched pair only fails at click time, with
 * ClassCastException. Codes 0 to 23 have their own branches, and every other code, negatives
 * included, falls to the default branch.
 */
package evdarix.milibrisreader;

import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.appinvite.PreviewActivity;
import com.cyratra.android.tblnative.TBLImageView;
import com.cyratra.android.tblnative.TBLTextView;

import fr.fenbelix.pleiads.data.model.Option;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.ui.activities.DiaporamaActivity;
import fr.fentefen.lefigarov3.ui.activities.DiaporamaUrlsActivity;
import fr.fentefen.lefigarov3.ui.activities.SingleImageActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.VideoWebViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Values 0 to 23 have their own branches and any other value
     * takes the default branch.
     */
    public final int clickType;
    /**
     * Its runtime type must match the cast in the branch selected by clickType. Branch 13 also
     * requires the clicked view to be a NavItemView.
     */
    public final Object target;

    public ClickDispatcher(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    /**
     * Presets code 20, so a click calls reset on the bottom bar views.
     */
    public ClickDispatcher(BottomBarViews bottomBarViews) {
        this.clickType = 20;
        this.target = bottomBarViews;
    }

    /**
     * Presets code 22, so a click enables the player controller.
     */
    public ClickDispatcher(PlayerController playerController) {
        this.clickType = 22;
        this.target = playerController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SupportMenuItem playbackListener2;
        Message message;
        int max;
        int clickType = this.clickType;
        Object target = this.target;
        switch (clickType) {
            case 0:
                ((ClickRunnable) target).run();
                return;
            case 1:
                AlertDialogController alertDialogController = (AlertDialogController) target;
                message = null;
                // The clicked view is compared by identity with the positive, negative and neutral
                // buttons in turn. The assignments inside the conditions leave message non-null
                // only when the matching button has a stored message. That stored message is
                // copied with Message.obtain, so the original can be reused on later clicks.
                if (view != alertDialogController.positiveButton || (message = alertDialogController.positiveButtonMessage) == null) {
                    if (view == alertDialogController.negativeButton && (message = alertDialogController.negativeButtonMessage) != null) {
                        message = Message.obtain(message);
                    } else {
                        if (view == alertDialogController.neutralButton && (message = alertDialogController.neutralButtonMessage) != null) {
                            message = Message.obtain(message);
                        }
                    }
                } else {
                    message = Message.obtain(message);
                }
                // A button without a stored message, or a view that matches no button, sends
                // nothing here.
                if (message != null) {
                    message.sendToTarget();
                }
                // This message, code 1 carrying the dialog, is posted on every click, whichever
                // view was clicked.
                alertDialogController.buttonHandler.obtainMessage(1, alertDialogController.dialog).sendToTarget();
                return;
            case 2:
                // Code 2 records a subscribe event for the article, saves the article's share
                // title and URL, then opens screen 15 with location 9, the title and the URL.
                HashMap hashMap = new HashMap();
                ArticleFragment3 articleFragment2 = (ArticleFragment3) target;
                hashMap.put("article", articleFragment2.article);
                // The winback campaign takes precedence. The flash offer promo id is used only
                // when there is no campaign. With neither, the map has no churn_offer key.
                if (AppHelper.getWinbackCampaign() != null) {
                    hashMap.put("churn_offer", AppHelper.getWinbackCampaign());
                } else {
                    FlashOfferSubscriptionItem flashOfferSubscriptionItem = AppConstants.flashOfferItem;
                    if (flashOfferSubscriptionItem != null) {
                        hashMap.put("churn_offer", flashOfferSubscriptionItem.getPromoId());
                    }
                }
                Analytics2.trackEvent(articleFragment2.getActivity(), 20006, hashMap);
                // The share title and URL are written before the screen opens. apply queues the
                // write asynchronously instead of blocking the click.
                articleFragment2.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit().putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", articleFragment2.article.getShareTitle()).putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", articleFragment2.article.getUrl()).apply();
                HashMap hashMap2 = new HashMap();
                hashMap2.put("location", 9);
                hashMap2.put("article_title", articleFragment2.article.getTitle());
                hashMap2.put("url", articleFragment2.article.getUrl());
                ((LeFenbelixApplication) ((AppApplication) articleFragment2.getActivity().getApplicationContext())).openActivity(articleFragment2.getActivity(), 15, hashMap2);
                return;
            case 3:
                TouchDismissDialog touchDismissDialog = (TouchDismissDialog) target;
                // Code 3 does nothing unless the dialog is both cancelable and currently showing.
                if (touchDismissDialog.cancelable && touchDismissDialog.isShowing()) {
                    // The style attribute is read only once, cached in closeOnTouchOutside and
                    // guarded by attributesLoaded. If the theme does not set it, the value
                    // defaults to true.
                    if (!touchDismissDialog.attributesLoaded) {
                        TypedArray obtainStyledAttributes = touchDismissDialog.getContext().obtainStyledAttributes(new int[]{16843611});
                        touchDismissDialog.closeOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        // The TypedArray is recycled right after its single value is read.
                        obtainStyledAttributes.recycle();
                        touchDismissDialog.attributesLoaded = true;
                    }
                    if (touchDismissDialog.closeOnTouchOutside) {
                        touchDismissDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                Option option = (Option) target;
                // Flips the option's default flag and mirrors the new value into the view's
                // selected state.
                option.setDefaultSet(!option.isDefaultSet());
                view.setSelected(option.isDefaultSet());
                return;
            case 5:
                HashMap hashMap3 = new HashMap();
                GazetteCardView gazetteCardView = (GazetteCardView) target;
                // Without a slide or a related article, nothing happens at all, not even
                // analytics.
                if (gazetteCardView.slide == null || gazetteCardView.slide.getRelatedArticle() == null) {
                    return;
                }
                // The title is added only when the text layer, the title and non-empty text all
                // exist. Html.fromHtml strips the markup so plain text is tracked.
                if (gazetteCardView.slide.getTextLayer() != null && gazetteCardView.slide.getTextLayer().getTitle() != null && !TextUtils.isEmpty(gazetteCardView.slide.getTextLayer().getTitle().getText())) {
                    hashMap3.put("article_title", Html.fromHtml(gazetteCardView.slide.getTextLayer().getTitle().getText()).toString());
                }
                hashMap3.put("url", gazetteCardView.slide.getRelatedArticle().getUrl());
                hashMap3.put("button_action", "read");
                hashMap3.put("location", "story");
                hashMap3.put("click_text", "Lire l’article");
                Analytics2.trackEvent(gazetteCardView.getContext(), 50, hashMap3);
                GazetteSlide gazetteSlide = gazetteCardView.slide;
                // This second guard can still stop navigation after the event was tracked. That
                // happens if the application context is not AppApplication or the article URL is
                // empty.
                if (gazetteSlide == null || !(gazetteCardView.getContext().getApplicationContext() instanceof AppApplication) || gazetteSlide.getRelatedArticle() == null || TextUtils.isEmpty(gazetteSlide.getRelatedArticle().getUrl())) {
                    return;
                }
                HashMap hashMap4 = new HashMap();
                hashMap4.put("article_url", gazetteSlide.getRelatedArticle().getUrl());
                // Opens screen 6 with the article URL, a fixed category id and article_from 0, and
                // asks not to open the main activity.
                hashMap4.put("category_id", 74097L);
                hashMap4.put("article_from", 0);
                hashMap4.put("do_not_open_main_activity", Boolean.TRUE);
                ((LeFenbelixApplication) ((AppApplication) gazetteCardView.getContext().getApplicationContext())).openActivity(gazetteCardView.getContext(), 6, hashMap4);
                return;
            case 6:
                ((DiaporamaActivity) target).onBackPressed();
                return;
            case 7:
                ((DiaporamaUrlsActivity) target).onBackPressed();
                return;
            case 8:
                ((DismissableDialog) target).dismiss();
                return;
            case 9:
                // Code 9 toggles a seek row between activated and not activated, and sets the
                // volume accordingly.
                SeekRow seekRow = (SeekRow) target;
                Presenter presenter = seekRow.presenter;
                // Pending message 2 is removed only when some row was already current, so the 500
                // ms post below restarts instead of stacking.
                if (presenter.currentItem != null) {
                    presenter.handler.removeMessages(2);
                }
                presenter.currentItem = seekRow.route;
                // If the view is activated, the row is set inactive and gets its stored progress,
                // raised to at least 1. A missing entry or a stored 0 gives 1, and a stored 7
                // stays 7. Otherwise the row is set active with value 0.
                boolean activated = view.isActivated();
                boolean activate = !activated;
                if (activated) {
                    Integer num = (Integer) presenter.progressMap.get(seekRow.route.id);
                    if (num == null) {
                        max = 1;
                    } else {
                        max = Math.max(1, num.intValue());
                    }
                } else {
                    max = 0;
                }
                seekRow.setActive(activate);
                seekRow.volume.setProgress(max);
                seekRow.route.setValue(max);
                // Posts message 2 after 500 ms. Repeated taps keep removing and re-posting it, so
                // it fires 500 ms after the last tap.
                presenter.handler.sendEmptyMessageDelayed(2, 500L);
                return;
            case 10:
                // Code 10 asks the current group route to transfer to this single route, then
                // shows the busy view.
                RouteViewHolder routeViewHolder = (RouteViewHolder) target;
                MediaRouterRoute transferRoute = routeViewHolder.route;
                if (transferRoute != null) {
                    // The calling thread is checked before the global router state is read.
                    RouterClient.checkCallingThread();
                    GlobalRouterState globalState = RouterClient.getGlobalState();
                    GroupRoute groupRoute = globalState.selection.getGroupRoute();
                    if (groupRoute == null) {
                        Log.w("AxMediaRouter", "Ignoring attempt to transfer for a selected non-group route");
                    } else {
                        // The one route's descriptor id is kept only if the group has a member
                        // state for it marked transferable. Otherwise a warning is logged.
                        List transferRoutes = Collections.singletonList(transferRoute);
                        ArrayList routeIds = new ArrayList();
                        for (MediaRouterRoute candidate : (List<MediaRouterRoute>) transferRoutes) {
                            GroupMemberState memberState = (GroupMemberState) groupRoute.memberStates.get(candidate.id);
                            if (memberState != null && memberState.transferable) {
                                routeIds.add(candidate.descriptorId);
                                continue;
                            }
                            Log.w("AxMediaRouter", "Ignoring attempt to update the group with a non-transferable route: " + candidate);
                        }
                        // There are four outcomes. No ids only logs. A dynamic group passes the
                        // ids to its controller, which must be a DynamicGroupController or the
                        // branch fails and returns before the busy view is shown. An unavailable
                        // connected route refreshes the selected route and logs. Anything else
                        // logs.
                        if (routeIds.isEmpty()) {
                            Log.w("AxMediaRouter", "Ignoring attempt to update the group with non-transferable routes");
                        } else if (groupRoute.isDynamicGroup()) {
                            RouteController controller = globalState.controller;
                            if (!(controller instanceof DynamicGroupController)) {
                                StateChecks.failState("There is no currently selected dynamic group route.");
                                return;
                            }
                            ((DynamicGroupController) controller).onUpdateMemberRoutes(routeIds);
                        } else if (groupRoute.isUnavailableConnectedRoute()) {
                            globalState.updateSelectedRoute();
                            Log.w("AxMediaRouter", "Ignoring attempt to update routes for a non-available connected route: " + groupRoute);
                        } else {
                            Log.w("AxMediaRouter", "Ignoring attempt to update routes for an unsupported group route:" + groupRoute);
                        }
                    }
                    // Runs after every path that did not return early, including ignored requests,
                    // so the row can show busy even when nothing was sent.
                    routeViewHolder.idleView.setVisibility(View.INVISIBLE);
                    routeViewHolder.busyView.setVisibility(View.VISIBLE);
                } else {
                    // A null route throws here and leaves the idle and busy views untouched.
                    Errors.throwNullPointer("route must not be null");
                }
                return;
            case 11:
                ToggleRow toggleRow = (ToggleRow) target;
                // isSelected captures the state before any change, and select is the requested new
                // state.
                boolean isSelected = toggleRow.isSelected(toggleRow.route);
                boolean select = !isSelected;
                boolean isGroup = toggleRow.route.isGroup();
                LayoutHolder layoutHolder = toggleRow.layoutHolder;
                // Add path. It is rejected with a log when the selection is not a group, the route
                // is not groupable or the route is already a member. A dynamic group forwards the
                // route's descriptor id to onAddMemberRoute.
                if (!isSelected) {
                    MediaRouterRoute memberRoute = toggleRow.route;
                    if (memberRoute == null) {
                        Errors.throwNullPointer("route must not be null");
                        return;
                    }
                    RouterClient.checkCallingThread();
                    GlobalRouterState routerState = RouterClient.getGlobalState();
                    GroupRoute currentGroup = routerState.selection.getGroupRoute();
                    if (currentGroup == null) {
                        Log.w("AxMediaRouter", "Ignoring attempt to add a member route to a selected non-group route");
                    } else if (!currentGroup.isGroupable(memberRoute)) {
                        Log.w("AxMediaRouter", "Ignoring attempt to add a non-groupable member route: " + memberRoute);
                    } else if (Collections.unmodifiableList(currentGroup.members).contains(memberRoute)) {
                        Log.w("AxMediaRouter", "Ignoring attempt to add an existing member route: " + memberRoute);
                    } else if (currentGroup.isDynamicGroup()) {
                        RouteController routeController = routerState.controller;
                        if (!(routeController instanceof DynamicGroupController)) {
                            StateChecks.failState("There is no currently selected dynamic group route.");
                            return;
                        }
                        ((DynamicGroupController) routeController).onAddMemberRoute(memberRoute.descriptorId);
                    } else if (currentGroup.isUnavailableConnectedRoute()) {
                        routerState.updateSelectedRoute();
                        Log.w("AxMediaRouter", "Ignoring attempt to add a route to a non-available connected route: " + currentGroup);
                    } else {
                        Log.w("AxMediaRouter", "Ignoring attempt to add a route to an unsupported group route:" + currentGroup);
                    }
                } else {
                    MediaRouterRoute memberRoute = toggleRow.route;
                    if (memberRoute == null) {
                        Errors.throwNullPointer("route must not be null");
                        return;
                    }
                    RouterClient.checkCallingThread();
                    GlobalRouterState routerState = RouterClient.getGlobalState();
                    GroupRoute currentGroup = routerState.selection.getGroupRoute();
                    if (currentGroup == null) {
                        Log.w("AxMediaRouter", "Ignoring attempt to remove a member route from a selected non-group route");
                    } else {
                        GroupMemberState groupMemberState = (GroupMemberState) currentGroup.memberStates.get(memberRoute.id);
                        // Removal goes ahead only for a member state marked unselectable. It is
                        // then refused when the route is not in the group or is the last remaining
                        // member, that is when the size is 1 or less.
                        if (groupMemberState != null && groupMemberState.unselectable) {
                            if (!Collections.unmodifiableList(currentGroup.members).contains(memberRoute)) {
                                Log.w("AxMediaRouter", "Ignoring attempt to remove a non-in-group member route: " + memberRoute);
                            } else if (Collections.unmodifiableList(currentGroup.members).size() <= 1) {
                                Log.w("AxMediaRouter", "Ignoring attempt to remove the last member route.");
                            } else if (currentGroup.isDynamicGroup()) {
                                RouteController routeController = routerState.controller;
                                if (!(routeController instanceof DynamicGroupController)) {
                                    StateChecks.failState("There is no currently selected dynamic group route.");
                                    return;
                                }
                                ((DynamicGroupController) routeController).onRemoveMemberRoute(memberRoute.descriptorId);
                            } else if (currentGroup.isUnavailableConnectedRoute()) {
                                routerState.updateSelectedRoute();
                                Log.w("AxMediaRouter", "Ignoring attempt to update routes for a non-available connected route: " + currentGroup);
                            } else {
                                Log.w("AxMediaRouter", "Ignoring attempt to remove a route from an unsupported group route:" + currentGroup);
                            }
                        } else {
                            Log.w("AxMediaRouter", "Ignoring attempt to remove a non-unselectable member route: " + memberRoute);
                        }
                    }
                }
                // Reached after both add and remove paths, even when the router ignored the
                // request, so the row shows the requested state. The second argument is true only
                // for non-group routes.
                toggleRow.updateState(select, !isGroup);
                // For a group row, each member whose current membership differs from select has
                // its own row updated too, when that row is a ToggleRow.
                if (isGroup) {
                    Presenter groupPresenter = (Presenter) layoutHolder.presenter;
                    List list = Collections.unmodifiableList(groupPresenter.selectedGroup.members);
                    Iterator it = Collections.unmodifiableList(toggleRow.route.members).iterator();
                    while (it.hasNext()) {
                        MediaRouterRoute mediaRouterRoute = (MediaRouterRoute) it.next();
                        if (list.contains(mediaRouterRoute) != select) {
                            SeekRow seekRow2 = (SeekRow) groupPresenter.rowsById.get(mediaRouterRoute.id);
                            if (seekRow2 instanceof ToggleRow) {
                                ((ToggleRow) seekRow2).updateState(select, true);
                            }
                        }
                    }
                }
                // Estimates the member count after the change, starting from the current size with
                // a floor of 1 and stepping by one per changed route. Example: a group with 1
                // member plus one non-group route being added gives 1 + 1 = 2, so an expandable
                // dialog shows expanded.
                Presenter dialogPresenter = (Presenter) layoutHolder.presenter;
                MediaRouterRoute mediaRouterRoute2 = toggleRow.route;
                List list2 = Collections.unmodifiableList(dialogPresenter.selectedGroup.members);
                int max2 = Math.max(1, list2.size());
                if (mediaRouterRoute2.isGroup()) {
                    Iterator it2 = Collections.unmodifiableList(mediaRouterRoute2.members).iterator();
                    while (it2.hasNext()) {
                        MediaRouterRoute mediaRouterRoute3 = (MediaRouterRoute) it2.next();
                        if (list2.contains(mediaRouterRoute3) != select) {
                            max2 += isSelected ? -1 : 1;
                        }
                    }
                } else {
                    max2 += isSelected ? -1 : 1;
                }
                // Expandability before the change uses the real member count, which must be above
                // 1. The header animates only when expandability flips.
                boolean wasExpandable = dialogPresenter.expandable && Collections.unmodifiableList(dialogPresenter.selectedGroup.members).size() > 1;
                boolean showExpanded = false;
                if (dialogPresenter.expandable && max2 >= 2) {
                    showExpanded = true;
                }
                if (wasExpandable != showExpanded) {
                    // The header is expected at adapter position 0. If that holder is not bound or
                    // is not a GroupHeader, nothing animates.
                    RecyclerView.ViewHolder viewHolder = dialogPresenter.recyclerView.findViewHolderForAdapterPosition(0);
                    if (viewHolder instanceof GroupHeader) {
                        GroupHeader groupHeader = (GroupHeader) viewHolder;
                        View headerView = groupHeader.itemView;
                        layoutHolder.animateTo(headerView, showExpanded ? groupHeader.expandedHeight : 0);
                        return;
                    }
                    return;
                }
                return;
            case 12:
                ExpandCollapseButton mediaRouteExpandCollapseButton = (ExpandCollapseButton) target;
                AnimationDrawable animationDrawable = mediaRouteExpandCollapseButton.collapseAnimation;
                AnimationDrawable animationDrawable2 = mediaRouteExpandCollapseButton.expandAnimation;
                boolean expanded = mediaRouteExpandCollapseButton.expanded;
                // The flag is flipped first, while the old value picks the branch. Collapsing
                // plays collapseAnimation and sets expandDescription, and expanding plays
                // expandAnimation and sets collapseDescription.
                mediaRouteExpandCollapseButton.expanded = !expanded;
                if (expanded) {
                    mediaRouteExpandCollapseButton.setImageDrawable(animationDrawable);
                    animationDrawable.start();
                    mediaRouteExpandCollapseButton.setContentDescription(mediaRouteExpandCollapseButton.expandDescription);
                } else {
                    mediaRouteExpandCollapseButton.setImageDrawable(animationDrawable2);
                    animationDrawable2.start();
                    mediaRouteExpandCollapseButton.setContentDescription(mediaRouteExpandCollapseButton.collapseDescription);
                }
                // The optional external listener receives the same view after the button's own
                // state has changed.
                View.OnClickListener onClickListener = mediaRouteExpandCollapseButton.listener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            case 13:
                // The clicked view itself must be a NavItemView. Its item is passed to
                // performItemAction before the null check below.
                playbackListener2 = ((NavItemView) view).getItemData();
                NavMenuView navMenuView = (NavMenuView) target;
                boolean performItemAction = navMenuView.menuHost.presenter.performItemAction(playbackListener2, navMenuView.menuPresenter, 0);
                // The item becomes checked only when it is checkable and either the action was not
                // performed or the item is already checked.
                if (playbackListener2 != null && playbackListener2.isCheckable() && (!performItemAction || playbackListener2.isChecked())) {
                    navMenuView.setCheckedItem(playbackListener2);
                    return;
                }
                return;
            case 14:
                ((SingleImageActivity) target).onBackPressed();
                return;
            case 15:
                TBLImageView.a((TBLImageView) target);
                return;
            case 16:
                TBLTextView.a((TBLTextView) target);
                return;
            case 17:
                ((Toolbar) target).collapseActionView();
                return;
            case 18:
                ((VideoWebViewActivity) target).onBackPressed();
                return;
            case 19:
                // Code 19 tracks event 3 with the weather app's name and id and the Homepage
                // location, then opens that app. The target must be a ViewGroup so its context can
                // be used.
                HashMap params = AnalyticsParams.mapOf("app_name", "WeatherApp", "app_id", "com.lachainemeteo.androidapp");
                params.put("location", "Homepage");
                Analytics2.trackEvent(((ViewGroup) target).getContext(), 3, params);
                ReaderHelpers.openWeatherApp(((ViewGroup) target).getContext());
                return;
            case 20:
                ((BottomBarViews) target).reset();
                return;
            case 21:
                ((PreviewActivity) target).finish();
                return;
            case 22:
                ((PlayerController) target).setEnabled(true);
                return;
            case 23:
                ViewHost viewHost = (ViewHost) target;
                // The host's state is set to 2 before its activity finishes.
                viewHost.state = 2;
                viewHost.activity.finish();
                return;
            default:
                ((ProviderBundle) target).state.enabled = true;
                return;
        }
    }
}
