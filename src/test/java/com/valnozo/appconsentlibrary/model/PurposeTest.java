package com.valnozo.appconsentlibrary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A consent purpose's state follows its vendors; a user's choice for one vendor moves it between the lists. */
@RunWith(RobolectricTestRunner.class)
public class PurposeTest {

    private static Vendor vendor(String id) {
        return new Vendor(id, "V" + id, "https://v.test/" + id, false, false);
    }

    @Test
    public void statusFollowsTheVendorsAsTheUserChooses() {
        Purpose purpose = new Purpose();
        purpose.setPendingVendors(new ArrayList<>(Arrays.asList(vendor("1"), vendor("2"))));
        assertEquals(ConsentStatus.PENDING, purpose.getStatus());

        purpose.setVendor("1", true);
        assertEquals(ConsentStatus.PENDING, purpose.getStatus());
        purpose.setVendor("2", false);
        assertEquals(ConsentStatus.MIXED, purpose.getStatus());
        purpose.setVendor("2", true);
        assertEquals(ConsentStatus.ALLOWED, purpose.getStatus());
        assertEquals(2, purpose.getAllowedVendors().size());
        assertTrue(purpose.getDisallowedVendors().isEmpty());

        purpose.setForAllVendors(false);
        assertEquals(ConsentStatus.DISALLOWED, purpose.getStatus());
        assertEquals(2, purpose.getDisallowedVendors().size());
        purpose.setVendor("9", true);
        assertEquals("an unknown vendor changes nothing", 2, purpose.getDisallowedVendors().size());
    }

    @Test
    public void customPurposeStatusComesFromItsVendors() {
        Purpose purpose = new Purpose();
        purpose.setCustom(true);
        Map<String, Vendor> vendors = new HashMap<>();
        vendors.put("a", vendor("a"));
        vendors.put("b", vendor("b"));
        purpose.setCustomVendors(vendors);

        purpose.setCustomStatus(ConsentStatus.ALLOWED);
        assertEquals(ConsentStatus.ALLOWED, purpose.getStatus());
        purpose.setVendor("b", false);
        assertEquals(ConsentStatus.MIXED, purpose.getStatus());
        purpose.setVendor("a", false);
        assertEquals(ConsentStatus.DISALLOWED, purpose.getCustomStatus());

        Purpose copy = purpose.copy();
        copy.setVendor("a", true);
        assertEquals("a copy has its own vendors", ConsentStatus.DISALLOWED, purpose.getStatus());
    }
}
