package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;

import com.android.billingclient.api.ProductDetails;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.PriceFormatter;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The subscription landing as the paywall opens it: its plan pages, its subscribe button and its prices. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionLandingV1ActivityTest {
    private Application app;
    private SubscriptionLandingV1Activity landing;

    @Before
    public void openLanding() throws Exception {
        Field broadcaster = AppLocalBroadcastManager.class.getDeclaredField("instance");
        broadcaster.setAccessible(true);
        broadcaster.set(null, null); // one broadcaster per application: drop the one of an earlier test's
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHelper.openDefaultPremiumSubscribeActivity(caller, 1, "T", "http://127.0.0.1/a", "S");
        landing = Robolectric.buildActivity(SubscriptionLandingV1Activity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearPrices() {
        PriceFormatter.productDetails.clear();
    }

    private String usersOnPage(int position) {
        Fragment page = (Fragment) landing.pager.getAdapter().instantiateItem(landing.pager, position);
        return ((TextView) page.requireView().findViewById(R.id.subscription_users)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the phone TestHost.draw lays the screen out on
    public void pagesShowThePlansAndSelectThem() {
        landing.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PremiumSubscription.PREMIUM, landing.selectedSubscription);
        assertEquals("Jusqu'à 2 utilisateurs", usersOnPage(1));
        TestHost.draw(landing);
        View page = ((Fragment) landing.pager.getAdapter().instantiateItem(landing.pager, 1)).requireView();
        assertTrue(TestHost.onScreen(page.findViewById(R.id.subscription_users)));
        assertTrue(TestHost.onScreen(((ViewGroup) page.findViewById(R.id.items)).getChildAt(0)));
        assertTrue(TestHost.onScreen(landing.findViewById(R.id.button_top)));
        assertTrue(TestHost.onScreen(landing.findViewById(R.id.subscribe_yearly_button_top)));
        landing.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PremiumSubscription.PREMIUM_PLUS, landing.selectedSubscription);
        assertEquals("Jusqu'à 5 utilisateurs", usersOnPage(2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void tierDrawsItsIncludedFeaturesApartFromTheOthers() {
        assertTrue(TestHost.tap(landing, landing.tabLayout.getTabAt(0).view));
        assertEquals(PremiumSubscription.ACCESS, landing.selectedSubscription);
        ViewGroup items = ((Fragment) landing.pager.getAdapter().instantiateItem(landing.pager, 0)).requireView().findViewById(R.id.items);
        View included = items.getChildAt(0), excluded = items.getChildAt(items.getChildCount() - 1);
        TestHost.draw(landing);
        assertTrue(TestHost.onScreen(included) && TestHost.onScreen(excluded));
        for (int id : new int[] {R.id.gfx, R.id.text}) {
            Bitmap on = TestHost.drawn(landing, included.findViewById(id)), off = TestHost.drawn(landing, excluded.findViewById(id));
            assertNotEquals(on.getPixel(4, on.getHeight() / 2), off.getPixel(4, off.getHeight() / 2)); // inside the shape, left of the word
        }
    }

    @Test
    public void subscribeStartsNoPurchaseWhileTheStoreIsUnpaid() {
        landing.findViewById(R.id.subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(landing.subscriptionPurchaser.connected);
        assertNull(shadowOf(landing).getNextStartedActivity());
        assertFalse(landing.isFinishing());
    }

    @Test
    public void storePriceShowsOnTheButton() throws Exception {
        String id = landing.getMonthlyPurchaseId();
        Constructor<ProductDetails> json = ProductDetails.class.getDeclaredConstructor(String.class);
        json.setAccessible(true);
        PriceFormatter.productDetails.put(id, json.newInstance("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"t\",\"name\":\"n\","
                + "\"description\":\"d\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"o\",\"basePlanId\":\"b\",\"offerTags\":[],\"pricingPhases\":["
                + "{\"formattedPrice\":\"1,00 €\",\"priceAmountMicros\":1000000,\"priceCurrencyCode\":\"EUR\",\"billingPeriod\":\"P1M\",\"billingCycleCount\":1,\"recurrenceMode\":2},"
                + "{\"formattedPrice\":\"16,99 €\",\"priceAmountMicros\":16990000,\"priceCurrencyCode\":\"EUR\",\"billingPeriod\":\"P1M\",\"billingCycleCount\":0,\"recurrenceMode\":1}]}]}"));
        UtilsBase.sendBroadcast(landing, "fenbelix.action.SUBSCRIPTION_INFO_GOT");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,00 € le premier mois", ((TextView) landing.findViewById(R.id.button_top)).getText().toString());
    }
}
