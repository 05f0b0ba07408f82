// Stand-in for the Krux (Salesforce DMP) Android SDK (no coordinates known; not served by the registry).
package com.krux.androidsdk.aggregator;

/** Receives the user's audience segments, comma separated. */
public interface KruxSegments {
    void getSegments(String segments);
}
