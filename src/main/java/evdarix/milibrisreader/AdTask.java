package evdarix.milibrisreader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Two ad jobs under one name. As a coroutine body it moves a banner's container: out of the
 * banner into the UI root to expand it, or back from its current parent to collapse it. As a
 * runnable of kind 17 it builds the query info of an ad request off the calling thread.
 */
public final class AdTask extends BinaryLambda implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean animate;
    public final int kind;

    public AdTask(ViewGroup from, ViewGroup to, boolean animate, Continuation completion) {
        super(2, completion);
        this.first = from;
        this.second = to;
        this.third = null;
        this.animate = animate;
        this.kind = 0;
    }

    public AdTask(Context context, Object request, Object callback, int kind, boolean flag) {
        super(2, null);
        this.first = context;
        this.second = request;
        this.third = callback;
        this.animate = flag;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new AdTask((ViewGroup) this.first, (ViewGroup) this.second, this.animate, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((AdTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.first instanceof AdBannerHolder) {
            // Expand: the container leaves the banner and fills the UI root.
            AdBannerHolder holder = (AdBannerHolder) this.first;
            holder.removeView(holder.container);
            ((FrameLayout) this.second).addView(holder.container,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Collapse: the container goes back from its parent into the banner.
            AdBannerHolder holder = (AdBannerHolder) this.second;
            ((ViewGroup) this.first).removeView(holder.container);
            holder.addView(holder.container,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return Unit.INSTANCE;
    }

    @Override
    public void run() {
        new QueryInfoGenerator(0, (Context) this.first, ((AdRequestHolder) this.second).build())
                .generate((QueryInfoCallback) this.third);
    }
}
