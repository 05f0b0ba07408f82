package evdarix.milibrisreader;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Logs why a consent request or form failed; the settings screen stays as it is. */
public final class ConsentErrorCallback implements Function1<Object, Object> {
    public final int kind;

    public ConsentErrorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object error) {
        Log.w("Consent", "Consent request failed: " + error, error instanceof Throwable ? (Throwable) error : null);
        return Unit.INSTANCE;
    }
}
