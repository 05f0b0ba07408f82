package fr.fentefen.lefigarov3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.SplashActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the manifest's application sets up, and the first screen runs the start-up once. */
@RunWith(RobolectricTestRunner.class)
public class LeFenbelixApplicationTest {
    @After
    public void resetConfiguration() {
        AppConstants.appConfiguration = new Configuration();
        CommonsBase.sConfiguration = AppConstants.appConfiguration;
    }

    @Test
    public void firstScreenRunsTheStartUp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LeFenbelixApplication);
        assertNotNull(AppConstants.cacheManager);
        // Start-up runs once a process; a screen test run before this one may have run it.
        LeFenbelixApplication.isInitialized = false;
        // The host starts the manifest's providers and binds the media service; here they are set up by hand.
        TestHost.start();
        assertTrue(WorkManager.isInitialized());

        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();

        assertTrue(LeFenbelixApplication.isInitialized);
        // The splash gives the start-up at most six seconds, then opens the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get().bottomNav);
    }

    @Test
    public void cachedConfigurationReachesBothHolders() {
        RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
                .putString("fr.fentefen.lefigarov3.data.configuration_file", "{\"favoriteApiEnabled\":true}").commit();
        LeFenbelixApplication.isInitialized = false;
        Robolectric.setupContentProvider(InitializationProvider.class);

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(AppConstants.appConfiguration.isFavoriteApiEnabled());
        assertSame(AppConstants.appConfiguration, CommonsBase.sConfiguration);
    }
}
