package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.ConfigHolder;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gallery of a stored article's slide show, opened on its first photo. */
@RunWith(RobolectricTestRunner.class)
public class DiaporamaActivityTest {

    @Test
    public void slideShowPagesThroughItsPhotos() {
        Activity host = TestHost.start();
        Article article = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class, "{\"id\":\"a1\",\"title\":\"Diaporama\",\"mainMedia\":{\"type\":\"SLIDE_SHOW\",\"slideShow\":["
                + "{\"caption\":\"Première\",\"credit\":\"A\",\"image\":{\"url\":\"https://paper.example/i1.jpg\"}},"
                + "{\"caption\":\"Seconde\",\"credit\":\"B\",\"image\":{\"url\":\"https://paper.example/i2.jpg\"}}]}}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, article.getContentValues(System.currentTimeMillis()));
        MediaActivityHelper.openDiaporamaActivity(host, "a1", "https://paper.example/i1.jpg", "", false);

        DiaporamaActivity activity = Robolectric.buildActivity(DiaporamaActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ArticleActivityTest.shows(activity.getWindow()::getDecorView, "Première"));
        TextView indicator = activity.findViewById(R.id.page_indicator);
        assertEquals("1 / 2", indicator.getText().toString());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 / 2", indicator.getText().toString());
    }
}
