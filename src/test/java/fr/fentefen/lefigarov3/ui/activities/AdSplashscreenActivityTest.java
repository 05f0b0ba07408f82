package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.startup.InitializationProvider;

import evdarix.milibrisreader.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad splash screen: with no campaign running it goes straight on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AdSplashscreenActivityTest {

    @Test
    public void noCampaignOpensTheMainScreen() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        AdConfig.pendingRequests.clear();

        AdSplashscreenActivity splash = Robolectric.buildActivity(AdSplashscreenActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
