/*
 * One View.OnTouchListener whose mode, fixed at construction, picks both the type the target is
 * cast to and the behavior. Mode 0 records touch events for an ad web view and turns a short press
 * into an ad click. Mode 1 hands ACTION_DOWN to an interstitial activity, and mode 2 refreshes a
 * Refreshable on each release while tracking quick repeated taps. Mode 3 forwards to a
 * GestureDetector, and every other mode clears focus from the toolbar's search view. Only modes 1
 * and 3 can report the event as consumed.
 */
package evdarix.milibrisreader;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.summary.view.SummarySearchView;

import java.util.Date;

public final class TouchHandler implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch and must match the target's type, or the cast there throws
     * ClassCastException.
     */
    public final int mode;
    public final Object target;

    public TouchHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean processed;
        switch (this.mode) {
            case 0: {
                AdWebView adWebView = (AdWebViewImpl) this.target;
                ApsWebViewListener apsWebViewListener = adWebView.getApsWebViewListener();
                // Capture runs only when the touch settings enable it. Any exception from it is
                // reported rather than propagated, so the click handling below still runs.
                if (ApsSettings.instance.touchSettings().isEnabled()) {
                    try {
                        apsWebViewListener.touchDetector.onTouchEvent(event);
                        int actionMasked = event.getActionMasked();
                        int count;
                        // Masked actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
                        // Other actions still reach the detector but are not counted.
                        if (actionMasked == 0) {
                            TouchEventCounter counter = apsWebViewListener.eventCounter;
                            // The counter is updated under its own lock after prepare(), and the
                            // new count goes with the recorded event, so the first counted down
                            // after a reset records 1.
                            synchronized (counter) {
                                counter.prepare();
                                count = counter.downCount + 1;
                                counter.downCount = count;
                            }
                            apsWebViewListener.recordEvent("touch.action_down", "TOUCH", count,
                                    ApsWebViewListener.eventDetails(event, actionMasked));
                        } else if (actionMasked == 1) {
                            TouchEventCounter counter = apsWebViewListener.eventCounter;
                            synchronized (counter) {
                                counter.prepare();
                                count = counter.upCount + 1;
                                counter.upCount = count;
                            }
                            apsWebViewListener.recordEvent("touch.action_up", "TOUCH", count,
                                    ApsWebViewListener.eventDetails(event, actionMasked));
                        } else if (actionMasked == 3) {
                            TouchEventCounter counter = apsWebViewListener.eventCounter;
                            synchronized (counter) {
                                counter.prepare();
                                count = counter.cancelCount + 1;
                                counter.cancelCount = count;
                            }
                            apsWebViewListener.recordEvent("touch.action_cancel", "TOUCH", count,
                                    ApsWebViewListener.eventDetails(event, actionMasked));
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(1, 1, "Failed to capture Touch Event", e);
                    }
                }
                // Mode 0 never consumes the event, so the web view still receives every touch.
                processed = false;
                if (!adWebView.touchDisabled && event != null) {
                    int action = event.getAction();
                    // Wall-clock time. ACTION_DOWN stores it as touchDownTime, and ACTION_UP
                    // decides about a click, then resets touchDownTime. Any other raw action,
                    // including pointer actions with index bits, leaves touchDownTime unchanged.
                    long timestamp = new Date().getTime();
                    if (action != 0) {
                        if (action != 1) {
                            timestamp = adWebView.touchDownTime;
                        } else {
                            // Example: last click at 8,000, down at 10,000, up at 10,300 gives
                            // 2,300 ms since the click and a 300 ms press, so it is a click and
                            // touchDownTime becomes 0. An up within 1,000 ms of the last click
                            // keeps touchDownTime; a press of 500 ms or more is no click and
                            // resets it to 0.
                            long sinceLastClick = timestamp - adWebView.lastClickTime;
                            long downTime = adWebView.touchDownTime;
                            long nextDownTime = 0L;
                            if (sinceLastClick < 1000L) {
                                // Too soon after the previous click: keep the pending down time
                                nextDownTime = downTime;
                            } else if (timestamp - downTime < 500L) {
                                adWebView.lastClickTime = timestamp;
                                if (adWebView.getMraidHandler() != null) {
                                    MraidHandler mraidHandler = adWebView.getMraidHandler();
                                    mraidHandler.onAdClick();
                                } else {
                                    ErrorReporter.report(1, 2, "Null controller instance onAdClick callback", null);
                                }
                            }
                            timestamp = nextDownTime;
                        }
                    }
                    adWebView.touchDownTime = timestamp;
                }
                return processed;
            }
            case 1: {
                ApsInterstitialActivity activity = (ApsInterstitialActivity) this.target;
                // Action 0 is ACTION_DOWN. Only then does the activity's b() run and the event
                // count as consumed.
                if (event.getAction() == 0) {
                    activity.b();
                    processed = true;
                } else {
                    processed = false;
                }
                return processed;
            }
            case 2: {
                Refreshable refreshable = (Refreshable) this.target;
                // Acts only on ACTION_UP (1) and never consumes, so the view still gets the touch.
                if (event.getAction() == 1) {
                    long currentTime = SystemClock.uptimeMillis();
                    // quickTap is cleared when the gap since the previous tap is negative or over
                    // 300 ms; otherwise it keeps the true set after that tap. Taps at 1,000 and
                    // 1,250 give true on the second refresh; a third at 1,700 gives false.
                    long timeSinceLastTouch = currentTime - refreshable.lastTapTime;
                    if (timeSinceLastTouch < 0) {
                        refreshable.quickTap = false;
                    } else if (timeSinceLastTouch > 300) {
                        refreshable.quickTap = false;
                    }
                    refreshable.refresh();
                    refreshable.quickTap = true;
                    // lastTapTime is taken after refresh returns, so the next gap is measured from
                    // the end of this refresh.
                    refreshable.lastTapTime = SystemClock.uptimeMillis();
                }
                processed = false;
                return processed;
            }
            case 3: {
                GestureDetector detector = (GestureDetector) this.target;
                // The event counts as consumed exactly when the detector reports it handled.
                processed = detector.onTouchEvent(event);
                return processed;
            }
            default: {
                SearchBindingHolder holder = (SearchBindingHolder) this.target;
                processed = false;
                // Every link from holder to search view may be null and is checked. Focus is
                // cleared on any action, and the touch is not consumed.
                if (holder != null) {
                    OrToolbarBinding binding = (OrToolbarBinding) holder.toolbar;
                    if (binding != null) {
                        SummarySearchView searchView = binding.searchView;
                        if (searchView != null) {
                            searchView.clearFocus();
                        }
                    }
                }
                return processed;
            }
        }
    }
}
