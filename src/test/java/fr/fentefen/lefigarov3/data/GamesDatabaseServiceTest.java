package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.GamesActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The games' database set-up, started by the games screen: each game database is copied from the app's assets, its version recorded, and each game's training mode opens: the seven letters' tiles show readable letters that go to the word when tapped. */
@RunWith(RobolectricTestRunner.class)
public class GamesDatabaseServiceTest {

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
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
        for (int card : new int[]{1, 0}) {
            games.getSupportFragmentManager().popBackStackImmediate();
            ((ViewGroup) games.findViewById(R.id.games_titles)).getChildAt(card).findViewById(R.id.games_play).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(games.findViewById(R.id.fragment_container).findViewById(R.id.games_play_normal).isEnabled());
        }
        games.findViewById(R.id.games_play_normal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        games.findViewById(R.id.games_close_rules).performClick();
        TestHost.draw(games);
        TextView letter = (TextView) ((ViewGroup) games.findViewById(R.id.letters)).getChildAt(0);
        int tile = ((GradientDrawable) letter.getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue(TestHost.onScreen(letter) && ColorUtils.calculateContrast(letter.getCurrentTextColor(), tile) >= 3);
        letter.performClick();
        assertEquals(letter.getText().toString(), ((TextView) ((ViewGroup) games.findViewById(R.id.possible_word)).getChildAt(0)).getText().toString());
    }
}
