package com.valnozo.appconsentlibrary.model;

import static org.junit.Assert.assertEquals;

import androidx.collection.SparseArrayCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consent choices sent to the store: one entry per vendor and purpose, purposes true only when allowed. */
@RunWith(RobolectricTestRunner.class)
public class StoreBodyTest {

    private static Vendor vendor(String id) {
        return new Vendor(id, "V" + id, "https://v.test/" + id, false, false);
    }

    private static Purpose purpose(String id, List<Vendor> allowed, List<Vendor> disallowed) {
        Purpose purpose = new Purpose();
        purpose.setId(id);
        purpose.allowedVendors = new ArrayList<>(allowed);
        purpose.setDisallowedVendors(new ArrayList<>(disallowed));
        return purpose;
    }

    private static String describe(List<StoreBody.StoreArrayObject> entries) {
        StringBuilder text = new StringBuilder();
        for (StoreBody.StoreArrayObject entry : entries) {
            text.append(entry.getId()).append('=').append(entry.getState()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void choicesBecomeVendorPurposeAndPurposeEntries() {
        SparseArrayCompat<Purpose> consents = new SparseArrayCompat<>();
        consents.put(3, purpose("3", Arrays.asList(vendor("7")), Arrays.asList(vendor("9"))));
        Purpose custom = new Purpose();
        custom.setId("c1");
        custom.setCustom(true);
        custom.setCustomStatus(ConsentStatus.MIXED);

        StoreBody body = new StoreBody.Builder().setAccountId(5).setConsentString("CS").setConsents(consents)
                .setPurposes(Arrays.asList(
                        purpose("1", Arrays.asList(vendor("7")), new ArrayList<>()),
                        purpose("2", Arrays.asList(vendor("7")), Arrays.asList(vendor("9"))),
                        purpose("4", new ArrayList<>(), new ArrayList<>()),
                        custom))
                .build();

        assertEquals(5, body.getAccountId());
        assertEquals("CS", body.getConsentString());
        assertEquals(0, body.getGvlVersion());
        assertEquals("7_3=true 9_3=false", describe(body.getConsents()));
        assertEquals("a mixed custom purpose is stored as allowed", "1=true 2=false 4=false c1=true", describe(body.getPurposes()));
        assertEquals("the caller's purpose is left as it was", ConsentStatus.MIXED, custom.getCustomStatusWithoutCheck());
    }

    @Test
    public void givenListsReplaceTheBuiltEntriesUnlessEmpty() {
        SparseArrayCompat<Purpose> consents = new SparseArrayCompat<>();
        consents.put(3, purpose("3", Arrays.asList(vendor("7")), new ArrayList<>()));
        ArrayList<StoreBody.StoreArrayObject> given = new ArrayList<>(Arrays.asList(new StoreBody.StoreArrayObject("8_1", false)));

        StoreBody body = new StoreBody.Builder().setConsents(consents).setConsentsAsList(given)
                .setPurposes(Arrays.asList(purpose("1", Arrays.asList(vendor("7")), new ArrayList<>())))
                .setPurposesAsList(new ArrayList<>())
                .build();
        assertEquals("8_1=false", describe(body.getConsents()));
        assertEquals("1=true", describe(body.getPurposes()));
    }
}
