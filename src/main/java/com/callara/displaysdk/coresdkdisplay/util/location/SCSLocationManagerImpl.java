package com.callara.displaysdk.coresdkdisplay.util.location;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentityInterface;

/**
 * The location manager to get SCS location dynamically.
 */
public class SCSLocationManagerImpl implements SCSLocationManager {
    //<editor-fold desc="Public methods">

    /**
     * Location Manager initializer
     *
     * @param dataSource the source of data to call
     * @param identity   the identity object
     */
    public SCSLocationManagerImpl(@NonNull SCSLocationManagerDataSource dataSource,
                                  @NonNull SCSIdentityInterface identity) {
        this.dataSource = dataSource;
        this.identity = identity;
    }

    /**
     * Get the user location
     *
     * @return the user location or null if location is disabled by Identity
     */
    @Nullable
    @Override
    public Location getLocation() {
        // Consent is checked on every call, so neither source is queried when location is denied.
        // A forced location always takes precedence over the automatic one.
        if (identity.canSendLocation()) {
            Location location = dataSource.getForcedLocation();

            if (location != null) {
                return location;
            }

            location = dataSource.getAutomaticLocation();

            // May still be null when both sources have no location.
            return location;
        }

        return null;
    }
    //</editor-fold>

    //<editor-fold desc="Private attributes">

    /**
     * The data source to be called when asking location.
     */
    @NonNull
    private SCSLocationManagerDataSource dataSource;

    /**
     * The Identity interface to know if the SDK can send the location.
     */
    @NonNull
    private SCSIdentityInterface identity;
    //</editor-fold>
}
