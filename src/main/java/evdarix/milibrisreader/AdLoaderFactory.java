package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;

/**
 * What a mediation adapter is given to load an interstitial: the context, the server parameters
 * set up for the ad unit and the extras the app passed with the request.
 */
public final class AdLoaderFactory {
    public final Context context;
    public final Bundle serverParameters;
    public final Bundle mediationExtras;

    public AdLoaderFactory(Context context, Bundle serverParameters, Bundle mediationExtras) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
    }

    public Context getContext() {
        return context;
    }

    /** The server parameters, as Kotlin callers name them. */
    public Bundle getBundle() {
        return serverParameters;
    }
}
