package com.callara.displaysdk.coresdkdisplay.util.identity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;
import com.callara.displaysdk.coresdkdisplay.util.ccpastring.SCSCcpaString;
import com.callara.displaysdk.coresdkdisplay.util.gppstring.SCSGppString;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;
import com.callara.displaysdk.coresdkdisplay.util.tcfstring.SCSTcfString;

import java.lang.ref.WeakReference;

/**
 * Identity built from a context and an optional custom ID. Consent strings are read again from the
 * default SharedPreferences on every call. The context is held weakly, so getters return null once
 * it is gone.
 */
public class SCSIdentity implements SCSIdentityInterface {
    //<editor-fold desc="Public methods">

    /**
     * The identity initializer
     *
     * @param context  the context
     * @param customId a custom Id
     */
    public SCSIdentity(@NonNull Context context, @Nullable String customId) {
        contextWeakReference = new WeakReference<>(context);

        this.customId = customId;
        this.advertisingId = SCSUtil.getAdvertisingID(context);

        // A non-null custom ID always wins, even when empty. An empty advertising ID counts the
        // same as a missing one.
        if (customId == null) {
            if (advertisingId != null && advertisingId.length() > 0) {
                this.idType = Type.ADVERTISING_ID;
            } else {
                this.idType = Type.UNKNOWN;
            }
        } else {
            this.idType = Type.CUSTOM_ID;
        }
    }

    /**
     * Allows you to check whether is allowed by the GDPR standard to use the device identifiers.
     *
     * @return {@code true} if you can use the device IDs, otherwise return {@code false}
     */
    @Override
    public final boolean canSendIDs() {
        Context context = contextWeakReference.get();

        // Order matters. A valid GPP string decides first. If its check throws, the TCF string
        // decides next, and an exception there denies IDs. With neither string, IDs are allowed
        // unless IABTCF_gdprApplies is exactly 1. A missing key gives -1, which allows them.
        SCSGppString gppString = getGppString();

        if (gppString != null && gppString.isValid()) {
            try {
                return gppString.canSendIds(context);
            } catch (SCSGppString.WrongCMPImplementationException e) {
                SCSLog.getSharedInstance().logWarning("" + e.getMessage());
            }
        }

        SCSTcfString tcfString = getTcfString();

        if (tcfString != null) {
            try {
                return tcfString.canSendIds(context);
            } catch (SCSGppString.WrongCMPImplementationException e) {
                return false;
            }
        }

        return context != null && PreferenceManager.getDefaultSharedPreferences(context)
                                .getInt("IABTCF_gdprApplies", -1) != 1;
    }

    /**
     * Allows you to check whether is allowed by the GPP standard to use the device location.
     *
     * @return {@code true} if you can use the device location, otherwise return {@code false}
     */
    @Override
    public boolean canSendLocation() {
        Context context = contextWeakReference.get();

        SCSGppString gppString = getGppString();

        // Only a valid GPP string can deny location. An absent or invalid string, or an exception
        // from the check, allows it.
        if (gppString != null && gppString.isValid()) {
            try {
                return gppString.canSendLocation(context);
            } catch (SCSGppString.WrongCMPImplementationException e) {
                SCSLog.getSharedInstance().logWarning("" + e.getMessage());
            }

            return true;
        }

        return true;
    }

    /**
     * Get the advertising Id.
     *
     * @return {@link #advertisingId}
     */
    @Override
    @Nullable
    public String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * Get the CCPA string if it exists.
     *
     * @return {@link SCSCcpaString}
     */
    @Nullable
    @Override
    public SCSCcpaString getCcpaString() {
        Context context = contextWeakReference.get();

        if (context == null) {
            return null;
        }

        String consentString =
                PreferenceManager.getDefaultSharedPreferences(context)
                                 .getString("IABUSPrivacy_String", null);

        // A missing key yields null. A present but malformed value still yields an object, whose
        // isValid() is false.
        if (consentString != null) {
            return new SCSCcpaString(consentString);
        }

        return null;
    }

    /**
     * Get the custom Id.
     *
     * @return {@link #customId} custom Id
     */
    @Nullable
    @Override
    public String getCustomId() {
        return customId;
    }

    /**
     * Get the GPP string if it exists.
     *
     * @return {@link SCSGppString}
     */
    @Nullable
    @Override
    public SCSGppString getGppString() {
        Context context = contextWeakReference.get();

        if (context == null) {
            return null;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The version may be stored either as a string or as an int
        int version;
        // The string form is tried first. Integer.valueOf(null) throws when the key is absent, and
        // getString throws when the value is stored as an int; both cases fall back to getInt. If
        // that fails too, the version is -1.
        try {
            version = Integer.valueOf(prefs.getString("IABGPP_HDR_Version", null));
        } catch (Exception e) {
            try {
                version = prefs.getInt("IABGPP_HDR_Version", -1);
            } catch (Exception e1) {
                version = -1;
            }
        }

        String gppStringValue = prefs.getString("IABGPP_HDR_GppString", null);

        String gppSid = prefs.getString("IABGPP_GppSID", null);

        // Both the string and the section IDs are required. The version is passed on as-is, even
        // when it is -1.
        if (gppStringValue != null && gppSid != null) {
            return new SCSGppString(gppStringValue, gppSid, version);
        }

        return null;
    }

    /**
     * Get the identity type.
     * <p>{@link Type}</p>
     *
     * @return {@link #idType}
     */
    @NonNull
    @Override
    public Type getIdType() {
        return idType;
    }

    /**
     * Get the TCF string if it exists.
     *
     * @return {@link SCSTcfString}
     */
    @Nullable
    @Override
    public SCSTcfString getTcfString() {
        Context context = contextWeakReference.get();

        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String consentString =
                    prefs.getString("IABTCF_TCString", null);

            // The current TCF key takes precedence, and the legacy key is read only when it is
            // absent.
            if (consentString == null) {
                consentString = prefs.getString("IABConsent_ConsentString", null);
            }

            if (consentString != null) {
                return new SCSTcfString(consentString, false);
            }
        }

        return null;
    }

    /**
     * Query limit Ad Tracking mode.
     *
     * @return true or false depending on the mode
     */
    @Override
    public boolean isTrackingLimited() {
        Context context = contextWeakReference.get();

        // Returns false when the context has been collected, so tracking is then reported as not
        // limited.
        if (context != null) {
            return SCSUtil.isLimitAdTrackingEnabled(context);
        }
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="Private attributes">

    /**
     * Application context
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * Advertising Id.
     */
    @Nullable
    private String advertisingId;

    /**
     * Custom Id
     */
    @Nullable
    private String customId;

    /**
     * idType {@link   Type} of the identity.
     */
    @NonNull
    private Type idType;
    //</editor-fold>
}
