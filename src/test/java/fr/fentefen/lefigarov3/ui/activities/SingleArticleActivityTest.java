package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Window;

import fr.fentefen.lefigarov3.Commons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article opened from a push notification's link (the intent the push service builds). */
@RunWith(RobolectricTestRunner.class)
public class SingleArticleActivityTest {

    @Test
    public void pushLinkShowsThatArticle() {
        TestHost.start();
        ArticleActivityTest.store("a1", "Autre titre", ArticleActivityTest.paragraph("Autre corps"));
        ArticleActivityTest.store("a2", "Titre poussé", ArticleActivityTest.paragraph("Corps poussé"));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SingleArticleActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setData(Commons.ARTICLE_APP_URI.buildUpon().appendPath("a2").build())
                .putExtra("push_title", "Alerte info")
                .putExtra("articles_from", 3);

        SingleArticleActivity activity = Robolectric.buildActivity(SingleArticleActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Window screen = activity.getWindow();
        assertTrue(ArticleActivityTest.shows(screen::getDecorView, "Titre poussé"));
        assertTrue(ArticleActivityTest.shows(screen::getDecorView, "Corps poussé"));
    }
}
