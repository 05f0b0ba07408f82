/*
 * Wraps a consent-library JS error callback in a consent callback event, exposing it unchanged
 * through the public callback field.
 */
package evdarix.milibrisreader;

import io.fenmelio.appconsent.exceptions.AppconsentExceptions;

public final class AppConsentErrorCallback extends ConsentCallbackEvent {
    public final AppconsentExceptions.AppConsentCallbackJSOnError callback;

    public AppConsentErrorCallback(AppconsentExceptions.AppConsentCallbackJSOnError appConsentCallbackJSOnError) {
        this.callback = appConsentCallbackJSOnError;
    }
}
