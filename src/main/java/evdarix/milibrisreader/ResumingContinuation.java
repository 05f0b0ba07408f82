/*
 * Continuation that resumes NativeAdView2.loadNativeAd: it stores the incoming result, sets the
 * high bit of label, and re-enters loadNativeAd with itself as the continuation.
 */
package evdarix.milibrisreader;

public final class ResumingContinuation extends Continuation2 {
    public Object savedArg;

    public AdListenerList tempRef;

    public int label;

    public final NativeAdView2 owner;

    public Object resultValue;

    public ResumingContinuation(NativeAdView2 owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before re-entry so that loadNativeAd can read it from this object.
        this.resultValue = result;
        // flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadNativeAd(null, this);
    }
}
