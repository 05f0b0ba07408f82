package com.callara.displaysdk.coresdkdisplay.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

/**
 * Singleton exposing the core SDK name, version, revision and debug flag.
 */
public class SCSLibraryInfo implements SCSLibraryInfoInterface {

    @Nullable
    private static SCSLibraryInfo sharedInstance;

    @NonNull
    private Boolean isCoreSdkInDebug = false;

    // default value, replaced by the BuildConfig value when available
    @NonNull
    private String coreSdkVersion = "Not Applicable";

    // default value, replaced by the BuildConfig value when available
    @NonNull
    private String coreSdkRevisionNumber = "b68dd07";

    /**
     * get a shared instace of the library information
     *
     * @return the library information interface
     */
    @NonNull
    public synchronized static SCSLibraryInfo getSharedInstance() {
        if (sharedInstance == null) {
            // Created under the class lock, so only one instance is ever populated.
            sharedInstance = new SCSLibraryInfo();

            // Load the version information from the BuildConfig file.
            Class<?> buildConfigClass;
            Field buildConfigDebug, buildConfigVersion, buildConfigRevision;
            try {
                // Read by reflection so a missing BuildConfig class or field leaves the defaults
                // instead of failing.
                buildConfigClass = Class.forName("com.callara.displaysdk.coresdkdisplay.BuildConfig");
                buildConfigDebug = buildConfigClass.getDeclaredField("DEBUG");
                buildConfigVersion = buildConfigClass.getDeclaredField("CORE_VERSION_NAME");
                buildConfigRevision = buildConfigClass.getDeclaredField("REVISION_NUMBER");
                Object coreSdkBuildConfig = buildConfigClass.newInstance();
                // A failure after this point keeps any values already assigned and defaults for
                // the rest.
                sharedInstance.isCoreSdkInDebug = (Boolean) buildConfigDebug.get(coreSdkBuildConfig);
                sharedInstance.coreSdkVersion = (String) buildConfigVersion.get(coreSdkBuildConfig);
                sharedInstance.coreSdkRevisionNumber = (String) buildConfigRevision.get(coreSdkBuildConfig);

            } catch (Exception e) {
                // if we fail to load information... stick with defaults
            }
        }
        return sharedInstance;
    }

    /**
     * @return the name of the library
     */
    @NonNull
    @Override
    public String getName() {
        return "SCSLibrary";
    }

    /**
     * @return the version of the library
     */
    @NonNull
    @Override
    public String getVersion() {
        return this.coreSdkVersion;
    }


    /**
     * @return the marketing name of the library
     */
    @NonNull
    @Override
    public String getMarketingName() {
        return "Smart-Core-SDK";
    }

    /**
     * @return the revision number of the library
     */
    @NonNull
    @Override
    public String getRevision() {
        return this.coreSdkRevisionNumber;
    }


    /**
     * @return true if the library has been built in debug mode
     */
    @Override
    public boolean isBuiltInDebug() {
        return this.isCoreSdkInDebug;
    }

}
