package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import evdarix.milibrisreader.PodcastEpisodeStore;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.work.BuildHPPodcastShowsWorker;
import fr.fentefen.lefigarov3.ui.activities.videos.MultiVideoActivityTest;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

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

    /** The audio tab's latest episodes: "Voir plus", tapped where it shows, shows the third episode and lights its arrow. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void latestEpisodesMoreShowsTheHiddenOne() throws Exception {
        MainActivity activity = PodcastShowEpisodesFragmentTest.mainWithStoredShow();
        PodcastEpisodeStore.saveEpisodes(2, activity, "show-1", Collections.singletonList(new PodcastEpisode("ep-3", "Troisième épisode", "Fin", null, 500, 1680000000000L)));
        ExecutorService pool = TestHost.startWorkManager();
        try {
            WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(OneTimeWorkRequest.from(BuildHPPodcastShowsWorker.class)).getResult().get();
            activity.bottomNav.setSelectedItemId(R.id.tab_audio);
            for (int i = 0; i < 100 && activity.findViewById(R.id.episodes_more_text) == null; i++) {
                MultiVideoActivityTest.settle();
                TestHost.draw(activity);
            }
            View more = (View) activity.findViewById(R.id.episodes_more_text).getParent();
            View arrow = more.findViewById(R.id.episodes_more_arrow);
            View third = activity.getWindow().getDecorView().findViewWithTag("ep-3");
            assertFalse(TestHost.onScreen(third));
            assertTrue(TestHost.tap(activity, more));
            assertTrue(TestHost.onScreen(third) && TestHost.onScreen(arrow) && arrow.isSelected());
        } finally {
            pool.shutdownNow();
        }
    }
}
