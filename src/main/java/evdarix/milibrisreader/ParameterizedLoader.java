package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;

/**
 * A banner ad load asked of a mediation adapter: the context, the slot's server parameters and
 * the publisher's extras.
 */
public final class ParameterizedLoader {
    public final Context context;
    public final Bundle serverParameters;
    public final Bundle extras;

    public ParameterizedLoader(Context context, Bundle serverParameters, Bundle extras) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.extras = extras;
    }
}
