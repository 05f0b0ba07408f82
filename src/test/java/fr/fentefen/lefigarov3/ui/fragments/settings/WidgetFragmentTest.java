package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import fr.fentefen.lefigarov3.GraphQLCategories;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The widget's category choice, opened from the main screen's settings: the picked category is stored on leaving and shown picked on the next visit; the home can be picked back. */
@RunWith(RobolectricTestRunner.class)
public class WidgetFragmentTest {
    private MainActivity activity;

    @Before
    public void openMainScreen() {
        TestHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View openWidgetChoice() {
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.settings_widget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    @Test
    public void pickedCategoryIsStoredAndShownPicked() {
        int flash = (int) GraphQLCategories.FLASH_NEWS;
        View row = openWidgetChoice().findViewById(flash);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(row));
        row.performClick();
        assertTrue(row.findViewById(R.id.checkbox).isSelected());
        activity.getSupportFragmentManager().popBackStackImmediate();
        SharedPreferences settings = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        for (int i = 0; i < 100 && !settings.contains("fr.fentefen.lefigarov3.settings.notifications.widget_category"); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(flash, settings.getInt("fr.fentefen.lefigarov3.settings.notifications.widget_category", 0));

        View again = openWidgetChoice();
        assertTrue(again.findViewById(flash).findViewById(R.id.checkbox).isSelected());
        // The home the widget starts on can be picked again.
        View home = again.findViewById((int) GraphQLCategories.MAIN_HP);
        home.performClick();
        assertTrue(home.findViewById(R.id.checkbox).isSelected());
    }
}
