package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.fentefen.lefigarov3.GamesCommons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.fragments.CountItRightFragment;
import fr.fentefen.lefigarov3.utils.GamesUtils;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The games menu, a game's rules page and the daily count game (the host binds the games music service). */
@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest {
    private GamesActivity activity;

    @Before
    public void openGames() {
        activity = TestHost.openGames();
    }

    private View card(int index) {
        return ((ViewGroup) activity.findViewById(R.id.games_titles)).getChildAt(index);
    }

    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void menuListsTheGamesAndCrosswordsGoToTheStore() {
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.games_titles)).getChildCount());
        TestHost.draw(activity);
        for (int i = 0; i < 4; i++) {
            assertTrue(TestHost.onScreen(card(i).findViewById(R.id.games_play)));
        }
        for (int i = 0; i < 3; i++) {
            assertEquals(activity.getString(GamesCommons.GAMES_TITLES[i]),
                    ((TextView) card(i).findViewById(R.id.games_play_title)).getText().toString());
        }
        click(card(3), R.id.games_play);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=fr.fenbelix.crosswords", store.getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void rulesOpenOnInfoAndCloseOnOk() {
        click(card(1), R.id.games_play);
        click(activity.findViewById(R.id.fragment_container), R.id.games_info);
        View close = activity.findViewById(R.id.games_close_rules);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(close) && TestHost.onScreen(activity.findViewById(R.id.games_play_daily)));
        close.performClick();
        assertNull(activity.findViewById(R.id.games_close_rules));
    }

    @Test
    public void dailyCountGameStartsAfterTheRules() {
        click(card(1), R.id.games_play);
        click(activity.findViewById(R.id.fragment_container), R.id.games_play_daily);
        click(activity.findViewById(R.id.fragment_container), R.id.games_close_rules);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CountItRightFragment);
    }

    @Test
    public void countdownAfterTheDaysGameReadsHourZero() {
        // Today's one count game is played; the device's clock reads 23:45:48 as the menu opens.
        GamesUtils.increaseGamesPlayed(activity, GamesCommons.GAMES_COUNT_IT_RIGHT);
        TimeZone zone = TimeZone.getDefault(), made = GamesCommons.FULL_HOUR_FORMAT.getTimeZone();
        TimeZone clock = TestHost.zoneWhereClockReads(85_548_000L); // 23:45:48
        // The countdown's shared format keeps the zone it was made in: it takes the device's zone too.
        TimeZone.setDefault(clock);
        GamesCommons.FULL_HOUR_FORMAT.setTimeZone(clock);
        try {
            click(card(1), R.id.games_play);
        } finally {
            TimeZone.setDefault(zone);
            GamesCommons.FULL_HOUR_FORMAT.setTimeZone(made);
        }
        // Seconds may pass while the menu opens: the hour and minutes are what is read.
        assertTrue(((TextView) activity.findViewById(R.id.games_play_normal_limit)).getText().toString().startsWith("00:14:"));
    }
}
