package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A crossword grid opened by its asset path, filled through the on-screen keyboard. */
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

    private void type(String letters) {
        View keyboard = activity.findViewById(R.id.crossword_virtual_keyboard);
        for (char c : letters.toCharArray()) {
            View key = key((ViewGroup) keyboard, String.valueOf(c));
            int[] at = new int[2];
            key.getLocationOnScreen(at);
            long now = SystemClock.uptimeMillis();
            MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + key.getWidth() / 2f, at[1] + key.getHeight() / 2f, 0);
            keyboard.dispatchTouchEvent(up);
            up.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View key(ViewGroup group, String letter) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == R.id.crossword_keyboard_letter && letter.contentEquals(((TextView) child).getText())) {
                return group;
            }
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, letter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void rightGridIsWonAndClosesTheScreen() {
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(activity.findViewById(R.id.crossword_main_layout))
                && TestHost.onScreen(activity.findViewById(R.id.crossword_virtual_keyboard)));
        assertEquals("Animal domestique", ((TextView) activity.findViewById(R.id.crossword_hint)).getText().toString());
        type("C");
        TextView typed = activity.findViewById(R.id.crossword_main_layout).findViewById(R.id.crossword_letter);
        int cell = ((ColorDrawable) ((View) typed.getParent()).getBackground()).getColor();
        assertTrue("the active word's typed letter reads on its cell", ColorUtils.calculateContrast(typed.getCurrentTextColor(), cell) >= 3);
        type("HAT");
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
