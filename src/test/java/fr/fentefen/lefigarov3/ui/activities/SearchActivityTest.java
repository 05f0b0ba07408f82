package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.Gson;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.SearchFragment;
import evdarix.milibrisreader.SectionStore;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchWorker;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.music.media.MusicService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen (opened as openSearchActivity does): a typed query queues the search worker, and the results it stores are listed. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typedQueryListsStoredResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("search", "")).setup().get();

        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("paris");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<WorkInfo> queued = WorkManager.getInstance(app).getWorkInfosByTag(GraphQLSearchWorker.class.getName()).get();
        assertEquals(1, queued.size());

        ArticleBase article = new Gson().fromJson("{\"id\":\"a1\",\"title\":\"Paris titre\",\"type\":\"ARTICLE\",\"priority\":\"NORMAL\",\"url\":\"http://127.0.0.1:1/a1\"}", ArticleBase.class);
        ArrayList<HPItem> items = new ArrayList<>();
        items.add(new HPItem(HPItemType.NORMAL, new ArticleBaseLinkProfile(article, null), null, null, null, null, null));
        SectionStore.replaceLoadingItems(app, items, null, 74091L, 0);
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = search.homepageFragment.requireView().findViewById(R.id.recycler);
        for (int i = 0; i < 10 && list.getChildCount() == 0; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        assertTrue(texts(list).contains("Paris titre"));
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(list));
        assertTrue(TestHost.onScreen(activity.findViewById(R.id.search_edit_text)));
    }

    @After
    public void clearHotKeywords() {
        AppConstants.offlineArticles = new ArrayList<>();
    }

    private static SearchActivity openSearch() {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("search", "")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void hotKeywordRowFillsTheQuery() {
        AppConstants.offlineArticles = Arrays.asList(ConfigHolder.DEFAULT_CONFIG.fromJson(KeywordFamily[].class,
                "[{\"search\":true,\"keywords\":[{\"keywordId\":\"k1\",\"keywordName\":\"Climat\"},{\"keywordId\":\"k2\",\"keywordName\":\"Budget\"}]}]"));
        SearchActivity activity = openSearch();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewGroup tags = search.homepageFragment.requireView().findViewById(R.id.hot_tags_layout);
        assertEquals("Climat\nBudget\n", texts(tags));
        ArrayList<View> found = new ArrayList<>();
        tags.findViewsWithText(found, "Budget", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals("Budget", search.searchEditText.getText().toString());
    }

    @Test
    public void emptyResultShowsTheNoResultView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity activity = openSearch();
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("introuvable");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SectionStore.replaceLoadingItems(app, new ArrayList<>(), null, 74091L, 0);
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View noResult = search.homepageFragment.requireView().findViewById(R.id.search_no_result_layout);
        for (int i = 0; i < 10 && noResult.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertTrue(texts(noResult).contains(app.getString(R.string.search_no_result)));
    }

    /** A search that cannot reach the server (here nothing answers) ends as an empty one instead of loading forever. */
    @Test
    public void unreachableServerEndsTheSearchWithNoResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity activity = openSearch();
        ExecutorService pool = TestHost.startWorkManager();
        try {
            ((EditText) activity.findViewById(R.id.search_edit_text)).setText("paris");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            View noResult = search.homepageFragment.requireView().findViewById(R.id.search_no_result_layout);
            for (int i = 0; i < 50 && noResult.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfosByTag(GraphQLSearchWorker.class.getName()).get().get(0).getState());
            assertEquals(View.VISIBLE, noResult.getVisibility());
        } finally {
            pool.shutdownNow();
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
