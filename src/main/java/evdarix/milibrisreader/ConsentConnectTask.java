package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;

import io.fenmelio.appconsent.ui.web.AppconsentWebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Run by the consent manager once the device is online: variant 2 opens the consent notice
 * screen, then ends the holder's result with true.
 */
public final class ConsentConnectTask implements Function0<Unit> {
    public final int variant;
    public final ConsentManagerImpl consentManager;
    public final ContextTask contextTask;
    public final CallbackHolder callbackHolder;

    public ConsentConnectTask(int variant, ConsentManagerImpl consentManager, ContextTask contextTask, CallbackHolder callbackHolder) {
        this.variant = variant;
        this.consentManager = consentManager;
        this.contextTask = contextTask;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public Unit invoke() {
        Context context = (Context) contextTask.call();
        context.startActivity(new Intent(context, AppconsentWebActivity.class));
        callbackHolder.callback.setResult(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
