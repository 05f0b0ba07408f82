/*
 * Collects the host app's package name, display label, version name and runtime framework on first
 * request, and caches them in one lazily created shared instance. The constructor resolves the
 * label and version through PackageManager, putting "(unknown)" in their place when the package
 * lookup fails. It also probes the classpath to classify the framework. The getters only return
 * these cached values.
 */
package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provide information related to your app.
 */
public class SCSAppUtil implements SCSAppUtilInterface {

    /**
     * Built on the first getSharedInstance call and reused afterwards, so the Context given to
     * later calls is ignored.
     */
    @Nullable
    private static SCSAppUtil sharedInstance = null;

    @NonNull
    private String appName;
    @NonNull
    private String appVersion;
    @NonNull
    private String packageName;
    @NonNull
    AppFramework appFramework;

    /**
     * indicate in which framework the app is running.
     */
    public enum AppFramework {
        /**
         * The constructor's detection only ever assigns DEFAULT, REACT_NATIVE or FLUTTER; UNKNOWN
         * (-1) is never chosen there.
         */
        DEFAULT(0),
        REACT_NATIVE(1),
        FLUTTER(2),
        UNKNOWN(-1);

        private final int value;

        AppFramework(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private SCSAppUtil(@NonNull Context p_context) {
        // The package name is read through the application context, so it names the app whatever
        // kind of Context is passed in.
        packageName = p_context.getApplicationContext().getPackageName();
        try {
            PackageManager packageManager = p_context.getPackageManager();
            appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            appName = "(unknown)";
        }

        try {
            PackageInfo pInfo = p_context.getPackageManager().getPackageInfo(packageName, 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "(unknown)";
        }

        try {
            // React Native is probed before Flutter, so an app carrying both classes is reported
            // as REACT_NATIVE. DEFAULT means neither class could be loaded.
            Class.forName("com.facebook.react.views.view.ReactViewGroup");
            appFramework = AppFramework.REACT_NATIVE;
        } catch (ClassNotFoundException rnFrameworkException) {
            try {
                Class.forName("io.flutter.embedding.android.FlutterView");
                appFramework = AppFramework.FLUTTER;
            } catch (ClassNotFoundException flutterFrameworkException) {
                appFramework = AppFramework.DEFAULT;
            }
        }
    }

    /**
     * Retrieve the instance of the class
     * @param p_context : the context used to retrieve information about the application (cannot be null)
     * @return an instance of the class
     */
    @NonNull
    public static synchronized SCSAppUtil getSharedInstance(@NonNull Context p_context) {
        // Because the method is synchronized, two threads arriving first together cannot each
        // build a separate instance.
        if (sharedInstance == null) {
            sharedInstance = new SCSAppUtil(p_context);
        }

        return sharedInstance;
    }

    // MARK: - Getter/Setter

    /**
     * getter for app framework
     */
    public @NonNull AppFramework getAppFramework() {
        return appFramework;
    }

    @NonNull
    @Override
    public String getAppName() {
        return appName;
    }

    @NonNull
    @Override
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Retrieve the app package name
     *
     * @return package name
     */
    @NonNull
    public String getPackageName() {
        return packageName;
    }

}
