package evdarix.milibrisreader;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the outcome of an asynchronous step as a one-argument function. Variant 0 is the error
 * path of the consent notice: the error ends the target holder's result.
 */
public class ResultHandler implements Function1<Object, Unit> {
    public final int value;
    public final int variant;
    public final Object target;

    public ResultHandler(int variant, Object target) {
        this(0, variant, target);
    }

    public ResultHandler(int value, int variant, Object target) {
        this.value = value;
        this.variant = variant;
        this.target = target;
    }

    @Override
    public Unit invoke(Object outcome) {
        if (variant != 0) {
            throw new IllegalStateException("No outcome handling for variant " + variant);
        }
        Throwable error = (Throwable) outcome;
        Log.w("Consent", "consent notice not shown", error);
        ((CallbackHolder) target).callback.setException(error instanceof Exception ? (Exception) error : new Exception(error));
        return Unit.INSTANCE;
    }

    /** Runs the handler with no outcome. */
    public void handle() {
        invoke(null);
    }
}
