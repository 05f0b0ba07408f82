package fr.fentefen.lefigarov3.ui.activities.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import java.util.List;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video pager as the home page opens it from a video link: the chosen video's title is shown. */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoActivityTest {

    @Test
    public void showsTheVideoTitle() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        LinkProfile video = new LinkProfile("Le direct", "http://127.0.0.1/v", null, null, "abc", null, null, null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MediaActivityHelper.openMultiVideoActivity(home, List.of(video), "abc", false);
        MultiVideoActivity screen = Robolectric.buildActivity(MultiVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Le direct", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }
}
