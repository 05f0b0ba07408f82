package fr.fenbelix.crosswords.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;

import evdarix.milibrisreader.SolitaireFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening the solitaire screen deals a new game: 28 cards to the tableau, the other 24 face down to draw. */
@RunWith(RobolectricTestRunner.class)
public class SolitaireActivityTest {

    @Test
    public void openingDealsANewGame() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        SolitaireActivity activity = Robolectric.buildActivity(SolitaireActivity.class).setup().get();

        SolitaireFragment game = activity.solitaireFragment;
        assertTrue(game.inProgress);
        assertEquals(24, game.drawStack.size());
        assertTrue(game.wasteStack.isEmpty());
        assertEquals(SolitaireFragment.cardCount, game.frontCardViews.size());
    }
}
