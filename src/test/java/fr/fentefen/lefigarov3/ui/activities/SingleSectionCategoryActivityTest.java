package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import evdarix.milibrisreader.SectionStore;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.KeywordFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The category screen opened from a link: a category link lists its stored section; a full-section link names its section. */
@RunWith(RobolectricTestRunner.class)
public class SingleSectionCategoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SingleSectionCategoryActivity open(String link) {
        TestHost.start();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(SingleSectionCategoryActivity.class, new Intent(app, SingleSectionCategoryActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))).setup().get();
    }

    @Test
    public void categoryLinkListsTheStoredSection() throws Exception {
        SingleSectionCategoryActivity activity = open("newsapp://category/1234");
        ArticleBase article = new Gson().fromJson("{\"id\":\"a1\",\"title\":\"Titre de rubrique\",\"type\":\"ARTICLE\",\"priority\":\"NORMAL\",\"url\":\"https://news.example/a1\"}", ArticleBase.class);
        ArrayList<HPItem> items = new ArrayList<>();
        items.add(new HPItem(HPItemType.NORMAL, new ArticleBaseLinkProfile(article, null), null, null, null, null, null));
        SectionStore.saveHomeSection(app, items, null, 1234L, 1);

        RecyclerView list = activity.findViewById(R.id.recycler);
        for (int i = 0; i < 10 && list.getChildCount() == 0; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        assertEquals(1234L, activity.categoryId);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(true, ArticleActivityTest.shows(activity.getWindow()::getDecorView, "Titre de rubrique"));
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(list));
        assertTrue(TestHost.onScreen(activity.findViewById(R.id.app_bar_layout)));
    }

    @Test
    public void fullSectionLinkCarriesItsUrlRankingAndLabel() {
        SingleSectionCategoryActivity activity = open("newsapp://full_section/aHR0cHM6Ly9uZXdzLmV4YW1wbGUvZWNvbm9taWU=/LATEST/w4ljb25vbWll");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(74097L, activity.categoryId);
        assertEquals("https://news.example/economie", activity.url);
        assertEquals("LATEST", activity.typeRanking);
        assertEquals("Économie", ((TextView) activity.findViewById(R.id.category_title)).getText().toString());
    }

    /** A category link with no id after its slash opens the screen. */
    @Test
    public void categoryLinkWithoutAnIdOpens() {
        assertFalse(open("newsapp://category/").isFinishing());
    }

    /** A keyword page (its category, as a keyword tag opens it) shows the keyword's header: name, credits and tabs. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void keywordPageShowsItsHeader() throws Exception {
        SingleSectionCategoryActivity activity = open("newsapp://category/74112");
        List<Keyword> related = new ArrayList<>();
        related.add(new Keyword("k2", "Paul Autre", "https://news.example/k2", "PERSON", null, null));
        KeywordFirstItem header = new KeywordFirstItem(new Keyword("k1", "Marie Exemple", "https://news.example/k1", "PERSON", null, null),
                "Photo Agence", new ArrayList<>(), null, new ArrayList<>(), related, 2);
        ArrayList<HPItem> items = new ArrayList<>();
        items.add(new HPItem(HPItemType.KEYWORD_FIRST_ITEM, null, null, "Marie Exemple", null, "k1", new OtherHpItemObject(null, null, false, null, null, null, null, null, header)));
        SectionStore.saveHomeSection(app, items, null, 74112L, 1);

        assertEquals(true, ArticleActivityTest.shows(activity.getWindow()::getDecorView, "Marie Exemple"));
        TestHost.draw(activity);
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertTrue(TestHost.onScreen(list.getChildAt(0).findViewById(R.id.keyword_name)));
        assertTrue(TestHost.onScreen(list.getChildAt(0).findViewById(R.id.keyword_credits)));
        assertTrue(TestHost.onScreen(list.getChildAt(0).findViewById(R.id.keyword_tab)));
    }
}
