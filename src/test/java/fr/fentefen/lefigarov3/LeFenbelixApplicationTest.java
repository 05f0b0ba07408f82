package fr.fentefen.lefigarov3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.ui.activities.SplashActivity;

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
        // The host starts the manifest's providers; here the start-up provider is started by hand.
        Robolectric.setupContentProvider(InitializationProvider.class);
        assertTrue(WorkManager.isInitialized());

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(LeFenbelixApplication.isInitialized);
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
