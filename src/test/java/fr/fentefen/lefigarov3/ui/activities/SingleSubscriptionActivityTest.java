package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.ProductDetails;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.PriceFormatter;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Configuration;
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

/** The single-plan landing, opened by the paywall when the configuration names one plan: its name, prices and subscribe button. */
@RunWith(RobolectricTestRunner.class)
public class SingleSubscriptionActivityTest {
    private Activity caller;

    @Before
    public void start() throws Exception {
        for (Field broadcaster : new Field[]{AppLocalBroadcastManager.class.getDeclaredField("instance"), LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            broadcaster.setAccessible(true);
            broadcaster.set(null, null); // one broadcaster per application: drop an earlier test's, with its receivers
        }
        caller = TestHost.start();
    }

    @After
    public void reset() {
        PriceFormatter.productDetails.clear();
        CommonsBase.sConfiguration = new Configuration();
        AppConstants.appConfiguration = new Configuration();
    }

    private static void storePrice(String id, String intro, String full, long fullMicros) throws Exception {
        Constructor<ProductDetails> json = ProductDetails.class.getDeclaredConstructor(String.class);
        json.setAccessible(true);
        PriceFormatter.productDetails.put(id, json.newInstance("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"t\",\"name\":\"n\","
                + "\"description\":\"d\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"o\",\"basePlanId\":\"b\",\"offerTags\":[],\"pricingPhases\":["
                + "{\"formattedPrice\":\"" + intro + "\",\"priceAmountMicros\":1000000,\"priceCurrencyCode\":\"EUR\",\"billingPeriod\":\"P1M\",\"billingCycleCount\":1,\"recurrenceMode\":2},"
                + "{\"formattedPrice\":\"" + full + "\",\"priceAmountMicros\":" + fullMicros + ",\"priceCurrencyCode\":\"EUR\",\"billingPeriod\":\"P1M\",\"billingCycleCount\":0,\"recurrenceMode\":1}]}]}"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the phone TestHost.draw lays the screen out on
    public void configuredPlanShowsItsStorePricesAndSubscribeReachesTheStore() throws Exception {
        Configuration configuration = (Configuration) ConfigHolder.DEFAULT_CONFIG.fromJson(Configuration.class,
                "{\"singleSubscriptionJson\":\"{\\\"plan\\\":2,\\\"isMonthlyAvailable\\\":true,\\\"isYearlyAvailable\\\":true}\"}");
        configuration.formatConfiguration();
        CommonsBase.sConfiguration = configuration; // the app holds one configuration: the paywall reads it here, the screen there
        AppConstants.appConfiguration = configuration;
        ActivityHelper.openPremiumSubscribeActivity(caller, 1, "T", "http://example.com/a", "S");
        SingleSubscriptionActivity single = Robolectric.buildActivity(SingleSubscriptionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Extra", text(single, R.id.subscription_plan));

        storePrice("fr.fentefen.lefigarov3.abo_pplus_m2199", "1,00 €", "21,99 €", 21_990_000L);
        storePrice("fr.fentefen.lefigarov3.abo_pplus_y21999", "219,99 €", "219,99 €", 219_990_000L);
        UtilsBase.sendBroadcast(single, "fenbelix.action.SUBSCRIPTION_INFO_GOT");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,00 € le premier mois", text(single, R.id.button_top));
        assertEquals("puis 21,99 € par mois, sans engagement", text(single, R.id.button_bottom));
        assertEquals("219,99 € par an", text(single, R.id.subscribe_yearly_button_top));
        TestHost.draw(single);
        assertTrue(TestHost.onScreen(single.findViewById(R.id.subscription_users)));
        assertTrue(TestHost.onScreen(single.findViewById(R.id.button_top)));
        assertTrue(TestHost.onScreen(single.findViewById(R.id.subscribe_yearly_button_top)));

        single.findViewById(R.id.subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(single.purchaseHelper.connected); // the store stand-in answers unpaid: no purchase flow
        assertNull(shadowOf(single).getNextStartedActivity());
        assertFalse(single.isFinishing());
    }

    @Test
    public void withoutAConfiguredPlanTheDefaultLandingTakesOver() {
        Intent intent = new Intent(caller, SingleSubscriptionActivity.class).putExtra("location", 3)
                .putExtra("article_title", "T").putExtra("url", "http://example.com/a").putExtra("source", "S");
        SingleSubscriptionActivity single = Robolectric.buildActivity(SingleSubscriptionActivity.class, intent).create().get();
        Intent landing = shadowOf(single).getNextStartedActivity();
        assertEquals(SubscriptionLandingV1Activity.class.getName(), landing.getComponent().getClassName());
        assertEquals(3, landing.getIntExtra("location", 0));
        assertEquals("http://example.com/a", landing.getStringExtra("url"));
        assertTrue(single.isFinishing());
    }
}
