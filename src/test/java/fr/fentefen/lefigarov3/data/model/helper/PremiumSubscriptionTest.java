package fr.fentefen.lefigarov3.data.model.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store or Google product id, or a stored tier id, gives the subscription tier it buys. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSubscriptionTest {

    @Test
    public void productIdsResolveToTheirTier() {
        PremiumSubscription.Companion tiers = PremiumSubscription.Companion;
        assertEquals(PremiumSubscription.ACCESS, tiers.getPremiumSubscription("fr.fentefen.lefigarov3.abo_access_m1199"));
        assertEquals(PremiumSubscription.PREMIUM, tiers.getPremiumSubscription("fr.fentefen.lefigarov3.abo_prem_y16999"));
        assertEquals(PremiumSubscription.PREMIUM, tiers.getPremiumSubscription("fr.fentefen.lefigarov3.abo_monthly_plus"));
        assertEquals(PremiumSubscription.PREMIUM_PLUS, tiers.getPremiumSubscription("fr.lefigaro.swg.pplus_m1499"));
        assertNull(tiers.getPremiumSubscription("fr.fentefen.lefigarov3.abo_unknown"));
        assertNull("case matters", tiers.getPremiumSubscription("FR.LEFIGARO.SWG.PPLUS_M1499"));

        assertEquals(PremiumSubscription.PREMIUM_PLUS, tiers.getPremiumSubscriptionById(2));
        assertNull(tiers.getPremiumSubscriptionById(3));
    }
}
