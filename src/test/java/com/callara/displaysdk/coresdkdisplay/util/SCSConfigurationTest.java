package com.callara.displaysdk.coresdkdisplay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteConfigurationErrorRemoteLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote configuration sets network, ad-call base URL and extra parameters; bad entries keep what was there and are reported. */
@RunWith(RobolectricTestRunner.class)
public class SCSConfigurationTest {

    @Test
    public void validEntriesApplyAndBadOnesKeepThePreviousValues() {
        List<String> reported = new ArrayList<>();
        SCSRemoteConfigurationErrorRemoteLogger errors = new SCSRemoteConfigurationErrorRemoteLogger() {
            @Override
            public void logWrongSiteIDError() {
                reported.add("siteId");
            }

            @Override
            public void logInvalidAdditionalParameters(AdCallAdditionalParametersType type) {
                reported.add(String.valueOf(type));
            }
        };
        SCSConfiguration configuration = new SCSConfiguration() { };

        configuration.updateConfiguration(Map.of(
                "networkId", 1234,
                "adCallBaseURL", "http://localhost:8080/ads",
                "latestSDKVersionId", 5,
                "adCallAdditionalParameters", Map.of("get", Map.of("a", "1", "b", 2), "post", Map.of("p", 3))), null, errors, 3);

        assertEquals(1234, configuration.getNetworkId());
        assertEquals("http://localhost:8080/ads", configuration.getBaseUrl());
        assertEquals(Map.of("a", "1"), configuration.getAdCallAdditionalParametersGET());
        assertEquals(Map.of("p", 3), configuration.getAdCallAdditionalParametersPOST());
        assertTrue(configuration.isDeprecated);
        assertEquals(List.of("GET"), reported);

        reported.clear();
        configuration.updateConfiguration(Map.of("networkId", "x", "adCallBaseURL", "not a url", "adCallAdditionalParameters", "x"), null, errors, 3);

        assertEquals(1234, configuration.getNetworkId());
        assertEquals("http://localhost:8080/ads", configuration.getBaseUrl());
        assertFalse(configuration.isDeprecated);
        assertEquals(List.of("siteId", "null"), reported);
    }
}
