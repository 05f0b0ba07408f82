package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing stars: a followed star is listed, and unticking it then validating unfollows it. */
@RunWith(RobolectricTestRunner.class)
public class MesStarsSelectedFragmentTest {
    @Test
    public void followedStarIsListedAndCanBeUnfollowed() throws Exception {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences stars = activity.getSharedPreferences("fr.fentefen.lefigarov3.keywords_stars", Context.MODE_PRIVATE);
        stars.edit().putString("k1", "{\"id\":\"k1\",\"name\":\"Alice Martin\",\"url\":\"https://www.example.com/k1\"}").commit();

        MesStarsSelectedFragment choice = MesStarsSelectedFragment.Companion.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, choice).commitNow();
        View root = choice.requireView();
        View star = null;
        for (int i = 0; i < 30 && star == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView list = root.findViewById(R.id.recycler);
            for (int c = 0; c < list.getChildCount(); c++) {
                View slot = list.getChildAt(c).findViewById(R.id.mes_star_keyword_layout_1);
                if (slot != null && "Alice Martin".equals(((TextView) slot.findViewById(R.id.keyword_name)).getText().toString())) star = slot;
            }
        }
        assertTrue(star != null && star.findViewById(R.id.keyword_clickable).isSelected());

        star.findViewById(R.id.keyword_clickable).performClick();
        root.findViewById(R.id.mes_stars_validate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stars.contains("k1"));
    }
}
