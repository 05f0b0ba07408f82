package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The watch's article screen shows the stored article its caller names. */
@RunWith(RobolectricTestRunner.class)
public class WearArticleActivityTest {
    @Test
    public void storedArticleIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WearTestRows.start();
        WearTestRows.store(app, "12", 74088L, "Titre montre", false);

        WearArticleActivity activity = Robolectric.buildActivity(WearArticleActivity.class,
                new Intent(app, WearArticleActivity.class).putExtra("article_id", "12")).setup().get();
        TextView title = activity.findViewById(R.id.title);
        for (int i = 0; i < 20 && title.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("Titre montre", title.getText().toString());
        assertEquals("Chapo Titre montre", ((TextView) activity.findViewById(R.id.subTitle)).getText().toString());
        assertEquals("Texte Titre montre", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(activity.findViewById(R.id.text)));
    }
}
