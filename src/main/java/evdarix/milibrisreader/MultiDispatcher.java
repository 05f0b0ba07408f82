/*
 * One class implementing many unrelated callback interfaces, each instance serving a single role
 * set by its constructor through the int kind and an untyped target. Constructors build or store
 * the target: a component map, a read-only map copy or list, an insets controller or view,
 * resources, an edge effect, a state flow, a deque or a copy-on-write list. Methods for one role
 * cast target to that role's type, so calling a method meant for another role fails with
 * ClassCastException. onFailure and onResponse for network calls also switch on kind to pick their
 * handler.
 */
package evdarix.milibrisreader;

import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.repository.BaseListener;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.PostCommentResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchTripsResponse;
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiDispatcher implements MenuPresenterCallback, CueSource, ActionSource, FailureListener, HeaderSupplier, ResultConverter, ActivityResultHandler, AdDismissListener, ChildViewAccessor, ResponseCallback, MenuBuilderCallback, LoaderFactory, UriFetcherFactory, BaseListener {
    /**
     * Set once per constructor; onFailure and onResponse switch on it (3, 15, anything else),
     * while other methods rely only on target's type.
     */
    public final int kind;
    /**
     * Left null by the (int, boolean) constructor, so any method that uses it on such an instance
     * throws NullPointerException.
     */
    public Object target;

    /**
     * flag is ignored; only kind is set.
     */
    public MultiDispatcher(int n, boolean flag) {
        super();
        this.kind = n;
    }

    public MultiDispatcher(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Copies each entry's name and value into a fresh HashMap; a later entry with a name already
     * seen overwrites the earlier value.
     */
    public MultiDispatcher(final Set set) {
        super();
        this.kind = 0;
        this.target = new HashMap();
        for (ComponentEntry entry : (Set<ComponentEntry>) set) {
            final HashMap components = (HashMap) this.target;
            // A null element throws NullPointerException here before put is reached.
            entry.getClass();
            components.put(entry.name, entry.value);
        }
    }

    /**
     * Copies the source's map so later changes to the source don't show through, then wraps the
     * copy read-only; the source's target must be a HashMap, as the Set constructor builds, or the
     * cast fails.
     */
    public MultiDispatcher(final MultiDispatcher components) {
        super();
        this.kind = 13;
        this.target = Collections.unmodifiableMap(new HashMap((HashMap) components.target));
    }

    /**
     * Wraps the list read-only without copying, so changes made through the caller's reference
     * stay visible to getCues.
     */
    public MultiDispatcher(final ArrayList list) {
        super();
        this.kind = 18;
        this.target = Collections.unmodifiableList(list);
    }

    public MultiDispatcher(final View view) {
        super();
        this.kind = 23;
        // On API 30 and later the target is an InsetsControllerImpl30 bound to the view; earlier,
        // the view itself is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final InsetsControllerImpl30 controller = new InsetsControllerImpl30(view, 23);
            controller.view = view;
            this.target = controller;
        }
        else {
            this.target = view;
        }
    }

    public MultiDispatcher(final Resources resources) {
        super();
        this.kind = 10;
        // Null resources throw NullPointerException here rather than on first use.
        resources.getClass();
        this.target = resources;
    }

    public MultiDispatcher(final Context context) {
        super();
        this.kind = 11;
        this.target = new EdgeEffect(context);
    }

    public MultiDispatcher(final int n) {
        super();
        this.kind = n;
        // For 9 the target is what StateUtils.wrapNullable builds around the idle state, which
        // updateState and getState cast to WebViewEngineStateFlow; 6 gets an empty deque fed by
        // recycle; every other n gets a copy-on-write list.
        switch (n) {
            case 9: {
                this.target = StateUtils.wrapNullable(IdleEngineState.INSTANCE);
                break;
            }
            case 6: {
                this.target = new ArrayDeque(0);
                break;
            }
            default: {
                this.target = new CopyOnWriteArrayList();
                break;
            }
        }
    }

    private void onIgnoredError(final Call call, final Throwable t) {
    }

    /**
     * On API 31 and later delegates to EdgeEffectCompat.onPullDistance and returns the distance it
     * reports; earlier, calls onPull and reports all of n as consumed.
     */
    public static float pullEdgeEffect(EdgeEffect edgeEffect, float n, float n2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return androidx.core.widget.EdgeEffectCompat.onPullDistance(edgeEffect, n, n2);
        }
        edgeEffect.onPull(n, n2);
        return n;
    }

    /**
     * Older platforms give no stretch distance, so 0 is reported there.
     */
    public static float getEdgeDistance(final EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return androidx.core.widget.EdgeEffectCompat.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    /**
     * Clears value and next so the pooled entry holds no references, then queues it; synchronized
     * because ArrayDeque is not thread-safe.
     */
    public synchronized void recycle(final RecycledEntry entry) {
        entry.value = null;
        entry.next = null;
        ((ArrayDeque) this.target).offer(entry);
    }

    // Moves to the given state unless the current one is final or ranks at least as high.
    public void updateState(final EngineState state) {
        // A null state throws NullPointerException before the loop.
        state.getClass();
        final WebViewEngineStateFlow flow = (WebViewEngineStateFlow) this.target;
        Object current;
        EngineState next;
        // Reads the current state, chooses the next one and retries when another thread changed
        // the flow between the read and compareAndSet.
        do {
            current = flow.getValue();
            next = (EngineState) current;
            // Initial and idle states are always replaced; an ended state is kept; a ranked state
            // is kept unless the new rank is higher, e.g. current rank 2 and new rank 3 switches,
            // new rank 2 keeps the current one.
            if (next instanceof InitialEngineState ? false : !ObjectChecks.areEqual(next, IdleEngineState.INSTANCE)) {
                if (!(next instanceof RankedEngineState)) {
                    if (next instanceof EndedEngineState) {
                        // continue goes to the loop test with next still equal to current, so
                        // compareAndSet writes the same value back and ends the loop if nothing
                        // changed meanwhile.
                        continue;
                    }
                    // Any other state type throws instead of being stored.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                if (state.rank <= next.rank) {
                    continue;
                }
            }
            next = state;
        } while (!flow.compareAndSet(current, next));
    }

    @Override
    public void onCloseMenu(final MenuBuilder playbackItem, final boolean b) {
        // Closing a submenu also closes its root menu before the presenter's callback is told.
        if (playbackItem instanceof SubMenuBuilder) {
            ((SubMenuBuilder)playbackItem).getRootMenu().close(false);
        }
        final MenuPresenterCallback callback = ((OverflowMenuPresenter)this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(playbackItem, b);
        }
    }

    @Override
    public int getNextEventTimeIndex(final long n) {
        // The single cue list starts at time 0: a time before it gives index 0, and from 0 on
        // there is no next event, so -1.
        if (n < 0L) {
            return 0;
        }
        return -1;
    }

    @Override
    public long getEventTime(final int n) {
        // Only index 0 exists, matching getEventTimeCount of 1.
        Checks.checkArgument(n == 0);
        return 0L;
    }

    @Override
    public List getCues(final long n) {
        // Cues show from time 0 on; negative times get the empty list.
        if (n >= 0L) {
            return (List)this.target;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public PendingTask convert(final Object o) {
        final AppSettings appSettings = (AppSettings)o;
        final BillingFlowParamsBuilder billingFlowParamsBuilder = (BillingFlowParamsBuilder)this.target;
        // Without settings no reports are sent, and a task already holding null is returned.
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", (Throwable)null);
            return TaskFactory.forResult(null);
        }
        final ReportController controller = (ReportController)billingFlowParamsBuilder.controller;
        // Order matters: the controller is prepared, reports are sent on the worker's executor,
        // and only then is unsentReportsHandled completed.
        controller.prepare();
        controller.sessionReporter.sendReports(null, controller.worker.executor);
        controller.unsentReportsHandled.trySetResult(null);
        return TaskFactory.forResult(null);
    }

    @Override
    public void onFailure2(final Exception ex) {
        final AppEventDispatcher appEventDispatcher = (AppEventDispatcher)this.target;
        // A null exception is replaced by an SSLException so reportError always receives a cause.
        if (ex != null) {
            appEventDispatcher.reportError(ex, null);
        }
        else {
            appEventDispatcher.reportError(new SSLException("socket closed during handshake"), null);
        }
    }

    @Override
    public void onActivityResult(final Object o) {
        final ActivityResultData result = (ActivityResultData)o;
        final androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager)this.target;
        // Stood for FragmentManager.mLaunchedFragments.pollFirst() (internal): nothing queues a record here.
        final LaunchedFragmentRecord record = null;
        if (record == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        final String who = record.fragmentWho;
        final int requestCode = record.requestCode;
        // Stood for FragmentManager.findFragmentByWho(who) (internal); the public lookup goes by tag.
        final androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag(who);
        if (fragment == null) {
            LogHelper.warn("Intent Sender result delivered for unknown Fragment ", who, "FragmentManager");
            return;
        }
        // Delivers the request code the fragment started with, together with the result code and
        // data.
        fragment.onActivityResult(requestCode, result.resultCode, result.data);
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public boolean onOpenSubMenu(final MenuBuilder playbackItem) {
        final OverflowMenuPresenter presenter = (OverflowMenuPresenter)this.target;
        // The presenter's own menu is not handled as a submenu; for any other menu the item id is
        // stored before the callback is asked, and false comes back when there is no callback.
        if (playbackItem != presenter.menu) {
            presenter.openSubMenuId = ((SubMenuBuilder)playbackItem).getItem().getItemId();
            final MenuPresenterCallback callback = presenter.callback;
            if (callback != null) {
                return callback.onOpenSubMenu(playbackItem);
            }
        }
        return false;
    }

    @Override
    public int getStartSpace() {
        // Space runs along the vertical axis, from top padding to height minus bottom padding.
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.target).getPaddingTop();
    }

    @Override
    public int getEndSpace() {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.target;
        // E.g. height 1000 and bottom padding 40 give an end of 960.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public LocalUriStreamFetcher buildFetcher(final Uri uri) {
        return new LocalUriStreamFetcher((ContentResolver)this.target, uri, 0);
    }

    @Override
    public void onFailure(final ReaderError readerError) {
        // A null error throws NullPointerException before the handler is invoked.
        readerError.getClass();
        ((ReaderScreen)this.target).errorHandler.invoke(readerError);
    }

    @Override
    public void onSuccess(final Object o) {
        ((Bitmap)o).getClass();
    }

    @Override
    public View getChildAt(final int n) {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.target).getChildAt(n);
    }

    @Override
    public Map getHeaders() {
        return null;
    }

    @Override
    public void hideAds() {
        // Turns ads off in the adapter's fragment data, then rebuilds its items.
        final CommentsFragment data = (CommentsFragment)((MixedItemAdapter)this.target).data;
        data.showAds = false;
        data.rebuildItems();
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        // Kind 3 ignores failures; kind 15 resumes the waiting continuation with the throwable as
        // a failed result; any other kind shows the network error text plus the exception message,
        // only while the fragment has an activity and is not detached.
        switch (this.kind) {
            case 3:
                break;
            case 15:
                ((ResumableContinuation)this.target).resumeWith(kotlin.ResultKt.createFailure(t));
                break;
            default: {
                final CountdownFragment b = (CountdownFragment)((ClickActionHandler)this.target).target;
                if (b.getActivity() != null && !b.isDetached()) {
                    b.showMessage(b.getString(R.string.comment_post_error_network) + t.getMessage());
                }
                return;
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(final MenuBuilder playbackItem, final MenuItem menuItem) {
        return false;
    }

    @Override
    public int getDecoratedEnd(final View view) {
        // The end includes the bottom margin: decorated bottom 300 with margin 8 gives 308.
        final ViewGroup.MarginLayoutParams layoutParams = (RecyclerLayoutParams)view.getLayoutParams();
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.target).getDecoratedBottom(view) + layoutParams.bottomMargin;
    }

    @Override
    public int getDecoratedStart(final View view) {
        // The start likewise subtracts the top margin: decorated top 100 with margin 8 gives 92.
        final ViewGroup.MarginLayoutParams layoutParams = (RecyclerLayoutParams)view.getLayoutParams();
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.target).getDecoratedTop(view) - layoutParams.topMargin;
    }

    @Override
    public Loader build(final TaskQueue taskQueue) {
        return new UriResourceLoader(this);
    }

    @Override
    public void onResponse(final Call call, final ApiResponse response) {
        // Same kind split as onFailure: 3 handles trip recommendations, 15 resumes a continuation,
        // anything else handles a comment post.
        switch (this.kind) {
            case 3: {
                final ArticleFragment3 articleFragment2 = (ArticleFragment3)this.target;
                final ArrayList recommendations = articleFragment2.pendingRecommendations;
                final Object body = response.body;
                // A null body leaves the previous recommendations in place; otherwise they are
                // replaced and propositions are shown only if at least one came back.
                if (body != null) {
                    recommendations.clear();
                    recommendations.addAll(((SearchTripsResponse)body).getTrips());
                    if (recommendations.size() > 0) {
                        articleFragment2.showTripPropositions();
                    }
                }
                return;
            }
            case 15: {
                ((ResumableContinuation)this.target).resumeWith(response);
                return;
            }
            default: {
                final CountdownFragment b2 = (CountdownFragment)((ClickActionHandler)this.target).target;
                // Nothing happens once the fragment has no activity or is detached.
                if (b2.getActivity() != null && !b2.isDetached()) {
                    final Object body = response.body;
                    // A valid post tracks analytics event 20013, refreshes the article's comments
                    // with the server message, and then leaves the screen through a back press.
                    if (body != null && ((PostCommentResponse)body).isValid()) {
                        final HashMap e = b2.buildAnalyticsParams();
                        Analytics2.trackEvent(b2.getActivity(), 20013, e);
                        if (b2.getActivity() instanceof ArticleActivity) {
                            ((ArticleActivity)b2.getActivity()).refreshComments(((PostCommentResponse)body).getMessage(), true);
                        }
                        if (b2.getActivity() != null) {
                            b2.getActivity().onBackPressed();
                        }
                    }
                    else {
                        if (body != null) {
                            final PostCommentResponse commentResponse = (PostCommentResponse)body;
                            // An invalid response with a message shows that message; if it also
                            // asks for a token refresh, a one-time login-from-token job is queued
                            // with login_from 15 and a retry text is shown instead.
                            if (!TextUtils.isEmpty(commentResponse.getMessage())) {
                                String s = commentResponse.getMessage();
                                if (commentResponse.needRefreshToken()) {
                                    final LinkedHashMap m = new LinkedHashMap();
                                    m.put("login_from", 15);
                                    final Data data = new Data(m);
                                    WorkDataHelper.validate(data);
                                    final OneTimeWorkBuilder f2 = new OneTimeWorkBuilder(AgoraLoginFromTokenWorker.class);
                                    f2.workSpec.input = data;
                                    final WorkItem workItem = f2.build();
                                    final WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                                    // Without WorkManager the method returns before showing any
                                    // message.
                                    if (workManager == null) {
                                        Logger2.illegalState("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                                        return;
                                    }
                                    workManager.enqueue(workItem);
                                    s = b2.getString(R.string.comment_post_error_try_again);
                                }
                                b2.showMessage(s);
                                return;
                            }
                        }
                        // No body or an empty message falls back to the generic post error.
                        b2.showMessage(b2.getString(R.string.comment_post_error));
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onMenuModeChange(final MenuBuilder playbackItem) {
        final Toolbar toolbar = (Toolbar)this.target;
        if (!toolbar.isOverflowMenuShowing()) {
            // Stood for Toolbar.mMenuHostHelper.onPrepareMenu(menu) (internal, no public caller): no file gives this kind a toolbar.
        }
        final MenuBuilderCallback callback = null; // Stood for Toolbar.mMenuBuilderCallback (internal)
        if (callback != null) {
            callback.onMenuModeChange(playbackItem);
        }
    }

    public EngineState getState() {
        // Reads the current state without changing it; target must be the state flow, as the int
        // constructor builds for 9.
        return (EngineState)((WebViewEngineStateFlow)this.target).getValue();
    }

    public String buildRoleLabel(final TrackFormat nu2) {
        return null;
    }
}
