package evdarix.milibrisreader;

import android.content.Context;

import com.valnozo.appconsentlibrary.ui.load.LoadNoticeActivity;

import kotlin.Unit;

/**
 * Keeps the context last handed to it, and its application context, for code that has none at
 * hand. As a function (variant 4) it takes the answer of the consent update check and opens the
 * consent notice when an update is needed.
 */
public final class ContextHolder implements UnaryFunction {
    public static Context context;
    public static Context appContext;

    public final int variant;

    public ContextHolder(Context context, int variant) {
        ContextHolder.context = context;
        ContextHolder.appContext = context.getApplicationContext();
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
