package fr.fentefen.lefigarov3.ui.fragments.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.GamesCommons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sudoku debug menu, opened from the sudoku level screen's debug button. */
@RunWith(RobolectricTestRunner.class)
public class SudokuDebugMenuFragmentTest {

    @After
    public void resetStaticState() {
        GamesCommons.sSudoku = null;
        GamesCommons.sSudokuFastSolving = false;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fastSolvingTogglesAndResetClearsStoredProgress() {
        GamesCommons.sSudoku = null;
        FragmentActivity activity = TestHost.openGames();
        click(((ViewGroup) activity.findViewById(R.id.games_titles)).getChildAt(2).findViewById(R.id.games_play));
        click(activity.findViewById(R.id.games_sudoku_debug_menu));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SudokuDebugMenuFragment);

        Button fast = activity.findViewById(R.id.sudoku_debug_fast_solving);
        assertEquals("Fast solving OFF", fast.getText().toString());
        click(fast);
        assertTrue(GamesCommons.sSudokuFastSolving);
        assertEquals("Fast solving ON", fast.getText().toString());

        GamesCommons.sSudoku.get(0).getGroups().get(0).getPackages().get(0).setSolved(5);
        click(activity.findViewById(R.id.sudoku_debug_reset_progress));
        assertEquals(0, GamesCommons.sSudoku.get(0).getGroups().get(0).getPackages().get(0).getSolved());
        String stored = activity.getSharedPreferences("fr.fentefen.lefigarov3.game_sudoku", 0)
                .getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_all_games_progress", "");
        assertTrue(stored.contains("\"s\":0") && !stored.contains("\"s\":5"));
    }
}
