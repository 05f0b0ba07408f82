package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.GamesCommons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shipped sudoku grid, opened from the games menu through its level and package. */
@RunWith(RobolectricTestRunner.class)
public class SudokuFragmentTest {
    private static final String SOLUTION =
            "123456789456789123789123456234567891567891234891234567345678912678912345912345678";
    private FragmentActivity activity;
    private final List<View> cells = new ArrayList<>();

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openFirstGrid() {
        GamesCommons.sSudoku = null;
        activity = TestHost.openGames();
        click(((ViewGroup) activity.findViewById(R.id.games_titles)).getChildAt(2).findViewById(R.id.games_play));
        TextView level = activity.findViewById(R.id.games_sudoku_difficulty);
        assertEquals("Facile", level.getText().toString());
        click(level);
        click(activity.findViewById(R.id.games_sudoku_package_1).findViewById(R.id.games_sudoku_package_clickable));
        click(activity.findViewById(R.id.games_close_rules));
        ViewGroup grid = activity.findViewById(R.id.games_sudoku_ingame);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.sudoku_single_number) != null) {
                cells.add(grid.getChildAt(i));
            }
        }
    }

    private String cell(int index) {
        return ((TextView) cells.get(index).findViewById(R.id.sudoku_single_number)).getText().toString();
    }

    private void enter(int index, char digit) {
        click(cells.get(index).findViewById(R.id.sudoku_single_clickable));
        click(activity.findViewById(SudokuFragment.Companion.getNUMBER_IDS()[digit - '1']));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void gridShownAndRightDigitsSolveIt() {
        assertEquals("Facile A", ((TextView) activity.findViewById(R.id.games_difficulty)).getText().toString());
        assertEquals(81, cells.size());
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(cells.get(80)) && TestHost.onScreen(activity.findViewById(R.id.sudoku_number_9)));
        assertEquals("2", cell(1));
        assertEquals("", cell(0));
        for (int i = 0; i < 81; i++) {
            if (cell(i).isEmpty()) {
                enter(i, SOLUTION.charAt(i));
            }
        }
        DialogFragment finish = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GGamesSudokuFinishDialog");
        assertTrue(TestHost.onScreen(finish.getDialog().findViewById(R.id.games_sudoku_play_next)));
        String progress = activity.getSharedPreferences("fr.fentefen.lefigarov3.game_sudoku", 0)
                .getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_all_games_progress", "");
        assertTrue(progress, progress.contains("\"i\":\"A\",\"r\":false,\"n\":1,\"s\":1"));
    }

    @Test
    public void digitRepeatedInItsRowIsMarkedWrong() {
        enter(0, '2');
        TextView number = cells.get(0).findViewById(R.id.sudoku_single_number);
        assertEquals("2", number.getText().toString());
        assertEquals(activity.getColor(R.color.sudoku_wrong_text), number.getCurrentTextColor());
    }
}
