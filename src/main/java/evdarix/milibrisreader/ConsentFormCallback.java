package evdarix.milibrisreader;

import android.content.Context;

import fr.fentefen.lefigarov3.CommonsBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Shows the consent notice again, as asked for by the user from the settings. */
public final class ConsentFormCallback implements Function0<Object> {
    public final Context context;
    public final int kind;

    public ConsentFormCallback(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (CommonsBase.sAppConsent != null) {
            CommonsBase.sAppConsent.presentNoticeActivity(true);
        }
        return Unit.INSTANCE;
    }
}
