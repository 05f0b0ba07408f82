/*
 * Wraps a Kotlin one-argument function so it can act as a ValueConsumer and as a LiveData
 * Observer; both onChanged and accept end in the delegate's invoke. The kind field records which
 * function type the delegate is, and every method casts to that type before use, so a mismatched
 * pair throws ClassCastException on the first call. Equality and hashing defer to the delegate
 * object itself, so two adapters over the same function instance match, while adapters over
 * different instances never do.
 */
package evdarix.milibrisreader;

public final class ConsumerAdapter implements ValueConsumer, DelegatingFunction, androidx.lifecycle.Observer<Object> {
    /**
     * Values 0 to 3 pick a specific function type; any other value treats the delegate as an
     * ActionConsumer.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function1 delegate;

    public ConsumerAdapter(int kind, kotlin.jvm.functions.Function1 function1) {
        this.kind = kind;
        this.delegate = function1;
    }

    @Override
    public final kotlin.Function getDelegate() {
        int kind;
        kotlin.jvm.functions.Function1 delegate;
        kind = this.kind;
        delegate = this.delegate;
        switch (kind) {
            case 0:
                return (CallbackDispatcher) delegate;
            case 1:
                return (LayoutCallback) delegate;
            case 2:
                return (ResultHandler) delegate;
            case 3:
                return (CarouselBinder) delegate;
            default:
                return (ActionConsumer) delegate;
        }
    }

    @Override
    public final void onChanged(Object value) {
        accept(value);
    }

    @Override
    public final void accept(Object obj) {
        int kind;
        kotlin.jvm.functions.Function1 delegate;
        kind = this.kind;
        delegate = this.delegate;
        switch (kind) {
            case 0:
                ((CallbackDispatcher) delegate).invoke(obj);
                return;
            case 1:
                ((LayoutCallback) delegate).invoke(obj);
                return;
            case 2:
                ((ResultHandler) delegate).invoke(obj);
                return;
            case 3:
                ((CarouselBinder) delegate).invoke(obj);
                return;
            default:
                ((ActionConsumer) delegate).invoke(obj);
                return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        int kind;
        kotlin.jvm.functions.Function1 delegate;
        kind = this.kind;
        delegate = this.delegate;
        switch (kind) {
            case 0:
                return (obj instanceof ValueConsumer) && (obj instanceof DelegatingFunction) && (CallbackDispatcher) delegate == ((DelegatingFunction) obj).getDelegate();
            case 1:
                return (obj instanceof ValueConsumer) && (obj instanceof DelegatingFunction) && (LayoutCallback) delegate == ((DelegatingFunction) obj).getDelegate();
            case 2:
                return (obj instanceof ValueConsumer) && (obj instanceof DelegatingFunction) && (ResultHandler) delegate == ((DelegatingFunction) obj).getDelegate();
            case 3:
                return (obj instanceof ValueConsumer) && (obj instanceof DelegatingFunction) && (CarouselBinder) delegate == ((DelegatingFunction) obj).getDelegate();
            default:
                return (obj instanceof ValueConsumer) && (obj instanceof DelegatingFunction) && (ActionConsumer) delegate == ((DelegatingFunction) obj).getDelegate();
        }
    }

    @Override
    public final int hashCode() {
        int kind;
        kotlin.jvm.functions.Function1 delegate;
        kind = this.kind;
        delegate = this.delegate;
        switch (kind) {
            case 0:
                return ((CallbackDispatcher) delegate).hashCode();
            case 1:
                return ((LayoutCallback) delegate).hashCode();
            case 2:
                return ((ResultHandler) delegate).hashCode();
            case 3:
                return ((CarouselBinder) delegate).hashCode();
            default:
                return ((ActionConsumer) delegate).hashCode();
        }
    }
}
