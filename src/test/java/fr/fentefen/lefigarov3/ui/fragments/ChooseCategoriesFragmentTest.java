package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.GraphQLDatabaseProvider;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Composing 'Ma Une' (opened from its add button, or from the menu's Ma Une): the categories offered are listed, and the ones tapped are stored on "valider". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ChooseCategoriesFragmentTest {
    private void category(Application app, long id, String name, int chosen) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("name", name);
        row.put("position", id);
        row.put("chosen", chosen);
        row.put("is_ma_une", 1);
        app.getContentResolver().insert(ArticleDatabaseContract.CategoryEntry.INSTANCE.getCONTENT_URI(), row);
    }

    /** Waits until the chooser shows its tiles, taps Culture, validates, and gives the ids sent to be stored. */
    private long[] chooseCultureAndValidate(MainActivity activity, Fragment choose) throws Exception {
        View culture = null;
        for (int i = 0; i < 50 && culture == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            View root = choose.requireView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            culture = root.findViewWithTag("502");
        }
        assertEquals("Culture", ((TextView) culture.findViewById(R.id.title)).getText().toString());
        assertEquals("Sport", ((TextView) choose.requireView().findViewWithTag("501").findViewById(R.id.title)).getText().toString());
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(culture) && TestHost.onScreen(choose.requireView().findViewById(R.id.valider)));
        culture.performClick();
        choose.requireView().findViewById(R.id.valider).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stored;
        do stored = shadowOf(activity).getNextStartedService(); while (stored.getIntExtra(Intent.EXTRA_TEXT, 0) != 8);
        return stored.getLongArrayExtra("category_ids");
    }

    private MainActivity openMain() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, ArticleDatabaseContract.CONTENT_AUTHORITY);
        category(app, 501, "Sport", 1);
        category(app, 502, "Culture", 0);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tappedCategoriesAreStoredOnValidate() throws Exception {
        MainActivity activity = openMain();
        ChooseCategoriesFragment choose = ChooseCategoriesFragment.newInstance();
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, choose).addToBackStack(null).commit();
        assertArrayEquals(new long[]{501, 502}, chooseCultureAndValidate(activity, choose));
    }

    @Test
    public void menuMaUneStoresTheTappedCategories() throws Exception {
        MainActivity activity = openMain();
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.menu_ma_une).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.hp_ma_une_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment choose = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertArrayEquals(new long[]{501, 502}, chooseCultureAndValidate(activity, choose));
    }
}
