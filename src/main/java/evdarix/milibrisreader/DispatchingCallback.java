package evdarix.milibrisreader;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the push token fetched in the background. Variant 4 stores it in the app's data
 * preferences when it differs from the stored one, for the next token registration run.
 */
public final class DispatchingCallback implements Function1<Object, Unit> {
    public final int variant;
    public final String currentToken;
    public final SharedPreferences preferences;

    public DispatchingCallback(int variant, String currentToken, SharedPreferences preferences) {
        this.variant = variant;
        this.currentToken = currentToken;
        this.preferences = preferences;
    }

    @Override
    public Unit invoke(Object token) {
        if (token instanceof String && !((String) token).isEmpty() && !token.equals(currentToken)) {
            preferences.edit().putString("fr.fentefen.lefigarov3.data.token", (String) token).apply();
        }
        return Unit.INSTANCE;
    }
}
