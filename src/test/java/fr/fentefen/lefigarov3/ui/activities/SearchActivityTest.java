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

import evdarix.milibrisreader.SearchFragment;
import evdarix.milibrisreader.SectionStore;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchWorker;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
