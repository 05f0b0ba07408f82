package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import fr.fentefen.lefigarov3.R;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import evdarix.milibrisreader.SectionStore;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The section screen opened from a category link (offline, so it lists the stored section): a stored article is listed, and a click on its card opens the article screen. */
@RunWith(RobolectricTestRunner.class)
public class SingleSectionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startProvidersAndMediaService() {
        TestHost.start();
    }

    @Test
    public void storedArticleOpensOnClick() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SingleSectionActivity activity = Robolectric.buildActivity(SingleSectionActivity.class, new Intent(app, SingleSectionActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("newsapp://category/1234"))).setup().get();
        ArticleBase article = new Gson().fromJson("{\"id\":\"a1\",\"title\":\"Paris titre\",\"type\":\"ARTICLE\",\"priority\":\"NORMAL\",\"url\":\"http://127.0.0.1:1/a1\"}", ArticleBase.class);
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
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.clickable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ArticleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
