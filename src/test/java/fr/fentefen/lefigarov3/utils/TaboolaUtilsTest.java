package fr.fentefen.lefigarov3.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyratra.android.tblnative.TBLItemModel;
import com.cyratra.android.tblnative.TBLRecommendationItem;

import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tapped organic recommendation of another site opens in the app with the tracking query added to its own. */
@RunWith(RobolectricTestRunner.class)
public class TaboolaUtilsTest {
    @Test
    public void organicRecommendationWithAQueryOpensWithBothQueries() {
        Activity activity = TestHost.start();
        TBLItemModel model = new TBLItemModel();
        model.name = "Une recette";
        model.url = "https://cuisine.example/recette?id=42";
        model.origin = "organic";
        FrameLayout page = new FrameLayout(activity);
        FrameLayout column = new FrameLayout(activity);
        column.setId(ViewGroup.generateViewId());
        page.addView(column);

        TaboolaUtils.proceedWithTaboolaItems(activity, page, new int[] {column.getId()},
                Collections.singletonList(new TaboolaItem(new TBLRecommendationItem(model, "article", null))));
        column.getChildAt(0).performClick();

        assertEquals("https://cuisine.example/recette?id=42&noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
