package fr.fenbelix.crosswords.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.startup.InitializationProvider;

import evdarix.milibrisreader.SolitaireFragment;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Opening the solitaire screen deals a new game: 28 cards to the tableau, the other 24 face down to draw; a new game is reported to the analytics the app started. */
@RunWith(RobolectricTestRunner.class)
public class SolitaireActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void openingDealsANewGame() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        SolitaireActivity activity = Robolectric.buildActivity(SolitaireActivity.class).setup().get();

        SolitaireFragment game = activity.solitaireFragment;
        assertTrue(game.inProgress);
        assertEquals(24, game.drawStack.size());
        assertTrue(game.wasteStack.isEmpty());
        assertEquals(SolitaireFragment.cardCount, game.frontCardViews.size());
        TestHost.draw(activity);
        View card = game.frontCardViews.get(game.tableauStacks.get(6).get(6).getCardId());
        assertTrue(TestHost.onScreen(card));
        assertEquals(game.cardWidth, card.getWidth());
        int[] first = new int[2];
        int[] last = new int[2];
        game.frontCardViews.get(game.tableauStacks.get(0).get(0).getCardId()).getLocationInWindow(first);
        card.getLocationInWindow(last);
        assertTrue("the columns are dealt where the table shows them", last[0] > first[0] && last[1] > first[1]);
    }

    /** A pause and resume with no stop between (a window over the game) counts the minute played once. */
    @Test
    public void pauseAndResumeCountThePlayTimeOnce() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<SolitaireActivity> screen = Robolectric.buildActivity(SolitaireActivity.class).setup();
        SolitaireFragment game = screen.get().solitaireFragment;
        game.startTime -= 60_000;
        screen.pause().resume().pause();
        assertTrue("played " + game.playTime, game.playTime >= 60_000 && game.playTime < 90_000);
    }

    @Test
    public void newGameReachesTheAnalyticsStartedWithTheApp() {
        // Start-up runs once a process; a test run before this one may have run it.
        LeFenbelixApplication.isInitialized = false;
        TestHost.start();
        SolitaireActivity activity = Robolectric.buildActivity(SolitaireActivity.class).setup().get();
        activity.findViewById(R.id.games_restart).performClick();
        activity.findViewById(R.id.solitaire_pop_up_restart).performClick();

        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("event level_start ")));
        // The screen, first opened on its rules, reaches the Galrerel tracker the start made.
        assertTrue(ShadowLog.getLogsForTag("CompassTracking").stream().anyMatch(log -> log.msg.startsWith("page tutorial_complete ")));
    }
}
