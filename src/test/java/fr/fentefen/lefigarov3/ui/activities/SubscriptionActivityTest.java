package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.fragments.subscription.SubscriptionChoiceFragment;
import fr.fentefen.lefigarov3.ui.fragments.subscription.SubscriptionCreateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account step of a subscription: a reader without an account chooses to create one, and back returns to the choice. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Test
    public void choiceLeadsToTheAccountFormAndBackReturns() {
        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class,
                new Intent(TestHost.start(), SubscriptionActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubscriptionChoiceFragment.class, subscription.getSupportFragmentManager().findFragmentById(R.id.container).getClass());

        subscription.findViewById(R.id.create_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubscriptionCreateFragment.class, subscription.getSupportFragmentManager().findFragmentById(R.id.container).getClass());

        subscription.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubscriptionChoiceFragment.class, subscription.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertFalse(subscription.isFinishing());
    }
}
