/*
 * Applies an ad visibility state to a reader target according to a mode fixed at construction.
 * Mode 0 sends an onAdVisibilityChanged event, and every other mode scrolls the target's scroller
 * to the top-left corner of the state's bounds.
 */
package evdarix.milibrisreader;

import android.graphics.Rect;

import java.util.HashMap;

public final class ReaderEventForwarder implements ReaderEventListener {
    public final int mode;
    public final ReaderTarget target;

    public ReaderEventForwarder(ReaderTarget readerTarget, int mode) {
        this.mode = mode;
        this.target = readerTarget;
    }

    @Override // evdarix.milibrisreader.ReaderEventListener
    public final void onEvent(AdVisibilityState articleRecord3) {
        int mode = this.mode;
        ReaderTarget readerTarget = this.target;
        switch (mode) {
            case 0:
                boolean visible = articleRecord3.visible;
                HashMap hashMap = new HashMap();
                // A visible ad is reported as "1" and a hidden one as "0".
                hashMap.put("isVisible", true != visible ? "0" : "1");
                readerTarget.sendEvent("onAdVisibilityChanged", hashMap);
                return;
            case 1:
                Rect rect = articleRecord3.bounds;
                readerTarget.getScroller().scrollTo(rect.left, rect.top);
                return;
            // Modes other than 0 and 1 behave exactly like mode 1.
            default:
                Rect bounds = articleRecord3.bounds;
                readerTarget.getScroller().scrollTo(bounds.left, bounds.top);
                return;
        }
    }
}
