package evdarix.milibrisreader;

import io.fenmelio.appconsent.exceptions.AppconsentExceptions;

/**
 * Only stores the callback; it adds nothing beyond JsCallbackEvent.
 */
public final class AppconsentErrorHolder extends JsCallbackEvent {
    public final AppconsentExceptions.AppConsentCallbackJSOnError callback;

    public AppconsentErrorHolder(
            AppconsentExceptions.AppConsentCallbackJSOnError callback
    ) {
        this.callback = callback;
    }
}
