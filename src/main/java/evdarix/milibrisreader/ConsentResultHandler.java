package evdarix.milibrisreader;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the consent module's answer to an update check; kind 6 shows the consent screen when
 * the stored consent must be asked again.
 */
public final class ConsentResultHandler implements Function1<Boolean, Unit> {
    public final int kind;
    public final ConsentManagerImpl consentManager;
    public final Context context;

    public ConsentResultHandler(int kind, ConsentManagerImpl consentManager, Context context) {
        this.kind = kind;
        this.consentManager = consentManager;
        this.context = context;
    }

    @Override
    public Unit invoke(Boolean updateNeeded) {
        if (updateNeeded) {
            AppHelper.showConsent(context, consentManager);
        }
        return Unit.INSTANCE;
    }
}
