package evdarix.milibrisreader;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Success side of the product request a page-ad step waits on: it resumes the waiting step.
 * No file gives a page-ad screen to show in the host, so none is shown.
 */
public final class AdvertProductCallback implements Function1<Object, Unit> {
    public final FragmentManager host;
    public final ContinuationHolder holder;
    public final int kind;

    public AdvertProductCallback(FragmentManager host, ContinuationHolder holder, int kind) {
        this.host = host;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object product) {
        holder.resumeWith(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
