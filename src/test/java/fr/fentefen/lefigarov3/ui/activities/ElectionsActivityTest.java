package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.ElectionDatabaseHelper;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The election results sign-up screen, opened from the main menu: its cities come from the shipped cities database. */
@RunWith(RobolectricTestRunner.class)
public class ElectionsActivityTest {
    private ElectionsActivity activity;

    @Before
    public void openScreen() {
        TestHost.start();
        ReflectionHelpers.setStaticField(ElectionDatabaseHelper.class, "sInstance", null);
        activity = Robolectric.buildActivity(ElectionsActivity.class).setup().get();
    }

    private List<String> search(String typed) {
        ((EditText) activity.findViewById(R.id.election_search)).setText(typed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup items = activity.findViewById(R.id.election_search_items);
        List<String> shown = new ArrayList<>();
        for (int i = 0; items.getVisibility() == View.VISIBLE && i < items.getChildCount(); i++) {
            shown.add(((TextView) items.getChildAt(i).findViewById(R.id.election_city)).getText().toString());
        }
        return shown;
    }

    private static List<String> cityNames(ViewGroup items) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            names.add(((TextView) items.getChildAt(i).findViewById(R.id.election_selected_city)).getText().toString());
        }
        return names;
    }

    @Test
    public void closeLeavesTheScreen() {
        activity.findViewById(R.id.election_lp_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void cityFoundByNameIsFollowed() {
        ViewGroup preselected = activity.findViewById(R.id.election_preselected_cities_items_tablet);
        assertEquals(10, preselected.getChildCount());
        assertTrue(cityNames(preselected).contains("Nantes"));

        assertEquals(List.of("Nantes (44000)", "Nancy (54000)", "Nanterre (92000)"), search("Nan"));
        ViewGroup items = activity.findViewById(R.id.election_search_items);
        while (shadowOf(activity).getNextStartedService() != null) { }
        items.getChildAt(0).findViewById(R.id.election_city).performClick();

        Intent subscribe = shadowOf(activity).getNextStartedService();
        assertEquals(BaseDownloadService.class.getName(), subscribe.getComponent().getClassName());
        assertEquals("election_city_44109", subscribe.getStringExtra("category_id"));
        assertTrue(subscribe.getBooleanExtra("subscribe", false));
        assertEquals(List.of("Nantes"), cityNames(activity.findViewById(R.id.election_selected_cities_items)));
        assertEquals(9, preselected.getChildCount());
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(activity.findViewById(R.id.election_selected_city_close)) && TestHost.onScreen(activity.findViewById(R.id.election_lp_close)));
    }

    @Test
    public void postalCodeSearchNeedsFiveDigitsAndNamesThreeLetters() {
        List<String> found = search("44000");
        assertEquals(1, found.size());
        assertTrue(found.get(0).startsWith("Nantes") && found.get(0).contains("44000"));
        assertEquals(List.of(), search("4400"));
        assertEquals(List.of(), search("Na"));
    }
}
