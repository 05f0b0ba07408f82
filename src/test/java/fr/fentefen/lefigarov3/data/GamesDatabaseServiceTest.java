package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.GamesActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The games' database set-up, started by the games screen: each game database is copied from the app's assets, its version recorded, and a game's training mode opens. */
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
        GamesActivity games = TestHost.openGames();
        Intent started;
        do started = shadowOf(games).getNextStartedService(); while (!GamesDatabaseService.class.getName().equals(started.getComponent().getClassName()));
        IntentService service = Robolectric.buildService(GamesDatabaseService.class, started).create().startCommand(0, 1).get();
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        shadowOf((Looper) looper.get(service)).idle();
        assertTrue(app.getDatabasePath("count.db").exists());
        assertTrue(app.getDatabasePath("fr_seven.db").exists());
        assertTrue(fr.fenbelix.crosswords.data.SevenDatabaseHelper.isInitialized(app));
        assertNotEquals(0, app.getSharedPreferences("database", 0).getInt("count.db", 0));
        ((ViewGroup) games.findViewById(R.id.games_titles)).getChildAt(1).findViewById(R.id.games_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(games.findViewById(R.id.fragment_container).findViewById(R.id.games_play_normal).isEnabled());
    }
}
