/*
 * Wraps a consent library JavaScript error callback in a ConsentEvent, keeping it in one public
 * final field.
 */
package evdarix.milibrisreader;

import io.fenmelio.appconsent.exceptions.AppconsentExceptions;

public final class AppConsentJsErrorHolder extends ConsentEvent {
    public final AppconsentExceptions.AppConsentCallbackJSOnError callback;

    public AppConsentJsErrorHolder(final AppconsentExceptions.AppConsentCallbackJSOnError callback) {
        this.callback = callback;
    }
}
