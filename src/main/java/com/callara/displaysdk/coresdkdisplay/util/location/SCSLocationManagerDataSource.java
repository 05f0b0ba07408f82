package com.callara.displaysdk.coresdkdisplay.util.location;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * The location manager data source
 */
public interface SCSLocationManagerDataSource {
    //<editor-fold desc="Public methods">
    /**
     * Get the automatic location of device
     *
     * @return the automatic location of device
     */
    @Nullable
    Location getAutomaticLocation();

    /**
     * Get the forced location to specify to to the location manager
     *
     * @return the forced location
     */
    @Nullable
    Location getForcedLocation();
    //</editor-fold>
}
