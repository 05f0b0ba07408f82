package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The audio tab holds the podcast and radio section's list. */
@RunWith(RobolectricTestRunner.class)
public class PodcastRadioFragmentTest {
    @Test
    public void audioTabShowsThePodcastSection() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNav.setSelectedItemId(R.id.tab_audio);
        shadowOf(Looper.getMainLooper()).idle();

        PodcastRadioFragment audio = (PodcastRadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment section = audio.getChildFragmentManager().findFragmentById(R.id.category_container);
        assertEquals(SectionsGraphQLFragment.class, section.getClass());
        assertEquals(74110L, section.getArguments().getLong("category_id"));
    }
}
