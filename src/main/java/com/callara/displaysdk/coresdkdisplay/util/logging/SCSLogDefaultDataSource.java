package com.callara.displaysdk.coresdkdisplay.util.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fallback log source that enables every level. A single instance is shared and is created lazily.
 */
public class SCSLogDefaultDataSource implements SCSLogDataSource {

    //<editor-fold desc="Public methods">

    /**
     * Returns the default data source if it exists, creating it otherwise.
     *
     * @return the default data source
     */
    @NonNull
    static synchronized SCSLogDefaultDataSource getSharedInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (sharedInstance == null) {
            sharedInstance = new SCSLogDefaultDataSource();
        }

        return sharedInstance;
    }

    /**
     * Says if a given level is enabled for the log mechanism implemented
     * @param level the level to check
     * @return true if enabled, always true for the default datasource
     */
    @Override
    public boolean isLogEnabled(@NonNull SCSLog.Level level) {
        return true;
    }
    //</editor-fold>

    //<editor-fold desc="Private methods">

    /**
     * SCSLogDefaultDataSource initializer.
     */
    private SCSLogDefaultDataSource() {

    }
    //</editor-fold>

    //<editor-fold desc="Private static attributes">

    /**
     * The shared instance of SCSLogDefaultDataSource.
     */
    @Nullable
    private static SCSLogDefaultDataSource sharedInstance;
    //</editor-fold>
}
