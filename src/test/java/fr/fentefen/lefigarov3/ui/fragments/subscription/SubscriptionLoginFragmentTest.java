package fr.fentefen.lefigarov3.ui.fragments.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login step of a subscription (from the choice page): the form gates the connect button, and a successful login leads to the finish page. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionLoginFragmentTest {

    @Test
    public void validFormEnablesConnectAndLoginLeadsToFinish() {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class,
                new Intent(TestHost.start(), SubscriptionActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubscriptionLoginFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());

        ((EditText) activity.findViewById(R.id.login_mail)).setText("reader@example.com");
        ((EditText) activity.findViewById(R.id.login_password)).setText("abc");
        assertFalse(activity.findViewById(R.id.login_button_connect).isEnabled());
        ((EditText) activity.findViewById(R.id.login_password)).setText("abcdef");
        assertTrue(activity.findViewById(R.id.login_button_connect).isEnabled());

        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("fenbelix.action.LOGIN").putExtra(Intent.EXTRA_TEXT, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubscriptionFinishFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }
}
