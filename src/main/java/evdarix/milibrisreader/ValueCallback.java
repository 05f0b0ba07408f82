package evdarix.milibrisreader;

import kotlin.Unit;

/** A callback given one value, such as the result of a script run in a web view. */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    /** Hands the value to {@link #onReceiveValue}, for callers that run it as a function. */
    default Object invoke(Object value) {
        onReceiveValue((T) value);
        return Unit.INSTANCE;
    }
}
