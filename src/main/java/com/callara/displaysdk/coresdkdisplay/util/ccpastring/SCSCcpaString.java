package com.callara.displaysdk.coresdkdisplay.util.ccpastring;

import androidx.annotation.NonNull;

/**
 * The CCPA String class allows to test the validity of the string itself.
 */
public class SCSCcpaString {

    //<editor-fold desc="Public methods">

    /**
     * SCSCcpaString initializer.
     * A SCSCcpaString can be invalid if the string has an invalid format.
     *
     * @param ccpaString the IAB CCPA Compliance String
     */
    public SCSCcpaString(@NonNull String ccpaString) {
        // The pattern must match the whole string: exactly one digit, then three characters each
        // Y, N or '-'. For example "1YNN" passes, while "" or "1YNNX" fail. isValid starts true
        // and is only ever cleared, never set back.
        if (!ccpaString.matches("\\d[YN-]{3}")) {
            isValid = false;
        }
        // Stored even when invalid, so getCcpaString always returns the raw input.
        this.ccpaString = ccpaString;

        if (isValid) {
            int versionNumber = -1;
            try {
                // The regex has already ensured a leading ASCII digit, so parsing cannot fail
                // here. The catch leaves -1, which maps to the unknown version.
                versionNumber = Integer.parseInt(ccpaString.toCharArray()[0] + "");
            } catch (NumberFormatException ignored) {
            }

            this.version = CcpaVersion.versionForValue(versionNumber);

            // Only version 1 is accepted, so a well-formed "2NYN" still ends up invalid.
            if (version == CcpaVersion.CCPA_VERSION_UNKNOWN) {
                isValid = false;
            }
        }
    }

    /**
     * Allows you to check whether is allowed by the CCPA standard to use the device identifiers.
     *
     * @return {boolean} true if you can use the device IDs, otherwise return false
     */
    public boolean canSendIds() {
        if (!isValid) return false;

        // Only 'Y' in the third position blocks IDs. For example "1YYN" gives false, while "1YN-"
        // and "1Y--" give true.
        return ccpaString.charAt(2) == 'Y' ? false : true;
    }

    /**
     * Get the CCPA string.
     *
     * @return {@link #ccpaString}
     */
    @NonNull
    public String getCcpaString() {
        return ccpaString;
    }

    /**
     * Get the string's version.
     *
     * @return {@link #version}
     */
    @NonNull
    public CcpaVersion getVersion() {
        return version;
    }

    /**
     * Returns true if the string is valid, otherwise returns false.
     *
     * @return {@link #isValid}
     */
    public boolean isValid() {
        return isValid;
    }
    //</editor-fold>

    //<editor-fold desc="Private attributes">
    /**
     * The CCPA String
     */
    @NonNull
    private String ccpaString;

    /**
     * The CCPA String Version
     */
    @NonNull
    private CcpaVersion version = CcpaVersion.CCPA_VERSION_UNKNOWN;

    /**
     * SCSCcpaString is invalid if CcpaString is invalid.
     */
    private boolean isValid = true;
    //</editor-fold>

    /**
     * The CCPA Version enum.
     */
    public enum CcpaVersion {
        CCPA_VERSION_1(1),
        CCPA_VERSION_UNKNOWN(-1);

        //<editor-fold desc="Public methods">
        static CcpaVersion versionForValue(int i) {
            if (i == 1) {
                return CCPA_VERSION_1;
            }
            return CCPA_VERSION_UNKNOWN;
        }

        /**
         * Get the version number
         *
         * @return {@link #value}
         */
        public int getValue() {
            return value;
        }
        //</editor-fold>

        //<editor-fold desc="Private attributes">
        /**
         * The int value of the enum.
         */
        private int value;
        //</editor-fold>

        //<editor-fold desc="Private constructor">
        CcpaVersion(int v) {
            value = v;
        }
        //</editor-fold>
    }
}
