package evdarix.milibrisreader;

import android.content.Context;

import com.valnozo.appconsentlibrary.ui.load.LoadNoticeActivity;

import kotlin.Unit;

/**
 * Keeps the application context of the context last handed to it (in context and appContext),
 * for code that has none at hand. As a function (variant 4) it takes the answer of the consent
 * update check and opens the consent notice when an update is needed.
 */
public final class ContextHolder implements UnaryFunction {
    public static Context context;
    public static Context appContext;

    public final int variant;

    public ContextHolder(Context context, int variant) {
        Context applicationContext = context.getApplicationContext();
        ContextHolder.appContext = applicationContext != null ? applicationContext : context;
        ContextHolder.context = ContextHolder.appContext;
        this.variant = variant;
    }

    @Override
    public Object invoke(Object updateNeeded) {
        if (Boolean.TRUE.equals(updateNeeded)) {
            context.startActivity(LoadNoticeActivity.Companion.createIntent(context, false));
        }
        return Unit.INSTANCE;
    }
}
