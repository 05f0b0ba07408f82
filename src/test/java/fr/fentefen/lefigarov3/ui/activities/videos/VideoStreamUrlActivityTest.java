package fr.fentefen.lefigarov3.ui.activities.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stream player opened with a stream url and no ads (no screen of the app opens it): the player is given that stream. */
@RunWith(RobolectricTestRunner.class)
public class VideoStreamUrlActivityTest {

    @Test
    public void playsTheGivenStream() {
        Intent open = new Intent(TestHost.start(), VideoStreamUrlActivity.class)
                .putExtra("stream_video_url", "http://localhost:18471/live/stream.mp4")
                .putExtra("skip_ads", true);
        VideoStreamUrlActivity screen = Robolectric.buildActivity(VideoStreamUrlActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoView player = screen.findViewById(R.id.video_view);
        assertEquals("http://localhost:18471/live/stream.mp4", player.getMediaItem().getUri().toString());
    }
}
