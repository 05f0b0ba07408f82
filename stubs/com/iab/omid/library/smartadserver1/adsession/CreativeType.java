// Stand-in for the IAB Open Measurement SDK, partner build smartadserver1 (not served by the registry): sessions
// and events are checked and kept on the device, no verification script runs.
package com.iab.omid.library.smartadserver1.adsession;

/** Kind of creative measured. */
public enum CreativeType {
    HTML_DISPLAY, NATIVE_DISPLAY, VIDEO
}
