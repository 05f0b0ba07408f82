/*
 * Relay in the RxJava style that sits between an upstream source and a downstream consumer and
 * stores the upstream disposable in itself as an AtomicReference. Depending on index, it passes
 * events through, maps a success into a new source and subscribes itself to it, continues with the
 * secondary source after completion, or resumes with a fallback source after an error. dispose
 * always clears its own reference. For index 4 it also disposes the DisposableSlot kept in
 * downstream, and the real consumer is secondary.
 */
package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicReference;

// One observer class shared by several operators; the index selects the operator's behaviour.
public final class ObserverWrapper
        extends AtomicReference<DisposableHandle>
        implements CompletableListener, DisposableHandle, MenuSink, ItemObserver, SingleListener
{

    /**
     * Selects the behaviour in each callback; a value outside 0 to 5 takes the default branches.
     */
    public final int index;
    public final Object downstream;
    public final Object secondary;

    public ObserverWrapper(int index, Object downstream, Object secondary) {
        this.index = index;
        this.downstream = downstream;
        this.secondary = secondary;
    }

    /**
     * Index-4 variant: events go to secondary, and downstream holds a DisposableSlot that is
     * disposed together with this wrapper.
     */
    public ObserverWrapper(MenuSink secondary) {
        this.index = 4;
        this.secondary = secondary;
        this.downstream = new DisposableSlot(3);
    }

    @Override
    public final void onSubscribe(DisposableHandle d) {
        switch (this.index) {
            case 0:
                // setOnce accepts only the first upstream, so downstream is told of its
                // subscription once.
                if (DisposableHelper.setOnce(this, d)) {
                    ((CompletableListener)this.downstream).onSubscribe(this);
                }
                return;
            case 1:
                // Indices 1 and 2 subscribe this wrapper to an inner source in onSuccess, so
                // onSubscribe comes again; replace swaps in the new disposable without notifying
                // downstream a second time.
                DisposableHelper.replace(this, d);
                return;
            case 2:
                DisposableHelper.replace(this, d);
                return;
            case 3:
                if (DisposableHelper.setOnce(this, d)) {
                    ((MenuSink)this.downstream).onSubscribe(this);
                }
                return;
            case 4:
                DisposableHelper.setOnce(this, d);
                return;
            case 5:
                if (DisposableHelper.setOnce(this, d)) {
                    ((MenuSink)this.downstream).onSubscribe(this);
                }
                return;
            default:
                if (DisposableHelper.setOnce(this, d)) {
                    ((SingleListener)this.downstream).onSubscribe(this);
                }
        }
    }

    @Override
    public final void dispose() {
        switch (this.index) {
            case 0:
                DisposableHelper.dispose(this);
                return;
            case 1:
                DisposableHelper.dispose(this);
                return;
            case 2:
                DisposableHelper.dispose(this);
                return;
            case 3:
                DisposableHelper.dispose(this);
                return;
            case 4:
                DisposableHelper.dispose(this);
                DisposableHelper.dispose((DisposableSlot)this.downstream);
                return;
            case 5:
                DisposableHelper.dispose(this);
                return;
            default:
                DisposableHelper.dispose(this);
        }
    }

    @Override
    public void onComplete() {
        switch (this.index) {
            // Index 0: the first source completed, so the secondary completable is subscribed, and
            // downstream's completion now depends on it.
            case 0:
                ((CompletableSource)this.secondary).subscribe(new MultiHolder(11, this, (CompletableListener)this.downstream, false));
                return;
            case 1:
                ((CompletableListener)this.downstream).onComplete();
                return;
            case 2:
                ((ItemObserver)this.downstream).onComplete();
                return;
            case 3:
                ((MenuSink)this.downstream).onComplete();
                return;
            case 4:
                ((MenuSink)this.secondary).onComplete();
                return;
            default:
                DisposableHandle d = this.get();
                // A disposed wrapper does not switch; otherwise the stored upstream is cleared
                // before the secondary maybe source is subscribed.
                if (d != DisposableHelper.DISPOSED && this.compareAndSet(d, null)) {
                    ((MaybeProducer)this.secondary).subscribe(new Counters(2, (MenuSink)this.downstream, this));
                }
        }
    }

    @Override
    public final void onError(Throwable e) {
        switch (this.index) {
            case 0:
                ((CompletableListener)this.downstream).onError(e);
                return;
            case 1:
                ((CompletableListener)this.downstream).onError(e);
                return;
            case 2:
                ((ItemObserver)this.downstream).onError(e);
                return;
            case 3: {
                MenuSink observer = (MenuSink)this.downstream;

                MaybeProducer it;
                try {
                    // If the resume function throws or its result fails the null check, the chain
                    // ends with a CompositeError holding both the original and the new error.
                    Object src = ((MapperFunction)this.secondary).apply(e);
                    NullChecks.requireNonNull(src, "The resumeFunction returned a null MaybeSource");
                    it = (MaybeProducer)src;
                } catch (Throwable resumeError) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(resumeError);
                    observer.onError(new CompositeError(e, resumeError));
                    return;
                }

                // The old upstream is cleared before the resume source is subscribed through a
                // MaybeResumeObserver that is given this wrapper.
                DisposableHelper.replace(this, null);
                it.subscribe(new MaybeResumeObserver(this, observer));
                return;
            }
            case 4:
                ((MenuSink)this.secondary).onError(e);
                return;
            case 5:
                ((MenuSink)this.downstream).onError(e);
                return;
            default: {
                SingleListener observer = (SingleListener)this.downstream;

                SingleSourceLike source;
                try {
                    // Reading and casting the fallback source happens inside the try, so a wrong
                    // type reaches downstream as a CompositeError instead of escaping.
                    source = (SingleSourceLike)((SourceHolder)this.secondary).delegate;
                } catch (Throwable sourceError) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(sourceError);
                    observer.onError(new CompositeError(e, sourceError));
                    return;
                }

                source.subscribe(new ResumeObserver(this, observer));
            }
        }
    }

    /**
     * Casts downstream to ItemObserver whatever the index.
     */
    @Override
    public void onNext(Object event) {
        ((ItemObserver)this.downstream).onNext(event);
    }

    @Override
    public void onSuccess(Object t) {
        switch (this.index) {
            case 1: {
                CompletableSource co;
                try {
                    Object obj = ((MapperFunction)this.secondary).apply(t);
                    NullChecks.requireNonNull(obj, "The mapper returned a null CompletableSource");
                    co = (CompletableSource)obj;
                } catch (Throwable e) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                    // Mapper failures go through this wrapper's own onError, which for index 1
                    // forwards to downstream.
                    this.onError(e);
                    return;
                }

                // If the wrapper was disposed while the mapper ran, the returned source is never
                // subscribed.
                if (!DisposableHelper.isDisposed(this.get())) {
                    co.subscribe(this);
                }
                return;
            }
            case 2: {
                SingleProducer maybe;
                try {
                    // A mapper failure goes straight to downstream rather than through onError.
                    maybe = (SingleProducer)((ParserErrors)this.secondary).apply(t);
                } catch (Throwable e) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                    ((ItemObserver)this.downstream).onError(e);
                    return;
                }

                maybe.subscribe(this);
                return;
            }
            case 3:
                ((MenuSink)this.downstream).onSuccess(t);
                return;
            case 4:
                ((MenuSink)this.secondary).onSuccess(t);
                return;
            case 5:
                ((MenuSink)this.downstream).onSuccess(t);
                return;
            default:
                ((SingleListener)this.downstream).onSuccess(t);
        }
    }
}
