/*
 * Carries one untyped task and an int selector, and run() casts the task to the type that selector
 * expects and then does one short action: a layout request, picture-in-picture entry, a
 * pending-map dispatch, a visibility or refresh call, clickable-view scanning, WebView engine
 * setup, a timeout completion, listener registration, a scroll, or text line clamping. The pairing
 * of type and object is fixed by whoever builds the runnable, and a mismatch fails with
 * ClassCastException at the cast. Any selector outside 0 to 12 treats the task as an Action and
 * invokes it.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import tv.melsadex.sdk.engine.WebViewJsEngine;
import tv.melsadex.sdk.utils.DeviceAndContext;
import tv.melsadex.sdk.utils.DeviceInfo;
import tv.melsadex.sdk.utils.logger.MelsadexLog;
import tv.melsadex.sdk.utils.webview.ChromeClient;
import tv.melsadex.sdk.utils.webview.CleanWebView;

public final class DispatchRunnable6 implements Runnable {
    /**
     * Selects the switch branch in run(); it must match the runtime class of task.
     */
    public final int type;
    /**
     * Cast only inside run(), so its real type is checked at dispatch time, not at construction.
     */
    public final Object task;

    public DispatchRunnable6(Object task, int type) {
        this.type = type;
        this.task = task;
    }

    @Override
    public final void run() {
        String userAgent = null;
        switch (this.type) {
            case 0:
                TextInputLayout textInputLayout = (TextInputLayout) this.task;
                // Asks the inner edit text to lay out again; this assumes getEditText() is
                // non-null for this layout.
                textInputLayout.getEditText().requestLayout();
                return;
            case 1:
                UnifiedVideoActivity activity = (UnifiedVideoActivity) this.task;
                Window window = activity.getWindow();
                // Picture-in-picture is entered only while the decor view is shown and startInPipMode
                // is set. inPipMode stays true even if the call throws.
                if (window != null && window.getDecorView() != null &&
                    window.getDecorView().isShown() && activity.startInPipMode) {
                    activity.inPipMode = true;
                    try {
                        activity.enterPictureInPictureMode();
                    } catch (Exception e) {
                        AppHelper.logError(e);
                    }
                }
                return;
            case 2:
                KeysMapState sinkDelegate = (KeysMapState) this.task;
                ((AtomicReference) sinkDelegate.pendingRef).set(null);
                Map pendingMap = null;
                // The marked flag is read and reset under the delegate's lock, so two concurrent
                // runs cannot both see the same change as pending.
                synchronized (sinkDelegate) {
                    if (((AtomicMarkableReference) sinkDelegate.stateRef).isMarked()) {
                        StateHolder state = (StateHolder) ((AtomicMarkableReference) sinkDelegate.stateRef).getReference();
                        synchronized (state) {
                            // The copy is taken under the state's own lock, and later changes to
                            // state.values do not reach the dispatched map.
                            pendingMap = Collections.unmodifiableMap(new HashMap((Map) state.values));
                        }
                        AtomicMarkableReference stateRef = (AtomicMarkableReference) sinkDelegate.stateRef;
                        // Unmarking keeps the same holder, so a rerun with no new change finds the
                        // mark clear and dispatches nothing.
                        stateRef.set((StateHolder) stateRef.getReference(), false);
                    }
                }
                // The dispatch happens after both locks are released, so the service call is made
                // without holding the delegate or state lock.
                if (pendingMap != null) {
                    ScopeFactory dispatcher = (ScopeFactory) sinkDelegate.scopeFactory;
                    String key = (String) dispatcher.key;
                    ((ScopeService) dispatcher.service).dispatch(key, pendingMap, sinkDelegate.callback);
                }
                return;
            case 3:
                ((VisibilityToggler) this.task).setVisible(false);
                return;
            case 4:
                ((StateToggler) this.task).setVisible(false);
                return;
            case 5:
                ((Refresher) this.task).refresh();
                return;
            case 6:
                ViewScanner viewScanner = (ViewScanner) this.task;
                // The scan is skipped once the reporter lists ViewScanner among ignored classes.
                if (!ExceptionReporter.ignoredClasses.contains(ViewScanner.class)) {
                    try {
                        View rootView = MediaUtils.getDecorRootView(viewScanner.activityRef.get());
                        Activity activityRef = viewScanner.activityRef.get();
                        if (rootView != null && activityRef != null) {
                            ArrayList views = new ArrayList(com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy.getAllClickableViews(rootView));
                            // The size is read once because the list is a fresh copy that the loop
                            // does not change.
                            int size = views.size();
                            for (int index = 0; index < size; index++) {
                                View view = (View) views.get(index);
                                // Views that the library flags as sensitive user data are skipped
                                // before their text is read.
                                if (com.facebook.appevents.codeless.internal.SensitiveUserDataUtils.isSensitiveUserData(view)) continue;
                                String text = com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy.getTextOfViewRecursively(view);
                                // Only non-empty text up to 300 characters gets a listener; for
                                // example, a 12-character button label qualifies and a
                                // 301-character block does not.
                                if (text.length() > 0 && text.length() <= 300) {
                                    com.facebook.appevents.suggestedevents.ViewOnClickListener.attachListener$facebook_core_release(view, rootView, activityRef.getLocalClassName());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Ignore
                    } catch (Throwable t) {
                        // Ordinary exceptions are dropped silently above; only errors and other
                        // non-Exception throwables reach the reporter.
                        ExceptionReporter.report(ViewScanner.class, t);
                    }
                }
                return;
            case 7:
                WebViewJsEngine jsEngine = (WebViewJsEngine) this.task;
                try {
                    Context context = jsEngine.a.getApplicationContext();
                    CleanWebView webView = new CleanWebView(context, 0);
                    // Content and file access are turned off before JavaScript and DOM storage are
                    // turned on.
                    webView.getSettings().setAllowContentAccess(false);
                    webView.getSettings().setAllowFileAccess(false);
                    webView.getSettings().setAllowFileAccessFromFileURLs(false);
                    webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    DeviceInfo deviceInfo = DeviceAndContext.b;
                    // The device user agent is used only when it is known and non-empty; otherwise
                    // null is passed, which WebSettings treats as the system default.
                    if (deviceInfo != null && !deviceInfo.userAgent.isEmpty()) {
                        userAgent = deviceInfo.userAgent;
                    }
                    webView.getSettings().setUserAgentString(userAgent);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    webView.setWebViewClient(new android.webkit.WebViewClient());
                    // Remote debugging follows the engine's flag b; this is a static WebView
                    // setting, so it affects every WebView in the process.
                    WebView.setWebContentsDebuggingEnabled(jsEngine.b);
                    webView.setWebChromeClient(new ChromeClient());
                    // The engine field is set only after full configuration, so a failure above
                    // leaves d unchanged and only logs.
                    jsEngine.d = webView;
                } catch (Exception e) {
                    MelsadexLog.e("JsEngine", "Failed to initialize WebView engine: " + e.getMessage(), e);
                }
                return;
            case 8:
                PendingIntentTask pendingIntentTask = (PendingIntentTask) this.task;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + pendingIntentTask.intent.getAction() + " finishing.");
                // Completes with null after the warning, so anyone waiting on the completer goes
                // on without a result.
                pendingIntentTask.completer.complete(null);
                return;
            case 9:
                RouteOwner routingOwner = (RouteOwner) this.task;
                RouteHolder holder = (RouteHolder) routingOwner.routes;
                InsetsListenerWrapper updateLiveRouter = new InsetsListenerWrapper(routingOwner, 13);
                holder.addListener(updateLiveRouter);
                return;
            case 10:
                RecyclerView recyclerView = (RecyclerView) this.task;
                // Scrolls to the item already first on screen, which re-anchors the list at its
                // current top; this cast requires a LinearLayoutManager.
                recyclerView.scrollToPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                return;
            case 11:
                ArticlesPageViewHolder pageHolder = (ArticlesPageViewHolder) this.task;
                // With no recycler holder the page has nothing to reset, so the branch does
                // nothing.
                if (pageHolder.recyclerHolder != null) {
                    ((RecyclerView) pageHolder.recyclerHolder.content).scrollToPosition(0);
                }
                return;
            case 12:
                ClampController clampController = (ClampController) this.task;
                View textView = clampController.getTextView();
                // Heights are read only from a laid-out view without a pending layout; otherwise a
                // layout listener repeats the work once real sizes exist.
                if (textView.isLaidOut() && !textView.isLayoutRequested()) {
                    int textHeight = clampController.getTextView().getHeight();
                    // A zero height would turn the division below into zero lines, so the clamp is
                    // skipped.
                    if (textHeight == 0) {
                        return;
                    }
                    // Counts how many whole lines fit: a height of 130 with a line height of 40
                    // gives 3.
                    int lineCount = textHeight / clampController.getTextView().getLineHeight();
                    // Text and title share a budget of three lines. With a one-line title the text
                    // gets at most 2, so 3 fitting lines become 2.
                    int maxLines = 3 - clampController.getTitleView().getLineCount();
                    if (lineCount > maxLines) {
                        lineCount = maxLines;
                    }
                    clampController.getTextView().setMaxLines(lineCount);
                } else {
                    textView.addOnLayoutChangeListener(new LayoutChangeListener.ACP(clampController));
                }
                return;
            default:
                Action action = (Action) this.task;
                action.invoke();
                return;
        }
    }
}
