package com.valnozo.appconsentlibrary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iab.gdpr.consent.VendorConsent;
import com.iab.gdpr.consent.VendorConsentDecoder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's consent built from the vendor list: purposes without vendors dropped, choices encoded in the IAB consent string. */
@RunWith(RobolectricTestRunner.class)
public class UserConsentTest {

    private static Purpose purpose(String id) {
        Purpose purpose = new Purpose();
        purpose.setId(id);
        return purpose;
    }

    private static Vendor vendor(String id, Integer... purposeIds) {
        Vendor vendor = new Vendor(id, "V" + id, "http://localhost/" + id, false, false);
        vendor.purposeIds = new ArrayList<>(List.of(purposeIds));
        vendor.legIntPurposeIds = new ArrayList<>();
        return vendor;
    }

    private static UserConsent consent(Vendor... vendors) {
        GvlResponse gvl = new GvlResponse();
        gvl.setPurposes(new ArrayList<>(List.of(purpose("1"), purpose("2"), purpose("3"))));
        gvl.setVendors(new ArrayList<>(List.of(vendors)));
        gvl.setMaxVendorId(4);
        UserConsent consent = new UserConsent();
        consent.setGvlVersion(12);
        consent.addFromGvl(gvl);
        return consent;
    }

    @Test
    public void choicesAreEncodedInTheConsentString() {
        UserConsent consent = consent(vendor("1", 1, 2), vendor("3", 1));
        assertEquals(2, consent.getPurposes().size());
        assertTrue(consent.isStatusPending());

        consent.acceptAll();
        assertFalse(consent.isStatusPending());
        String accepted = consent.getConsentString();
        assertNotNull(accepted);
        assertEquals("110000000000000000000000", consent.getPurposesString());
        assertEquals("1010", consent.getVendorsString());
        VendorConsent decoded = VendorConsentDecoder.fromBase64String(accepted);
        assertTrue(decoded.isVendorAllowed(3));
        assertFalse(decoded.isVendorAllowed(2));
        assertEquals(12, decoded.getVendorListVersion());

        consent.refuseAll();
        consent.getConsentString();
        assertEquals("000000000000000000000000", consent.getPurposesString());
        assertEquals("0000", consent.getVendorsString());
    }

    @Test
    public void noVendorsGiveNoConsentString() {
        UserConsent consent = consent();
        assertEquals(0, consent.getPurposes().size());
        consent.acceptAll();
        assertNull(consent.getConsentString());
    }
}
