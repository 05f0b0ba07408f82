package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.views.VirtualKeyboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A crossword grid opened by its asset path, filled with the letters its keyboard hands on. */
@RunWith(RobolectricTestRunner.class)
public class CrosswordActivityTest {
    private CrosswordActivity activity;

    @Before
    public void openGrid() {
        TestHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrosswordActivity.class).putExtra("crossword_path", "1.json");
        activity = Robolectric.buildActivity(CrosswordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Letters as the on-screen keyboard hands them to its listener, the grid screen. */
    private void type(String letters) {
        VirtualKeyboard.KeyListener grid = (VirtualKeyboard.KeyListener) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (char c : letters.toCharArray()) {
            grid.keyPressed(c);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rightGridIsWonAndClosesTheScreen() {
        assertEquals("Animal domestique", ((TextView) activity.findViewById(R.id.crossword_hint)).getText().toString());
        type("CHAT");
        assertEquals("Camarade", ((TextView) activity.findViewById(R.id.crossword_hint)).getText().toString());
        type("MI");
        assertEquals(activity.getString(R.string.crosswords_win), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongLetterIsNotTakenAsWon() {
        type("CHATMU");
        assertEquals(activity.getString(R.string.crosswords_loose), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(activity.isFinishing());
    }
}
