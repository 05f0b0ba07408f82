package consent.sdk.core.ui.geolocation;

import appconsent.sdk.core.ui.purpose.PurposeAdapter;
import kotlin.jvm.functions.Function0;

/**
 * Makes the purpose adapter of the geolocation screen when the screen first needs it.
 */
public final class AdapterFactory implements Function0<PurposeAdapter> {

    public static final AdapterFactory INSTANCE = new AdapterFactory();

    private AdapterFactory() {
    }

    @Override
    public PurposeAdapter invoke() {
        return new PurposeAdapter();
    }
}
