package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import fr.fentefen.lefigarov3.GamesCommons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.GamesActivity;
import fr.fentefen.lefigarov3.utils.GamesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The day's count question from the shipped questions, solved from the games menu. */
@RunWith(RobolectricTestRunner.class)
public class CountItRightFragmentTest {
    private View game;

    private void click(int id) {
        game.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Picks the shown number tile holding value, then the operation, then the second value, and validates. */
    private void operation(String first, int operation, String second) {
        for (String value : new String[] {first, second}) {
            for (int tile : CountItRightFragment.Companion.getNUMBERS()) {
                TextView number = game.findViewById(tile);
                if (((View) number.getParent()).getVisibility() == View.VISIBLE && value.contentEquals(number.getText())) {
                    click(tile);
                    break;
                }
            }
            if (value.equals(first)) {
                click(operation);
            }
        }
        click(R.id.games_validate_clickable);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dayQuestionShownAndReachingTheGoalScores() {
        GamesActivity activity = TestHost.openGames();
        game = ((ViewGroup) activity.findViewById(R.id.games_titles)).getChildAt(1);
        click(R.id.games_play);
        game = activity.findViewById(R.id.fragment_container);
        click(R.id.games_play_daily);
        click(R.id.games_close_rules);
        TestHost.draw(activity);
        Rect shown = new Rect();
        for (int id : new int[] {R.id.games_goal, R.id.games_number_1, R.id.games_number_6, R.id.games_plus_clickable, R.id.games_validate_clickable}) {
            View view = game.findViewById(id);
            assertTrue(TestHost.onScreen(view) && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth());
        }
        View validate = game.findViewById(R.id.games_validate_clickable);
        validate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue("the validate button gets the width its word needs", validate.getMeasuredWidth() <= validate.getWidth());

        Set<Integer> colours = new HashSet<>();
        for (int operator : CountItRightFragment.Companion.getOPERATIONS()) {
            click(R.id.games_number_1);
            click(operator);
            View sign = game.findViewById(R.id.games_operation);
            int[] at = new int[2];
            sign.getLocationInWindow(at);
            colours.add(TestHost.draw(activity).getPixel(at[0] + sign.getWidth() / 2, at[1] + sign.getHeight() / 2));
            click(R.id.games_clean_clickable);
        }
        assertEquals("each operator its own colour in the operation row", 4, colours.size());

        String goal = text(R.id.games_goal);
        if (goal.equals("128")) {
            assertEquals("100", text(R.id.games_number_6));
            operation("100", R.id.games_plus_clickable, "25");
            operation("125", R.id.games_plus_clickable, "3");
        } else {
            assertEquals("352", goal);
            assertEquals("75", text(R.id.games_number_6));
            operation("50", R.id.games_multiple_clickable, "7");
            operation("350", R.id.games_plus_clickable, "2");
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.end_part).getVisibility());
        assertEquals(goal, text(R.id.games_result_goal));
        // 1000 + 10 per second left (60), less 5·4·5 for the four cleans above
        assertEquals("1500", text(R.id.result_points));
        TestHost.draw(activity);
        View record = game.findViewById(R.id.games_new_record);
        assertTrue("a first game's score is a new record, and the end screen says so", record instanceof TextView
                && TestHost.onScreen(record) && activity.getString(R.string.games_new_record).contentEquals(((TextView) record).getText()));
        assertTrue(activity.getSharedPreferences("daily_challange", 0)
                .getStringSet(GamesCommons.PREFS_DAILY_CHALLENGE_SET[1], null).contains(GamesUtils.getTodayDate()));
        // the end screen covers the board: a finger where "Terminer" was scores the round no more
        TestHost.tap(activity, game.findViewById(R.id.end_single_game));
        assertEquals("1500", text(R.id.result_points));
        assertTrue(TestHost.onScreen(record));
    }
}
