/*
 * Concrete final subclass of AdRequestParams that hands all seven constructor arguments, from
 * context to shared-preferences key, unchanged to the parent constructor.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;

public final class BundleWrapper extends AdRequestParams {
    public BundleWrapper(Context context, String productId, Bundle adParams, Bundle targetingMap, int geolocation, int privacySettings, String sharedPrefsKey) {
        super(context, productId, adParams, targetingMap, geolocation, privacySettings, sharedPrefsKey);
    }
}
