package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;

/**
 * A native ad load asked of a mediation adapter: the context, the slot's server parameters, the
 * publisher's extras and native options.
 */
public final class NativeLoadParams {
    public final Context context;
    public final Bundle serverParameters;
    public final Bundle mediationExtras;
    public final NativeAdOptions options;

    public NativeLoadParams(Context context, Bundle serverParameters, Bundle mediationExtras,
                            NativeAdOptions options) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
        this.options = options;
    }
}
