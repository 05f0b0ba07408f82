package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;

import io.fenmelio.appconsent.injektor.Injektor;
import kotlin.jvm.functions.Function1;

/**
 * Provider of the consent SDK's preferences for the injektor. Variant 1 opens the SDK's own
 * private preferences file, kept apart from the app's default preferences.
 */
public final class PrivatePreferencesFactory implements Function1<Injektor, SharedPreferences> {
    /** Name of the private preferences file of the consent SDK. */
    public static final String PRIVATE_PREFERENCES = "appconsent_private";

    public final Context context;
    public final int variant;

    public PrivatePreferencesFactory(Context context, int variant) {
        this.context = context;
        this.variant = variant;
    }

    @Override
    public SharedPreferences invoke(Injektor injektor) {
        return context.getSharedPreferences(PRIVATE_PREFERENCES, Context.MODE_PRIVATE);
    }
}
