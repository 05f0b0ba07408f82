package evdarix.milibrisreader;

import io.fenmelio.appconsent.exceptions.AppconsentExceptions;

/**
 * Only stores the callback; it adds nothing beyond ReaderBase3.
 */
public final class AppconsentErrorHolder extends ReaderBase3 {
    public final AppconsentExceptions.AppConsentCallbackJSOnError callback;

    public AppconsentErrorHolder(
            AppconsentExceptions.AppConsentCallbackJSOnError callback
    ) {
        this.callback = callback;
    }
}
