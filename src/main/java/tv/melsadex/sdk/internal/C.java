package tv.melsadex.sdk.internal;

/** An SDK component a posted task finishes unless it already has; no file creates one. */
public class C {
    public boolean K;

    /** Handles a touch on the component; no file creates one or gives what the touch does. */
    public static Object o(C component, android.view.MotionEvent event) {
        return Boolean.FALSE;
    }

    public void i() {
        K = true;
    }
}
