package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import evdarix.milibrisreader.ReaderDatabase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.GraphQLDatabaseProvider;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The latest-news panel of a section: a news row stored as the news worker stores it, once the section's banner activates it, is counted, shown, and opens its article. */
@RunWith(RobolectricTestRunner.class)
public class SectionNewsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void activatedNewsAreShownAndOpenTheArticle() {
        TestHost.start();
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, "fr.fentefen.lefigarov3_graphql");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleBase article = new Gson().fromJson("{\"id\":\"n1\",\"title\":\"Dernier titre\",\"type\":\"ARTICLE\",\"priority\":\"NORMAL\",\"url\":\"http://127.0.0.1:1/n1\"}", ArticleBase.class);
        HPItem news = new HPItem(HPItemType.NORMAL, new ArticleBaseLinkProfile(article, null), null, null, null, null, null);
        ReaderDatabase.taskExecutor.create(app).getWritableDatabase().insert("section", null,
                news.getContentValues(0, System.currentTimeMillis(), 1234L, new ArrayList<>(), true));
        ArticleDatabaseService.resetCategorySections(activity, 1234L);

        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SectionNewsFragment.Companion.newInstance(1234L)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        assertEquals(app.getResources().getQuantityString(R.plurals.news_card_title, 1, 1), ((TextView) root.findViewById(R.id.main_title)).getText().toString());
        View card = root.findViewById(R.id.article_1);
        assertEquals("Dernier titre", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.article_2).getVisibility());

        while (shadowOf(app).getNextStartedActivity() != null) { }
        card.findViewById(R.id.clickable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertArrayEquals(new String[]{"n1"}, opened.getStringArrayExtra("articles_ids"));
        assertEquals(1234L, opened.getLongExtra("category_id", 0));
    }
}
