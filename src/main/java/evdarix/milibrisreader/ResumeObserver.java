package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicReference;

/** Observer of the source a single resumes with: takes the parent's place and hands the outcome on. */
public final class ResumeObserver implements SingleListener {
    private final AtomicReference<DisposableHandle> parent;
    private final SingleListener downstream;

    public ResumeObserver(AtomicReference<DisposableHandle> parent, SingleListener downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(DisposableHandle subscription) {
        DisposableHelper.replace(parent, subscription);
    }

    @Override
    public void onSuccess(Object value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
    }
}
