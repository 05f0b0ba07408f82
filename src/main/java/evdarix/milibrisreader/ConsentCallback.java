package evdarix.milibrisreader;

import android.util.Log;
import io.fenmelio.appconsent.exceptions.AppconsentExceptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback of a consent request. Kind 1 tells the consent foundation its loader is ready, kind 2
 * hands a loader error to it; other kinds note that the user's consent choice was saved.
 */
public final class ConsentCallback implements VoidCallback2, Function1<Object, Object> {
    public final Object target;
    public final int kind;

    public ConsentCallback(int kind) {
        this(null, kind);
    }

    public ConsentCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return invoke(null);
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 1:
                ((ConsentFoundation) this.target).onLoaderReady();
                break;
            case 2:
                Throwable cause = value instanceof Throwable ? (Throwable) value : new IllegalStateException(String.valueOf(value));
                ConsentFoundation.notifyError((ConsentFoundation) this.target,
                        cause instanceof AppconsentExceptions ? (AppconsentExceptions) cause : new AppconsentExceptions.AppConsentOnError(cause));
                break;
            default:
                Log.i("ConsentCallback", "Consent choice saved");
                break;
        }
        return Unit.INSTANCE;
    }
}
