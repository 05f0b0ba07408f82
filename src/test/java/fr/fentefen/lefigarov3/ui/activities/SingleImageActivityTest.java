package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A lone image opened with its caption and credit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class SingleImageActivityTest {

    @Test
    public void showsLegendAndCopyright() {
        Activity host = TestHost.start();
        MediaActivityHelper.openSingleImageActivity(host, "https://paper.example/i1.jpg", -1, "Une légende", "Un auteur");

        SingleImageActivity activity = Robolectric.buildActivity(SingleImageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Window screen = activity.getWindow();
        assertTrue(ArticleActivityTest.shows(screen::getDecorView, "Une légende"));
        assertTrue(ArticleActivityTest.shows(screen::getDecorView, "Un auteur"));
        // drawn on a phone, the image fills the screen
        TestHost.draw(activity);
        View image = activity.findViewById(R.id.single_image);
        assertTrue(TestHost.onScreen(image) && image.getHeight() > screen.getDecorView().getHeight() / 2);
    }
}
