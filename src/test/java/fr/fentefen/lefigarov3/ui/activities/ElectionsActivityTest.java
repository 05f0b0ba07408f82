package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;

import fr.fentefen.lefigarov3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The election results sign-up screen, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ElectionsActivityTest {

    @Test
    public void closeLeavesTheScreen() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        ElectionsActivity activity = Robolectric.buildActivity(ElectionsActivity.class).setup().get();
        activity.findViewById(R.id.election_lp_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
