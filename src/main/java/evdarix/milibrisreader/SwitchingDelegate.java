/*
 * Adapts a Kotlin Function1 so it can serve as a ValueConsumer and as a LiveData Observer. Values
 * from either path go through accept to the wrapped function. equals and hashCode use only that
 * function, so two adapters wrapping the same function match.
 */
package evdarix.milibrisreader;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class SwitchingDelegate extends FunctionAdapter implements ValueConsumer, Observer<Object> {
    public final int type;
    public final Function1 delegate;

    public SwitchingDelegate(int type, Function1 function1) {
        this.type = type;
        this.delegate = function1;
    }

    @Override
    public final Function1 getKey() {
        // The switch has no cases, so every type returns the delegate.
        switch (this.type) {
        }
        return this.delegate;
    }

    /** A LiveData change is consumed like any other value. */
    @Override
    public final void onChanged(Object obj) {
        accept(obj);
    }

    @Override
    public final void accept(Object obj) {
        // Every type value runs the same call, invoking the delegate once with obj and discarding
        // its result.
        switch (this.type) {
            case 0:
                this.delegate.invoke(obj);
                return;
            case 1:
                this.delegate.invoke(obj);
                return;
            case 2:
                this.delegate.invoke(obj);
                return;
            case 3:
            case 4:
                this.delegate.invoke(obj);
                return;
            case 5:
                this.delegate.invoke(obj);
                return;
            default:
                this.delegate.invoke(obj);
                return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Each branch behaves the same: the other object must be both a ValueConsumer and a
        // FunctionAdapter, and its getKey must equal this delegate. type is not compared, and null
        // fails the instanceof checks and gives false.
        switch (this.type) {
            case 0:
                if ((obj instanceof ValueConsumer) && (obj instanceof FunctionAdapter)) {
                    return this.delegate.equals(((FunctionAdapter) obj).getKey());
                }
                return false;
            case 1:
                if ((obj instanceof ValueConsumer) && (obj instanceof FunctionAdapter)) {
                    return this.delegate.equals(((FunctionAdapter) obj).getKey());
                }
                return false;
            case 2:
                if ((obj instanceof ValueConsumer) && (obj instanceof FunctionAdapter)) {
                    return this.delegate.equals(((FunctionAdapter) obj).getKey());
                }
                return false;
            case 3:
                if ((obj instanceof ValueConsumer) && (obj instanceof FunctionAdapter)) {
                    return this.delegate.equals(((FunctionAdapter) obj).getKey());
                }
                return false;
            case 4:
                if ((obj instanceof ValueConsumer) && (obj instanceof FunctionAdapter)) {
                    return this.delegate.equals(((FunctionAdapter) obj).getKey());
                }
                return false;
            case 5:
                if ((obj instanceof ValueConsumer) && (obj instanceof FunctionAdapter)) {
                    return this.delegate.equals(((FunctionAdapter) obj).getKey());
                }
                return false;
            default:
                if ((obj instanceof ValueConsumer) && (obj instanceof FunctionAdapter)) {
                    return this.delegate.equals(((FunctionAdapter) obj).getKey());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash comes from the delegate alone, matching equals, which also ignores type.
        switch (this.type) {
        }
        return this.delegate.hashCode();
    }
}
