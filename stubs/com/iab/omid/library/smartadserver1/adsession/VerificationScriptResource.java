// Stand-in for the IAB Open Measurement SDK, partner build smartadserver1 (not served by the registry): sessions
// and events are checked and kept on the device, no verification script runs.
package com.iab.omid.library.smartadserver1.adsession;

import java.net.URL;

/** A verification vendor's script URL, with the vendor key and parameters when given. */
public final class VerificationScriptResource {
    private final String vendorKey;
    private final URL resourceUrl;
    private final String parameters;

    private VerificationScriptResource(String vendorKey, URL resourceUrl, String parameters) {
        if (resourceUrl == null) {
            throw new IllegalArgumentException("Resource URL is null");
        }
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.parameters = parameters;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL url,
                                                                                            String parameters) {
        if (vendorKey == null || vendorKey.isEmpty() || parameters == null || parameters.isEmpty()) {
            throw new IllegalArgumentException("Vendor key and parameters must not be empty");
        }
        return new VerificationScriptResource(vendorKey, url, parameters);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL url) {
        return new VerificationScriptResource(null, url, null);
    }
}
