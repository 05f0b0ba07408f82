package com.valnozo.appconsentlibrary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iab.gdpr.consent.VendorConsent;
import com.iab.gdpr.consent.VendorConsentDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IAB consent string: allowed purposes and vendors from the vendor list and the user's choices. */
@RunWith(RobolectricTestRunner.class)
public class UserConsentTest {

    private static Purpose purpose(String id) {
        Purpose purpose = new Purpose();
        purpose.setId(id);
        return purpose;
    }

    private static Vendor vendor(String id, Integer... purposeIds) {
        Vendor vendor = new Vendor(id, "V" + id, "https://v.test/" + id, false, false);
        vendor.setPurposeIds(new ArrayList<>(Arrays.asList(purposeIds)));
        vendor.setLegIntPurposeIds(new ArrayList<>());
        return vendor;
    }

    @Test
    public void consentStringCarriesTheAllowedPurposesAndVendors() {
        GvlResponse gvl = new GvlResponse();
        gvl.setPurposes(new ArrayList<>(Arrays.asList(purpose("1"), purpose("2"), purpose("3"))));
        gvl.setVendors(new ArrayList<>(Arrays.asList(vendor("1", 1, 3), vendor("2", 1))));
        gvl.setMaxVendorId(5);

        UserConsent consent = new UserConsent();
        consent.addFromGvl(gvl);
        consent.setGvlVersion(12);
        assertEquals("a purpose without vendors is dropped", 2, consent.getPurposes().size());
        assertTrue(consent.isStatusPending());

        consent.acceptAll();
        consent.getPurposes().get(1).setVendor("2", false);
        assertFalse(consent.isStatusPending());

        VendorConsent decoded = VendorConsentDecoder.fromBase64String(consent.getConsentString());
        assertEquals(12, decoded.getVendorListVersion());
        assertEquals(5, decoded.getMaxVendorId());
        assertEquals("a mixed purpose is not allowed", Set.of(3), decoded.getAllowedPurposeIds());
        assertTrue(decoded.isVendorAllowed(1));
        assertFalse("allowed for no purpose", decoded.isVendorAllowed(2));
        assertEquals("001000000000000000000000", consent.getPurposesString());
        assertEquals("10000", consent.getVendorsString());

        consent.refuseAll();
        decoded = VendorConsentDecoder.fromBase64String(consent.getConsentString());
        assertTrue(decoded.getAllowedPurposeIds().isEmpty());
        assertFalse(decoded.isVendorAllowed(1));

        assertNull("no vendor list, no string", new UserConsent().getConsentString());
    }
}
