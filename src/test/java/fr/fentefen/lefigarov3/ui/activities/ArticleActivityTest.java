package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import evdarix.milibrisreader.ReaderDatabase;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;
import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;

import com.squareup.picasso.PicassoProvider;

import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.ConfigHolder;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;

import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The article pager, opened from a section list on articles stored as the feed stores them. */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
    private Activity host;

    @Before
    public void openHost() {
        host = TestHost.start();
    }

    static void store(String id, String title, String parts) {
        Article article = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class,
                "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"url\":\"https://paper.example/" + id + "\",\"parts\":" + parts + "}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, article.getContentValues(System.currentTimeMillis()));
    }

    static String paragraph(String text) {
        return "[{\"type\":\"PARAGRAPH\",\"text\":\"" + text + "\"}]";
    }

    /** Whether the text shows in the view within a few seconds (pages load their rows off the main thread and may be rebuilt). */
    static boolean shows(Supplier<View> view, String text) {
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> found = new ArrayList<>();
            view.get().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) if (v.isShown()) return true;
            LockSupport.parkNanos(50_000_000L);
        }
        return false;
    }

    private ArticleActivity open(String articleId, String... ids) {
        ArticleActivityHelper.openArticlesActivity(host, 1L, articleId, 0, ids, null, null, false);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View currentPage(ArticleActivity activity) {
        return ((Fragment) activity.pagerAdapter.f(activity.pager, activity.pager.getCurrentItem())).requireView();
    }

    @Test
    public void sectionListOpensOnTheChosenArticleBesideTheOther() {
        store("s1", "Premier titre", paragraph("Premier corps"));
        store("s2", "Second titre", paragraph("Second corps"));
        ArticleActivity activity = open("s2", "s1", "s2");
        assertTrue(shows(() -> currentPage(activity), "Second titre"));
        assertTrue(shows(() -> currentPage(activity), "Second corps"));
        activity.pager.setCurrentItem(activity.pager.getCurrentItem() - 1);
        assertTrue(shows(() -> currentPage(activity), "Premier titre"));
    }

    @Test
    public void bodyPhotoTapOpensTheGallery() {
        store("b1", "Avec photo", "[{\"type\":\"PARAGRAPH\",\"text\":\"Intro\"},{\"type\":\"PHOTO\",\"image\":{\"url\":\"https://paper.example/p1.jpg\"},\"caption\":\"Sa légende\",\"credit\":\"Auteur\"}]");
        ArticleActivity activity = open("b1", "b1");
        assertTrue(shows(() -> currentPage(activity), "Sa légende"));
        activity.findViewById(R.id.image_clickable).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaporamaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("b1", started.getStringExtra("article_id"));
        assertEquals("https://paper.example/p1.jpg", started.getStringExtra("url"));
    }

    @Test
    public void bookmarkSavesTheArticleAsFavourite() {
        store("f1", "A garder", paragraph("Corps"));
        ArticleActivity activity = open("f1", "f1");
        assertTrue(shows(() -> currentPage(activity), "A garder"));
        while (shadowOf(activity).getNextStartedService() != null) { }
        currentPage(activity).findViewById(R.id.article_new_favourite).performClick();

        Intent request;
        do request = shadowOf(activity).getNextStartedService(); while (request != null && !request.hasExtra("article_favourite"));
        assertTrue(request.getBooleanExtra("article_favourite", false));
        Robolectric.buildIntentService(ArticleDatabaseService.class, request).create().get().onHandleIntent(request);
        try (Cursor row = ReaderDatabase.taskExecutor.create(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT favourite_timestamp FROM article WHERE _id = ?", new String[]{"f1"})) {
            assertTrue(row.moveToFirst() && row.getLong(0) > 0);
        }
    }
}
