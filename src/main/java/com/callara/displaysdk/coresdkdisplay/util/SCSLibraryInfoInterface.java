package com.callara.displaysdk.coresdkdisplay.util;

import androidx.annotation.NonNull;

/**
 * Interface describing common API for all library information providers.
 */
public interface SCSLibraryInfoInterface {

    /**
     * @return the name of the library
     */
    @NonNull
    String getName();

    /**
     * @return the version of the library
     */
    @NonNull
    String getVersion();


    /**
     * @return the marketing name of the library
     */
    @NonNull
    String getMarketingName();


    /**
     * @return the revision number of the library
     */
    @NonNull
    String getRevision();

    /**
     * @return true if the library has been built in debug mode
     */
    boolean isBuiltInDebug();
}
