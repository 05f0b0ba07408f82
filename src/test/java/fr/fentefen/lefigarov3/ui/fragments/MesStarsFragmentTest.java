package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 'My stars' in the main screen: with no star followed it invites to add some, and its add button opens the choice screen. */
@RunWith(RobolectricTestRunner.class)
public class MesStarsFragmentTest {
    @Test
    public void invitesToAddStarsAndOpensTheChoice() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MesStarsFragment stars = MesStarsFragment.Companion.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, stars).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TextView add = stars.requireView().findViewById(R.id.mes_stars_add_text);
        assertEquals(activity.getString(R.string.hp_mes_stars_add), add.getText().toString());
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MesStarsSelectedFragment);
    }
}
