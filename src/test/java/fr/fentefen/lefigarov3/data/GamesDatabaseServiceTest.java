package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The games' database set-up, started through its own starter (no screen calls it): each game database is copied from the app's assets and its version recorded. */
@RunWith(RobolectricTestRunner.class)
public class GamesDatabaseServiceTest {

    @Test
    public void gameDatabasesAreCopiedFromTheAssets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> helper : new Class<?>[]{CountDatabaseHelper.class, fr.fenbelix.crosswords.data.SevenDatabaseHelper.class}) {
            Field instance = helper.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        GamesDatabaseService.initializeGameDatabase(app);
        IntentService service = Robolectric.buildService(GamesDatabaseService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        shadowOf((Looper) looper.get(service)).idle();
        assertTrue(app.getDatabasePath("count.db").exists());
        assertTrue(app.getDatabasePath("fr_seven.db").exists());
        assertTrue(fr.fenbelix.crosswords.data.SevenDatabaseHelper.isInitialized(app));
        assertNotEquals(0, app.getSharedPreferences("database", 0).getInt("count.db", 0));
    }
}
