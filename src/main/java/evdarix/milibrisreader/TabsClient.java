package evdarix.milibrisreader;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import androidx.browser.customtabs.CustomTabsCallback;

/**
 * Client of a bound Custom Tabs service: warms it up through {@link #service} and opens sessions
 * whose browser events go to a {@link CustomTabsCallback}.
 */
public abstract class TabsClient {
    public final ICustomTabsService service;
    public final ComponentName componentName;

    protected TabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    /** Opens a session with the browser; null when the service refuses it or is gone. */
    public TabsSession newSession(CustomTabsCallback callback) {
        ICustomTabsCallback.Stub wrapper = new CallbackWrapper(callback);
        try {
            if (!service.newSession(wrapper)) {
                return null;
            }
        } catch (RemoteException e) {
            return null;
        }
        return new TabsSession(service, wrapper, componentName);
    }

    /** Hands the browser's session events to the callback given, if any. */
    static final class CallbackWrapper extends ICustomTabsCallback.Stub {
        private final CustomTabsCallback callback;

        CallbackWrapper(CustomTabsCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            if (callback != null) callback.onNavigationEvent(navigationEvent, extras);
        }

        @Override
        public void extraCallback(String callbackName, Bundle args) {
            if (callback != null) callback.extraCallback(callbackName, args);
        }

        @Override
        public Bundle extraCallbackWithResult(String callbackName, Bundle args) {
            return callback == null ? null : callback.extraCallbackWithResult(callbackName, args);
        }

        @Override
        public void onMessageChannelReady(Bundle extras) {
            if (callback != null) callback.onMessageChannelReady(extras);
        }

        @Override
        public void onPostMessage(String message, Bundle extras) {
            if (callback != null) callback.onPostMessage(message, extras);
        }

        @Override
        public void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) {
            if (callback != null) callback.onRelationshipValidationResult(relation, origin, result, extras);
        }

        @Override
        public void onActivityResized(int height, int width, Bundle extras) {
            if (callback != null) callback.onActivityResized(height, width, extras);
        }

        @Override
        public void onWarmupCompleted(Bundle extras) {
            if (callback != null) callback.onWarmupCompleted(extras);
        }

        @Override
        public void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
            if (callback != null) callback.onActivityLayout(left, top, right, bottom, state, extras);
        }

        @Override
        public void onMinimized(Bundle extras) {
            if (callback != null) callback.onMinimized(extras);
        }

        @Override
        public void onUnminimized(Bundle extras) {
            if (callback != null) callback.onUnminimized(extras);
        }
    }
}
