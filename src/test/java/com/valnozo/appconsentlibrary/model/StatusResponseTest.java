package com.valnozo.appconsentlibrary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valnozo.appconsentlibrary.api.StatusDeserializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consent collector's status: vendor consents grouped by purpose from their "vendor_purpose" ids, custom purposes with their state. */
@RunWith(RobolectricTestRunner.class)
public class StatusResponseTest {

    @Test
    public void storedConsentsAreGroupedByPurpose() {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(StatusResponse.class, new StatusDeserializer()).create();
        StatusResponse status = gson.fromJson("{\"Status\":200,\"Message\":\"ok\",\"consentString\":\"BOabc\","
                + "\"consents\":[{\"id\":\"12_3\",\"state\":true},{\"id\":\"15_3\",\"state\":false},{\"id\":\"12_1\",\"state\":true}],"
                + "\"purposes\":[{\"id\":\"p9\",\"state\":false},{\"id\":\"p10\",\"state\":true}]}", StatusResponse.class);

        assertEquals("BOabc", status.getConsentString());
        assertEquals("ok", status.getMessage());
        assertEquals(2, status.getConsents().size());
        Purpose third = status.getConsents().get(3);
        assertEquals("12", third.getAllowedVendors().get(0).getId());
        assertEquals("15", third.getDisallowedVendors().get(0).getId());
        assertEquals(1, status.getConsents().get(1).getAllowedVendors().size());
        assertTrue(status.getConsents().get(1).getDisallowedVendors().isEmpty());

        assertEquals("p9", status.purposes.get(0).getId());
        assertTrue(status.purposes.get(0).isCustom);
        assertEquals(ConsentStatus.DISALLOWED, status.purposes.get(0).getCustomStatus());
        assertEquals(ConsentStatus.ALLOWED, status.purposes.get(1).getCustomStatus());
    }
}
