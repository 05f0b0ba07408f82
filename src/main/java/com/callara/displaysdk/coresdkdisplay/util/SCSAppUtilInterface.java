package com.callara.displaysdk.coresdkdisplay.util;

import androidx.annotation.NonNull;

/**
 * Provide App related information.
 */
public interface SCSAppUtilInterface {

    /**
     * Retrieve the app name
     *
     * @return app name
     */
    @NonNull String getAppName();

    /**
     * Retrieve the app version
     *
     * @return app version
     */
    @NonNull String getAppVersion();

    /**
     * Retrieve the app package name
     *
     * @return package name
     */
    @NonNull String getPackageName();

    /**
     * Retrieve the app framework
     * @return app framework
     */
    @NonNull SCSAppUtil.AppFramework getAppFramework();

}
