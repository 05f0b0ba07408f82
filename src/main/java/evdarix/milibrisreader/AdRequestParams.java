package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;

/**
 * What a mediation adapter receives to load an ad: the context, the server parameters, the
 * mediation and local extras, two request settings and a string key.
 */
public class AdRequestParams {
    public final Context context;
    public final String serverParameters;
    public final Bundle mediationExtras;
    public final Bundle localExtras;
    public final int firstSetting;
    public final int secondSetting;
    public final String key;

    public AdRequestParams(Context context, String serverParameters, Bundle mediationExtras, Bundle localExtras,
                           int firstSetting, int secondSetting, String key) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
        this.localExtras = localExtras;
        this.firstSetting = firstSetting;
        this.secondSetting = secondSetting;
        this.key = key;
    }
}
