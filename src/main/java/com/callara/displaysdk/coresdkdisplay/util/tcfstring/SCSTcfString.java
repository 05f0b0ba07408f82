package com.callara.displaysdk.coresdkdisplay.util.tcfstring;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.callara.displaysdk.coresdkdisplay.util.gppstring.SCSGppString;

/**
 * An IAB TCF consent string, with the checks the consent platform's stored answers allow.
 */
public class SCSTcfString {

    /** TCF versions, read from the first character of the string. */
    public enum TcfVersion {
        TCF_VERSION_UNKNOWN, TCF_VERSION_1, TCF_VERSION_2
    }

    private final String tcfString;
    private final TcfVersion version;

    /**
     * @param tcfString the consent string the CMP stored
     * @param isLegacy  true when read from a TCF v1 key; the version then cannot be 2
     */
    public SCSTcfString(@NonNull String tcfString, boolean isLegacy) {
        this.tcfString = tcfString;
        if (tcfString.startsWith("C") && !isLegacy) {
            version = TcfVersion.TCF_VERSION_2;
        } else if (tcfString.startsWith("B")) {
            version = TcfVersion.TCF_VERSION_1;
        } else {
            version = TcfVersion.TCF_VERSION_UNKNOWN;
        }
    }

    @NonNull
    public String getTcfString() {
        return tcfString;
    }

    @NonNull
    public TcfVersion getVersion() {
        return version;
    }

    public boolean isValid() {
        return !tcfString.isEmpty() && version != TcfVersion.TCF_VERSION_UNKNOWN;
    }

    /**
     * Ids may be sent when GDPR does not apply, or when purpose 1 (store and access information
     * on a device) was consented to.
     */
    public boolean canSendIds(Context context) throws SCSGppString.WrongCMPImplementationException {
        return canSendIds(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /** The purpose 1 check on the CMP's stored answers; shared with GPP strings holding a TCF section. */
    public static boolean canSendIds(SharedPreferences prefs) throws SCSGppString.WrongCMPImplementationException {
        if (prefs.getInt("IABTCF_gdprApplies", -1) == 0) {
            return true;
        }
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", null);
        if (purposeConsents == null) {
            throw new SCSGppString.WrongCMPImplementationException("IABTCF_PurposeConsents is missing");
        }
        return purposeConsents.startsWith("1");
    }
}
