package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A gazette story, opened as a push or the home feed opens it (no server here: the request fails). */
@RunWith(RobolectricTestRunner.class)
public class GazetteActivityTest {

    private GazetteActivity open(String url) {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GazetteActivity.class)
                .putExtra("gazette_url", url).putExtra("push_title", "Story").putExtra("is_from_hp", false);
        return Robolectric.buildActivity(GazetteActivity.class, intent).setup().get();
    }

    @Test
    public void withoutUrlItCloses() {
        assertTrue(open(null).isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the phone TestHost.draw lays the screen out on
    public void failedRequestShowsTheErrorMessage() throws InterruptedException {
        GazetteActivity activity = open("https://story.news.example/1");
        View error = activity.findViewById(R.id.error_message);
        for (int i = 0; i < 50 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(error));
    }
}
