package com.callara.displaysdk.coresdkdisplay.util.logging;

import androidx.annotation.NonNull;

/**
 * The interface to use a custom datasource
 */
public interface SCSLogDataSource {
    /**
     * Says if a given level is enabled for the log mechanism implemented
     * @param level the level to check
     * @return true if enabled, false otherwise
     */
    boolean isLogEnabled(@NonNull SCSLog.Level level);
}
