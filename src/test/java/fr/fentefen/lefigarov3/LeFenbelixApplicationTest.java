package fr.fentefen.lefigarov3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the manifest's application sets up, and the first screen runs the start-up once. */
@RunWith(RobolectricTestRunner.class)
public class LeFenbelixApplicationTest {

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
}
