// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile.configuration;

import org.prebid.mobile.AdSize;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Settings of one ad unit: c the auto-refresh period (ms, 0 = off), i the ad slot, j the GPID,
 * k the OpenRTB JSON config, n the native configuration (null for banners), p the sizes besides
 * the primary one.
 */
public class AdUnitConfiguration {
    public int c;
    public String i;
    public String j;
    public String k;
    public Object n;
    public final HashSet<AdSize> p = new LinkedHashSet<>();
    public final String configId;
    public final AdSize size;
    public final Map<String, Set<String>> contextData = new HashMap<>();

    public AdUnitConfiguration(String configId, AdSize size) {
        this.configId = configId;
        this.size = size;
    }
}
