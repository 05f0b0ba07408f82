package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conversation screen, opened from a push as ConvoActivityHelper.openSmsActivity does: it shows the push title. */
@RunWith(RobolectricTestRunner.class)
public class SmsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startProvidersAndMediaService() {
        TestHost.start();
    }

    @Test
    public void showsThePushTitle() {
        SmsActivity activity = Robolectric.buildActivity(SmsActivity.class, new Intent(app, SmsActivity.class)
                .putExtra("convo_id", 3L).putExtra("push_title", "Titre")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Titre", ((TextView) activity.findViewById(R.id.header)).getText().toString());
    }
}
