// Stand-in for Google Mobile Ads' VersionInfo (com.google.android.gms:play-services-ads-api, not served by the
// registry).
package com.google.android.gms.ads;

import java.util.Locale;

/** A "major.minor.micro" SDK version. */
public final class VersionInfo {
    private final int major;
    private final int minor;
    private final int micro;

    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d.%d.%d", major, minor, micro);
    }
}
