package fr.fentefen.lefigarov3.data.model.graphql.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** An episode's listening state and times as the podcast lists show them. */
public class PodcastEpisodeDisplayHelperTest {

    private static int state(int duration, int position, boolean playing) {
        return new PodcastEpisodeDisplayHelper("e", duration, position, playing, PodcastEpisodeDisplayHelper.TYPE_PODCAST).getState();
    }

    @Test
    public void stateFollowsTheListenedShare() {
        assertEquals(PodcastEpisodeDisplayHelper.STATE_NOT_STARTED, state(0, 0, true));
        assertEquals(PodcastEpisodeDisplayHelper.STATE_NOT_STARTED, state(600, 19, false));
        assertEquals(PodcastEpisodeDisplayHelper.STATE_PLAYED, state(600, 20, false));
        assertEquals(PodcastEpisodeDisplayHelper.STATE_FINISHED, state(600, 570, false));
        assertEquals(PodcastEpisodeDisplayHelper.STATE_PLAYING, state(600, 570, true));
        assertEquals(PodcastEpisodeDisplayHelper.STATE_FINISHED, state(600, 600, true));
    }

    @Test
    public void timesShowSecondsUnderAMinuteAndMinutesSecondsOnThePlayer() {
        PodcastEpisodeDisplayHelper episode = new PodcastEpisodeDisplayHelper("e", 125, 80, false, PodcastEpisodeDisplayHelper.TYPE_PODCAST);
        assertEquals("45 s", episode.getRemainingTimeDisplay());
        assertEquals("1:20", episode.getCurrentSimpleTime());
        assertEquals("2:05", episode.getTotalSimpleTime());
    }
}
