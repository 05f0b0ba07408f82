package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicReference;

/** Observer of the source a maybe resumes with: takes the parent's place and hands the outcome on. */
public final class MaybeResumeObserver implements MenuSink {
    private final AtomicReference<DisposableHandle> parent;
    private final MenuSink downstream;

    public MaybeResumeObserver(AtomicReference<DisposableHandle> parent, MenuSink downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(DisposableHandle handle) {
        DisposableHelper.setOnce(parent, handle);
    }

    @Override
    public void onSuccess(Object value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }
}
