package tv.melsadex.sdk.internal;

/** An SDK component a posted task finishes unless it already has; no file creates one. */
public class C {
    public boolean K;

    public void i() {
        K = true;
    }
}
