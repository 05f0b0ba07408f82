package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's install broadcast (the manifest's INSTALL_REFERRER filter): the referrer reaches the attribution and audience trackers. */
@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    @Test
    public void referrerIsKeptForTheTracker() throws Exception {
        fr.fentefen.lefigarov3.data.stats.InstallReceiverTest.resetAttribution();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=example");
        new InstallReceiver().onReceive(app, intent);
        assertEquals("utm_source=example", app.getSharedPreferences("ATPreferencesKey", 0).getString("ATReferrer", null));
        assertTrue(app.getSharedPreferences("adjust_preferences", 0).getString("raw_referrers", "").contains("utm_source=example"));
    }
}
