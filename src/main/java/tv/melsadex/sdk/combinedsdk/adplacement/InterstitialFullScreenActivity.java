/*
 * Shows a placement's web view full screen: the activity reads an id from placementId, looks up a
 * PlacementCallback for it in the static placementCallbacks map, and drives that callback through
 * present, start and dismiss steps. onCreate, onStart and onDestroy all use the same id, so the
 * map entry has to exist before the activity is created, or onCreate finishes at once. The system
 * bars are transparent with a darkening scrim behind the status bar, and back presses are consumed
 * without closing the activity.
 */
package tv.melsadex.sdk.combinedsdk.adplacement;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import fr.fentefen.lefigarov3.R;

import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.InsetsControllerApi30;
import evdarix.milibrisreader.InsetsControllerApi35;
import evdarix.milibrisreader.InsetsControllerLegacy;
import evdarix.milibrisreader.SynchronizedLazy;
import evdarix.milibrisreader.MultiDispatcher;
import evdarix.milibrisreader.MultiTaskHandler;
import evdarix.milibrisreader.SwitchRunnable;
import evdarix.milibrisreader.ViewInsetsSupport;
import evdarix.milibrisreader.ViewTagStore;
import evdarix.milibrisreader.WindowUtil;

public final class InterstitialFullScreenActivity extends ComponentHost {

    /**
     * Read through getValue in onCreate, onStart and onDestroy; the value is cast to Number, and
     * its int is the key into placementCallbacks.
     */
    public final SynchronizedLazy placementId = new SynchronizedLazy(new SwitchRunnable(this, 13));
    /**
     * Parent for the web view; onCreate casts it to FrameLayout unconditionally, while onDestroy
     * clears its children only after an instanceof check.
     */
    public View container;
    public boolean isInitialized;
    /** Whether the interstitial has been dismissed; set once, before its callbacks run. */
    public boolean d;
    /**
     * Top strip that gets the gradient background and a window insets listener in onCreate.
     */
    public View statusBarScrim;

    @Override
    public final void onCreate(Bundle bundle) {
        // Apply custom animation when showing the interstitial.
        int enterAnim = android.R.anim.fade_in;
        int exitAnim = android.R.anim.fade_out;

        //noinspection deprecation
        overridePendingTransition(enterAnim, exitAnim);
        super.onCreate(bundle);

        // Content must be set before the findViewById calls below, which would otherwise return
        // null for both views.
        setContentView(R.layout.melsadex_interstitial_fullscreen_activity);

        container = findViewById(R.id.interstitial_container);
        statusBarScrim = findViewById(R.id.interstitial_status_bar_scrim);

        // Transparent status and navigation bars
        WindowUtil.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // Pick the insets controller matching the platform version
        Window window = getWindow();
        MultiDispatcher decorViewDispatcher = new MultiDispatcher(getWindow().getDecorView());
        // Chooses one controller by SDK level: 35 and up, 30 to 34, or anything older; for example
        // SDK 33 gets the Api30 variant. Each variant is asked for a non-light status bar
        // appearance.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new InsetsControllerApi35(window, decorViewDispatcher)
                : sdkInt >= Build.VERSION_CODES.R ? new InsetsControllerApi30(window, decorViewDispatcher)
                : new InsetsControllerLegacy(window, decorViewDispatcher)).setLightStatusBars(false);

        // Apply a semi-transparent black scrim filling the status bar to decrease status bar
        // contents visibility (such as the clock and notifications icons).
        statusBarScrim.setBackground(
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0x40000000, Color.TRANSPARENT}
                )
        );

        // Window insets listener for the scrim
        WeakHashMap views = ViewTagStore.tags;
        ViewInsetsSupport.setOnApplyWindowInsetsListener(statusBarScrim, new MultiTaskHandler(14));

        // A missing entry means there is nothing to show, so the activity finishes without calling
        // any callback method, and onDestroy later finds nothing either.
        Integer placementId = ((Number) this.placementId.getValue()).intValue();
        PlacementCallback callback = placementCallbacks.get(placementId);

        if (callback == null) {
            finish();
            return;
        }

        // Calls keep this order: onWillPresent, then getWebView, then attaching the view, then
        // onPresented and onActivityReady.
        callback.onWillPresent();

        View webView = callback.getWebView();

        // A null view finishes the activity after onWillPresent has already run; the entry is
        // still mapped, so onDestroy will still send onWillDismiss and onDismissed for it.
        if (webView == null) {
            finish();
            return;
        }

        ((FrameLayout) container).addView(webView);

        callback.onPresented();

        // Passes an empty ActivityCallback, since that interface declares no methods.
        callback.onActivityReady(new ActivityCallback() {});

        // An enabled callback that does nothing takes the back press, so it neither finishes the
        // activity nor reaches handlers registered earlier.
        getOnBackPressedDispatcher().addCallback(
                this,
                new androidx.activity.OnBackPressedCallback(true) {
                    @Override
                    public final void handleOnBackPressed() {
                        // no-op
                    }
                }
        );
    }

    @Override
    public final void onDestroy() {
        // Tells the placement it is dismissed unless that was done already, detaches the web view,
        // then drops the map entry so this id no longer resolves. A later onStart or a recreated
        // onCreate with this id then finds nothing.
        super.onDestroy();

        Integer placementId = ((Number) this.placementId.getValue()).intValue();
        // Once d is true, the lookup is skipped and neither dismiss callback repeats; d is set
        // before onWillDismiss runs.
        PlacementCallback callback = d ? null : placementCallbacks.get(placementId);
        if (callback != null) {
            d = true;
            callback.onWillDismiss();
        }

        // Detaches the web view from this activity's view tree before the placement is told it is
        // dismissed.
        if (container instanceof FrameLayout) {
            ((FrameLayout) container).removeAllViews();
        }

        // Removed even when no callback was found, and before onDismissed, so the callback already
        // sees its entry gone.
        placementCallbacks.remove(placementId);
        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs on every start, including returns from the background, for as long as the entry
        // stays mapped.
        Integer placementId = ((Number) this.placementId.getValue()).intValue();
        PlacementCallback callback = placementCallbacks.get(placementId);

        if (callback != null) {
            callback.onActivityStarted();
        }
    }

    public interface ActivityCallback {
    }

    /**
     * Within one activity the calls come as onWillPresent, getWebView, onPresented and
     * onActivityReady in onCreate, then onActivityStarted on each start, then onWillDismiss and
     * onDismissed in onDestroy.
     */
    public interface PlacementCallback {
        void onWillPresent();
        void onPresented();
        void onActivityStarted();
        void onActivityReady(ActivityCallback callback);
        void onWillDismiss();
        void onDismissed();
        View getWebView();
    }

    public static final AtomicInteger nextCallbackId = new AtomicInteger(0);
    /**
     * Static, so every activity instance shares it; keyed by the int from placementId, read in
     * onCreate and onStart, and cleared for that id in onDestroy.
     */
    public static final ConcurrentHashMap<Integer, PlacementCallback> placementCallbacks = new ConcurrentHashMap<>();
}
