package fr.fentefen.lefigarov3.data.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import evdarix.milibrisreader.Analytics2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics' install receiver: the referrer reaches the attribution tracker only while analytics is on. */
@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    /** The attribution library keeps its preferences in statics, bound to the first application it saw. */
    public static void resetAttribution() throws Exception {
        for (String name : new String[]{"defaultInstance", "sharedPreferences", "sharedPreferencesEditor"}) {
            java.lang.reflect.Field field = com.adjust.sdk.SharedPreferencesManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void reset() {
        Analytics2.enabled = false;
    }

    @Test
    public void referrerIsPassedOnlyWithAnalyticsOn() throws Exception {
        resetAttribution();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=example");
        Analytics2.enabled = false;
        new InstallReceiver().onReceive(app, intent);
        assertEquals("", app.getSharedPreferences("adjust_preferences", 0).getString("raw_referrers", ""));

        Analytics2.enabled = true;
        new InstallReceiver().onReceive(app, intent);
        assertTrue(app.getSharedPreferences("adjust_preferences", 0).getString("raw_referrers", "").contains("utm_source=example"));
    }
}
