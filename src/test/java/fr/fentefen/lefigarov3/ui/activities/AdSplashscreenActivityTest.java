package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.startup.InitializationProvider;

import evdarix.milibrisreader.AdConfig;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ConfigHolder;
import fr.fentefen.lefigarov3.data.model.AdSplashCampaign;
import fr.fentefen.lefigarov3.data.model.Configuration;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.os.Looper;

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

    /** A running campaign with its media downloaded: the splash's timeout opens the sponsored splash. */
    @Test
    public void armedSplashOpensTheSponsoredSplash() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        AppConstants.appConfiguration = ConfigHolder.DEFAULT_CONFIG.fromJson(Configuration.class, "{\"useAdSplashscreen\":true}");
        AdConfig.pendingRequests = Collections.singletonList(ConfigHolder.DEFAULT_CONFIG.fromJson(AdSplashCampaign.class,
                "{\"id\":1,\"startDate\":1,\"endDate\":" + Long.MAX_VALUE + ",\"assets\":[{\"adType\":\"image\",\"downloaded\":true}]}"));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

            assertEquals(AdSplashscreenActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AdConfig.pendingRequests = new java.util.ArrayList<>();
            AppConstants.appConfiguration = new Configuration();
        }
    }
}
