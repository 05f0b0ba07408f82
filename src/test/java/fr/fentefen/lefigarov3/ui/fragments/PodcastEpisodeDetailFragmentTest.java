package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import evdarix.milibrisreader.PlayerConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An episode opened from its show's list shows its stored details; its play button plays that episode alone. */
@RunWith(RobolectricTestRunner.class)
public class PodcastEpisodeDetailFragmentTest {
    @After
    public void clearPlayer() {
        PlayerConstants.metadataQueue.clear();
    }

    @Test
    public void episodeFromTheListShowsAndPlays() {
        MainActivity activity = PodcastShowEpisodesFragmentTest.mainWithStoredShow();
        PodcastShowEpisodesFragmentTest.openShow(activity).findViewWithTag("ep-1").findViewById(R.id.clickable).performClick();

        PodcastEpisodeDetailFragment detail = (PodcastEpisodeDetailFragment) PodcastShowEpisodesFragmentTest.shown(activity);
        View view = detail.requireView();
        // The episode's details are read off the main thread: wait until they are shown.
        for (int i = 0; i < 50 && ((TextView) view.findViewById(R.id.header)).getText().length() == 0; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Le grand entretien", ((TextView) view.findViewById(R.id.header)).getText().toString());
        assertEquals("Premier épisode", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Il était une fois", ((TextView) view.findViewById(R.id.description)).getText().toString());

        view.findViewById(R.id.play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("ep-1"), PodcastShowEpisodesFragmentTest.queued());
    }
}
