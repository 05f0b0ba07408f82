package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import evdarix.milibrisreader.SectionStore;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The selection screen opened from the menu (offline, so it lists its stored section 74100): a stored article is listed and opens on click. */
@RunWith(RobolectricTestRunner.class)
public class PremiumFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void menuSelectionListsItsSectionAndOpensAnArticle() throws Exception {
        TestHost.start();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ArticleBase article = new Gson().fromJson("{\"id\":\"p1\",\"title\":\"Choix titre\",\"type\":\"ARTICLE\",\"priority\":\"NORMAL\",\"url\":\"http://127.0.0.1:1/p1\"}", ArticleBase.class);
        ArrayList<HPItem> items = new ArrayList<>();
        items.add(new HPItem(HPItemType.NORMAL, new ArticleBaseLinkProfile(article, null), null, null, null, null, null));
        SectionStore.saveHomeSection(app, items, null, 74100L, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.menu_la_selection).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PremiumFragment premium = (PremiumFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = premium.requireView().findViewById(R.id.recycler);
        for (int i = 0; i < 10 && list.getChildCount() == 0; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        while (shadowOf(app).getNextStartedActivity() != null) { }
        list.getChildAt(0).findViewById(R.id.clickable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ArticleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
