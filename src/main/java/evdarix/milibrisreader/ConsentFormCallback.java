package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;

import io.fenmelio.appconsent.ui.web.AppconsentWebActivity;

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
        // The consent screen of the SDK the app runs, its notice presented even with a consent stored.
        context.startActivity(new Intent(context, AppconsentWebActivity.class).putExtra("layer1", true));
        return Unit.INSTANCE;
    }
}
