package fr.fentefen.lefigarov3.ui.fragments.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in reader opening the subscription screen lands on the finish page: token marked used, download offer, close ends the screen. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFinishFragmentTest {

    @After
    public void resetStaticState() {
        AppConstants.currentUser = null;
    }

    @Test
    public void finishPageMarksTokenOffersDownloadAndCloses() {
        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, false, 0);
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class,
                new Intent(TestHost.start(), SubscriptionActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SubscriptionFinishFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertTrue(activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getBoolean("fr.fentefen.lefigarov3.settings.subscription_token_used", false));
        assertEquals(activity.getString(R.string.subscription_finish_download), ((TextView) activity.findViewById(R.id.open_download)).getText().toString());

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
