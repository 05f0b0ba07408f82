package com.callara.displaysdk.coresdkdisplay.util.identity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.util.ccpastring.SCSCcpaString;
import com.callara.displaysdk.coresdkdisplay.util.gppstring.SCSGppString;
import com.callara.displaysdk.coresdkdisplay.util.tcfstring.SCSTcfString;

/**
 * Identity and consent state as seen by the SDK, letting callers such as the location manager ask
 * for permissions without reading preferences themselves. In SCSIdentity, Type is CUSTOM_ID
 * whenever a custom ID was given, ADVERTISING_ID when a non-empty advertising ID exists, and
 * UNKNOWN otherwise. The consent getters may return null when no string is stored.
 */
public interface SCSIdentityInterface {
    //<editor-fold desc="Public definitions">

    /**
     * The identity type.
     */
    public enum Type {
        /**
         * Unknown identity type.
         */
        UNKNOWN,
        /**
         * Advertising identity type.
         */
        ADVERTISING_ID,
        /**
         * Custom identity type.
         */
        CUSTOM_ID
    }
    //</editor-fold>

    //<editor-fold desc="Public methods">

    /**
     * Allows you to check whether is allowed by the GDPR standard to use the device identifiers.
     *
     * @return {@code true} if you can use the device IDs, otherwise return {@code false}
     */
    boolean canSendIDs();

    /**
     * Allows you to check whether is allowed to use the device location.
     *
     * @return {@code true} if you can use the device location, otherwise return {@code false}
     */
    boolean canSendLocation();

    /**
     * Get the advertising Id.
     *
     * @return the advertising Id
     */
    @Nullable
    String getAdvertisingId();

    /**
     * Get the CCPA string if it exists.
     *
     * @return {@link SCSCcpaString}
     */
    @Nullable
    SCSCcpaString getCcpaString();

    /**
     * Get the custom Id.
     *
     * @return the custom Id
     */
    @Nullable
    String getCustomId();

    /**
     * Get the GPP string if it exists.
     *
     * @return {@link SCSGppString}
     */
    @Nullable
    SCSGppString getGppString();

    /**
     * Get the identity type.
     * <p>{@link Type}</p>
     *
     * @return the identity type
     */
    @NonNull
    Type getIdType();

    /**
     * Get the TCF string if it exists.
     *
     * @return {@link SCSTcfString}
     */
    @Nullable
    SCSTcfString getTcfString();

    /**
     * Query limit Ad Tracking mode.
     *
     * @return true or false depending on the mode
     */
    boolean isTrackingLimited();
    //</editor-fold>
}
