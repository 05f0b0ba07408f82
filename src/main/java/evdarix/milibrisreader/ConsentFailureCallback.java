package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/** Hands a failed consent request to the error callback. */
public final class ConsentFailureCallback implements Function1<Object, Object> {
    public final ConsentErrorCallback onError;
    public final int kind;

    public ConsentFailureCallback(ConsentErrorCallback onError, int kind) {
        this.onError = onError;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object error) {
        return onError.invoke(error);
    }
}
