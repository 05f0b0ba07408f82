package com.callara.displaysdk.coresdkdisplay.util.gppstring;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.callara.displaysdk.coresdkdisplay.util.tcfstring.SCSTcfString;

import java.util.Arrays;
import java.util.List;

/**
 * An IAB GPP string with its applicable section ids, and the checks the consent platform's stored
 * answers allow.
 */
public class SCSGppString {

    /** GPP versions. */
    public enum GppVersion {
        GPP_V_UNKNOWN, GPP_V_1
    }

    /** Thrown when the consent platform did not store what the GPP/TCF specifications require. */
    public static class WrongCMPImplementationException extends Exception {

        public WrongCMPImplementationException(String message) {
            super(message);
        }
    }

    /** Section id of the TCF EU v2 section. */
    private static final String SECTION_TCF_EU_V2 = "2";

    private final String gppString;
    private final String gppSidString;
    private final GppVersion version;

    public SCSGppString(@NonNull String gppString, @NonNull String gppSidString, int version) {
        this.gppString = gppString;
        this.gppSidString = gppSidString;
        this.version = version == 1 ? GppVersion.GPP_V_1 : GppVersion.GPP_V_UNKNOWN;
    }

    @NonNull
    public String getGppString() {
        return gppString;
    }

    @NonNull
    public String getGppSidString() {
        return gppSidString;
    }

    @NonNull
    public GppVersion getVersion() {
        return version;
    }

    public boolean isValid() {
        return !gppString.isEmpty() && version != GppVersion.GPP_V_UNKNOWN;
    }

    private List<String> sections() {
        return Arrays.asList(gppSidString.split("_"));
    }

    /** Under the TCF EU section, ids need purpose 1 consent; other sections allow them. */
    public boolean canSendIds(Context context) throws WrongCMPImplementationException {
        if (!sections().contains(SECTION_TCF_EU_V2)) {
            return true;
        }
        return SCSTcfString.canSendIds(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /** Under the TCF EU section, location needs the opt-in to special feature 1 (precise geolocation). */
    public boolean canSendLocation(Context context) throws WrongCMPImplementationException {
        if (!sections().contains(SECTION_TCF_EU_V2)) {
            return true;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String optIns = prefs.getString("IABTCF_SpecialFeaturesOptIns", null);
        if (optIns == null) {
            throw new WrongCMPImplementationException("IABTCF_SpecialFeaturesOptIns is missing");
        }
        return optIns.startsWith("1");
    }
}
