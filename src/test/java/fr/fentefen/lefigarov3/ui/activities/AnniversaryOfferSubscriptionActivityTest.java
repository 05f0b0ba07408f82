package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The anniversary offer, opened by the paywall while the configuration holds the offer: its prices, countdown and subscribe button. */
@RunWith(RobolectricTestRunner.class)
public class AnniversaryOfferSubscriptionActivityTest {
    private static final String PRODUCT = "fr.fentefen.lefigarov3.abo_prem_2m12";

    @After
    public void reset() {
        PriceFormatter.productDetails.clear();
        CommonsBase.sConfiguration = new Configuration();
        AppConstants.appConfiguration = new Configuration();
    }

    private AnniversaryOfferSubscriptionActivity open(long endsIn) throws Exception {
        for (Field broadcaster : new Field[]{AppLocalBroadcastManager.class.getDeclaredField("instance"), LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            broadcaster.setAccessible(true);
            broadcaster.set(null, null); // one broadcaster per application: drop an earlier test's, with its receivers
        }
        Activity caller = TestHost.start();
        Configuration configuration = (Configuration) ConfigHolder.DEFAULT_CONFIG.fromJson(Configuration.class,
                "{\"flashOffer200YearsAnniversary\":\"{\\\"anniversaryOffer\\\":{\\\"titleTop\\\":\\\"$intro_price the first month\\\","
                + "\\\"titleBottom\\\":\\\"then $full_price\\\",\\\"subtitle\\\":\\\"Birthday offer\\\",\\\"endTimestamp\\\":"
                + (System.currentTimeMillis() + endsIn) + "}}\"}");
        configuration.formatConfiguration();
        CommonsBase.sConfiguration = configuration; // the app holds one configuration: the paywall reads it here, the screen there
        AppConstants.appConfiguration = configuration;
        ActivityHelper.openPremiumSubscribeActivity(caller, 1, "T", "http://example.com/a", "S");
        AnniversaryOfferSubscriptionActivity offer = Robolectric.buildActivity(AnniversaryOfferSubscriptionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return offer;
    }

    private void storeAnswers(AnniversaryOfferSubscriptionActivity offer, String intro, String full) throws Exception {
        Constructor<ProductDetails> json = ProductDetails.class.getDeclaredConstructor(String.class);
        json.setAccessible(true);
        PriceFormatter.productDetails.put(PRODUCT, json.newInstance("{\"productId\":\"" + PRODUCT + "\",\"type\":\"subs\",\"title\":\"t\",\"name\":\"n\","
                + "\"description\":\"d\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"o\",\"basePlanId\":\"b\",\"offerTags\":[],\"pricingPhases\":["
                + "{\"formattedPrice\":\"" + intro + "\",\"priceAmountMicros\":1000000,\"priceCurrencyCode\":\"EUR\",\"billingPeriod\":\"P1M\",\"billingCycleCount\":1,\"recurrenceMode\":2},"
                + "{\"formattedPrice\":\"" + full + "\",\"priceAmountMicros\":16990000,\"priceCurrencyCode\":\"EUR\",\"billingPeriod\":\"P1M\",\"billingCycleCount\":0,\"recurrenceMode\":1}]}]}"));
        UtilsBase.sendBroadcast(offer, "fenbelix.action.SUBSCRIPTION_INFO_GOT");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the phone TestHost.draw lays the screen out on
    public void offerShowsItsPricesAndCountdownAndSubscribeReachesTheStore() throws Exception {
        AnniversaryOfferSubscriptionActivity offer = open(3_600_000L);
        storeAnswers(offer, "1,00 €", "16,99 €");
        assertEquals("1,00 € the first month", text(offer, R.id.restriction_anniversary_special_price));
        assertEquals("then 16,99 €", text(offer, R.id.restriction_anniversary_normal_price));
        assertEquals("Birthday offer", text(offer, R.id.restriction_anniversary_subtitle));
        TestHost.draw(offer);
        assertTrue(TestHost.onScreen(offer.findViewById(R.id.restriction_anniversary_special_price)));
        assertTrue(TestHost.onScreen(offer.findViewById(R.id.restriction_anniversary_subscribe)));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.restriction_anniversary_countdown_layout).getVisibility());
        assertEquals("00h : 59m : 5", text(offer, R.id.restriction_anniversary_countdown).substring(0, 13));

        offer.findViewById(R.id.restriction_anniversary_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.billingHelper.connected); // the store stand-in answers unpaid: no purchase flow
        assertNull(shadowOf(offer).getNextStartedActivity());
        assertFalse(offer.isFinishing());
    }

    @Test
    public void usedTrialAndFarEndShowTheFullPriceOnlyAndNoCountdown() throws Exception {
        AnniversaryOfferSubscriptionActivity offer = open(10 * 86_400_000L);
        storeAnswers(offer, "16,99 €", "16,99 €");
        assertEquals(View.GONE, offer.findViewById(R.id.restriction_anniversary_special_price).getVisibility());
        assertEquals("16,99 € par mois", text(offer, R.id.restriction_anniversary_normal_price));
        assertEquals(View.GONE, offer.findViewById(R.id.restriction_anniversary_countdown_layout).getVisibility());
    }
}
