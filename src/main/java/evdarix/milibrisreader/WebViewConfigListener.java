/*
 * Waits for ConfigManager's configuration and, when its openMLUncaughtClicksInCCTab flag is true,
 * calls the no-argument enableOpeningUncaughtMLClicksInCCTab method on an arbitrary target object
 * by reflection. The constructor adds itself to the manager's listeners and resolves three methods
 * on the target's class, and both the loaded and the error callback unregister it.
 */
package evdarix.milibrisreader;

import android.webkit.WebView;

import java.lang.reflect.Method;

public final class WebViewConfigListener extends ConfigListener {

    public static final String TAG = WebViewConfigHelper.class.getSimpleName();
    public final Object target;
    public final Method configureWebViewMethod;
    public final Method enableClicksInTabMethod;
    public final Method getEnableClicksInTabMethod;
    public final ConfigManager configManager;

    public WebViewConfigListener(Object target, ConfigManager configManager) throws NoSuchMethodException {
        super();
        // Dereferences configManager so that a null manager fails here.
        configManager.getClass();
        this.target = target;
        this.configManager = configManager;
        configManager.listeners.add(this);
        // getMethod finds only public methods, and a missing one throws NoSuchMethodException to
        // the caller.
        this.configureWebViewMethod = target.getClass().getMethod("configureWebView", WebView.class);
        this.enableClicksInTabMethod = target.getClass().getMethod("enableOpeningUncaughtMLClicksInCCTab");
        this.getEnableClicksInTabMethod = target.getClass().getMethod("getEnableOpeningUncaughtMLClicksInCCTab");
    }

    @Override
    public final void onConfigLoaded() {
        ConfigManager configManager = this.configManager;
        if (configManager.getBoolean(null, "openMLUncaughtClicksInCCTab", false)) {
            try {
                Method method = this.enableClicksInTabMethod;
                if (null != method) {
                    method.invoke(this.target);
                }
            } catch (Exception exception) {
                // Reflection failures are logged, and the unregistering below still happens.
                AppLog.error(TAG, exception.getLocalizedMessage());
            }
        }
        configManager.removeListener(this);
    }

    @Override
    public final void onConfigError(String error) {

        String errorMsg = "There was an error getting the configuration";
        if (error != null) {
            errorMsg = error;
        }

        AppLog.error(TAG, errorMsg);
        this.configManager.removeListener(this);
    }
}
