package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import evdarix.milibrisreader.ReaderDatabase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.GraphQLDatabaseProvider;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved recipes: only bookmarked articles that are recipes are listed, and a tap opens the recipe. */
@RunWith(RobolectricTestRunner.class)
public class RecipesBookmarksFragmentTest {
    private void bookmark(Application app, String id, String title, String recipe) {
        ContentValues article = new ContentValues();
        article.put("_id", id);
        article.put("title", title);
        article.put("favourite_timestamp", System.currentTimeMillis());
        article.put("article_base", "{\"id\":\"" + id + "\",\"title\":\"" + title + "\"" + recipe + "}");
        ReaderDatabase.taskExecutor.create(app).getWritableDatabase().insert("article", null, article);
    }

    @Test
    public void listsSavedRecipesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, ArticleDatabaseContract.CONTENT_AUTHORITY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bookmark(app, "rec1", "Tarte fine", ",\"recipe\":{}");
        bookmark(app, "art2", "Autre article", "");

        RecipesBookmarksFragment recipes = RecipesBookmarksFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, recipes).commitNow();
        View root = recipes.requireView();
        StringBuilder titles = new StringBuilder();
        View row = null;
        for (int i = 0; i < 50 && row == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView list = root.findViewById(R.id.recycler);
            titles.setLength(0);
            for (int c = 0; c < list.getChildCount(); c++) {
                View title = list.getChildAt(c).findViewById(R.id.title);
                if (title instanceof TextView && ((TextView) title).getText().length() > 0) {
                    titles.append(((TextView) title).getText().toString().split(" ")[0]).append('|');
                    if (((TextView) title).getText().toString().contains("Tarte fine")) row = list.getChildAt(c);
                }
            }
        }
        assertEquals("Tarte|", titles.toString());

        row.findViewById(R.id.clickable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("rec1", started.getStringExtra("article_id"));
    }
}
