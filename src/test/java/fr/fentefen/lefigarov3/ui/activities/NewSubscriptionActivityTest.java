package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import evdarix.milibrisreader.ConfigHolder;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The plan choice screen: the chosen card sets the features offered and the price on the subscribe button. */
@RunWith(RobolectricTestRunner.class)
public class NewSubscriptionActivityTest {

    @After
    public void reset() {
        CommonsBase.sConfiguration = new Configuration();
    }

    private static NewSubscriptionActivity open() {
        Intent intent = new Intent(TestHost.start(), NewSubscriptionActivity.class).putExtra("location", 2).putExtra("article_title", "T");
        NewSubscriptionActivity choice = Robolectric.buildActivity(NewSubscriptionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return choice;
    }

    private static String subscribeText(NewSubscriptionActivity choice) {
        return ((TextView) choice.findViewById(R.id.new_premium_subscribe)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the phone TestHost.draw lays the screen out on
    public void cardChoiceSetsPriceAndFeaturesAndSubscribeReachesTheStore() {
        NewSubscriptionActivity choice = open();
        assertEquals("S'abonner pour 16,99 € par mois", subscribeText(choice));
        assertTrue(choice.findViewById(R.id.new_premium_plus_text).isSelected());
        TestHost.draw(choice);
        assertTrue(TestHost.onScreen(choice.findViewById(R.id.new_premium_extra_text)));
        assertTrue(TestHost.onScreen(choice.findViewById(R.id.new_premium_subscribe)));

        choice.findViewById(R.id.new_premium_access_card_clickable).performClick();
        assertEquals("S'abonner pour 11,99 € par mois", subscribeText(choice));
        assertTrue(choice.findViewById(R.id.new_premium_access_text).isSelected());
        assertFalse(choice.findViewById(R.id.new_premium_plus_text).isSelected());
        ViewGroup features = choice.findViewById(R.id.new_premium_feature_items);
        assertEquals(7, features.getChildCount());
        assertTrue(features.getChildAt(3).findViewById(R.id.new_premium_feature_text).isEnabled());
        assertFalse(features.getChildAt(4).findViewById(R.id.new_premium_feature_text).isEnabled());

        choice.findViewById(R.id.new_premium_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(choice).getNextStartedActivity()); // the store stand-in answers unpaid: no purchase flow
        assertFalse(choice.isFinishing());
    }

    @Test
    public void configuredDefaultPlanIsSelectedFirst() {
        CommonsBase.sConfiguration = (Configuration) ConfigHolder.DEFAULT_CONFIG.fromJson(Configuration.class, "{\"defaultSubscriptionPlan\":2}");
        NewSubscriptionActivity choice = open();
        assertEquals("S'abonner pour 21,99 € par mois", subscribeText(choice));
        assertTrue(choice.findViewById(R.id.new_premium_extra_text).isSelected());
    }
}
