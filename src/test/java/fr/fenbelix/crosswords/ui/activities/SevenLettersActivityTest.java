package fr.fenbelix.crosswords.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.SevenLettersFragment;
import fr.fentefen.lefigarov3.GamesCommons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.utils.GamesUtils;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The daily seven-letter challenge as the home screen opens it, on the shipped word list. */
@RunWith(RobolectricTestRunner.class)
public class SevenLettersActivityTest {
    /** The shipped puzzles, by their sorted letters, with one word each makes. */
    private static final Map<String, String> WORDS = Map.of("AIMNOSS", "MAISON", "AEIPRST", "PIRATE", "AEGNORS", "ORANGE");

    private SevenLettersActivity activity;
    private String word;

    @Before
    public void openDailyChallenge() {
        TestHost.start();
        ReaderDatabase.instance = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SevenLettersActivity.class).putExtra("game_type", 2);
        activity = Robolectric.buildActivity(SevenLettersActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tiles = activity.findViewById(R.id.letters);
        char[] letters = new char[tiles.getChildCount()];
        for (int i = 0; i < letters.length; i++) {
            letters[i] = text(tiles.getChildAt(i), R.id.text).charAt(0);
        }
        Arrays.sort(letters);
        word = WORDS.get(new String(letters));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void play(String guess) {
        ViewGroup tiles = activity.findViewById(R.id.letters);
        for (char c : guess.toCharArray()) {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View tile = tiles.getChildAt(i);
                if (tile.getAlpha() == 1f && text(tile, R.id.text).charAt(0) == c) {
                    tile.performClick();
                    break;
                }
            }
        }
        activity.findViewById(R.id.games_validate_clickable).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void dayPuzzleShownAndARightWordScores() {
        assertNotNull("the tiles show one of the shipped puzzles", word);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(activity.findViewById(R.id.letters)) && TestHost.onScreen(activity.findViewById(R.id.games_validate_clickable)));
        assertTrue(activity.getSharedPreferences("daily_challange", 0)
                .getStringSet(GamesCommons.PREFS_DAILY_CHALLENGE_SET[0], null).contains(GamesUtils.getTodayDate()));
        play(word);
        assertEquals(activity.getString(R.string.games_correct), text(activity.getWindow().getDecorView(), R.id.games_message));
        assertEquals("24", text(activity.getWindow().getDecorView(), R.id.points));
        assertEquals(word, text(((ViewGroup) activity.findViewById(R.id.main_part)).getChildAt(0), R.id.word));
        SevenLettersFragment game = (SevenLettersFragment) activity.getSupportFragmentManager().getFragments().get(0);
        game.remainingTime = 1;
        game.timerTick.run();
        TestHost.draw(activity);
        assertTrue("the end of the game replaces the board", TestHost.onScreen(activity.findViewById(R.id.your_words_row))
                && TestHost.onScreen(activity.findViewById(R.id.games_replay)) && !activity.findViewById(R.id.letters).isShown());
        assertEquals("24", text(activity.getWindow().getDecorView(), R.id.result_points));
    }

    @Test
    public void wordFoundTwiceOrNotAWordIsNotCounted() {
        play(word);
        play(word);
        assertEquals(activity.getString(R.string.games_duplicate), text(activity.getWindow().getDecorView(), R.id.games_message));
        play(word.substring(3) + word.substring(0, 3));
        assertEquals(activity.getString(R.string.games_wrong), text(activity.getWindow().getDecorView(), R.id.games_message));
        assertEquals("24", text(activity.getWindow().getDecorView(), R.id.points));
    }
}
