package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleAbstractDatabaseHelper;
import fr.fentefen.lefigarov3.data.ArticleDatabaseProvider;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category screen (offline) lists the stored news section of its category with the article's title. */
@RunWith(RobolectricTestRunner.class)
public class SingleCategoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startProvidersAndMediaService() throws Exception {
        Field helper = ArticleAbstractDatabaseHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        TestHost.start();
        Robolectric.setupContentProvider(ArticleDatabaseProvider.class, "fr.fentefen.lefigarov3");
    }

    @Test
    public void storedArticleTitleIsListed() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ContentResolver resolver = app.getContentResolver();
        ContentValues category = new ContentValues();
        category.put("_id", 4242L);
        category.put("name", "Politique");
        category.put("parent", 1L);
        resolver.insert(DatabaseContract.CategoryEntry.CONTENT_URI, category);
        ContentValues article = new ContentValues();
        article.put("remote_id", "a1");
        article.put("category_id", 4242L);
        article.put("title", "Paris titre");
        resolver.insert(DatabaseContract.ArticleEntry.CONTENT_URI, article);
        ContentValues section = new ContentValues();
        section.put("category_id", 4242L);
        section.put("type", "NEWS");
        section.put("is_news", 1);
        section.put("articles", "[{\"id\":1,\"remoteId\":\"a1\",\"categoryId\":4242,\"title\":\"Paris titre\"}]");
        resolver.insert(DatabaseContract.SectionEntry.CONTENT_URI, section);

        SingleCategoryActivity activity = Robolectric.buildActivity(SingleCategoryActivity.class,
                new Intent(app, SingleCategoryActivity.class).putExtra("category_id", 4242L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        for (int i = 0; i < 10 && list.getChildCount() == 0; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.article_1).findViewById(R.id.title);
        assertEquals("Paris titre", title.getText().toString());
    }
}
