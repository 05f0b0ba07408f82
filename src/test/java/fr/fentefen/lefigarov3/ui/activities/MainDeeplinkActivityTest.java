package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link opened from outside: the link screen hands it to the main screen, which opens the linked page. */
@RunWith(RobolectricTestRunner.class)
public class MainDeeplinkActivityTest {

    @Test
    public void settingsLinkOpensSettingsOnTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("newsapp://settings")).setClass(app, MainDeeplinkActivity.class);

        MainDeeplinkActivity deeplink = Robolectric.buildActivity(MainDeeplinkActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(deeplink).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("newsapp://settings", next.getDataString());
        assertTrue(deeplink.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SettingsFragment", main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getClass().getSimpleName());
    }
}
