package evdarix.milibrisreader;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.common.base.Function;

/** Turn the App Set ID info Play services returns into the signal result sent with a request. */
public final class ResultMappers {
    private ResultMappers() {}

    /** For a future chain's transform step. */
    public static final Function<Object, Object> FROM_SIGNALS = info -> toResult((AppSetIdInfo) info);

    /** For a future chain's transformAsync step: an already completed future of the result. */
    public static final AsyncFunction FROM_CLIENT = info -> FutureOps.immediate(toResult((AppSetIdInfo) info));

    static SignalResult toResult(AppSetIdInfo info) {
        // The info carries no creation time.
        return new SignalResult(info.getId(), info.getScope(), 0);
    }
}
