package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDownloadService;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The download-all screen (opened from the drawer): one switch per visible top category; the button queues the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAllFragmentTest {

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void checkedCategoryIsQueuedForDownload() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentValues category = new ContentValues();
        category.put("_id", 12L);
        category.put("name", "Sport");
        category.put("parent", 0L);
        category.put("visible", 1);
        category.put("position", 1);
        category.put("icon", "https://example.com/sport.png");
        activity.getContentResolver().insert(DatabaseContract.CategoryEntry.CONTENT_URI, category);

        DownloadAllFragment fragment = DownloadAllFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment.requireView();
        assertEquals("Sport", ((TextView) view.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(view.findViewById(12)) && TestHost.onScreen(view.findViewById(R.id.button)));

        ((Switch) view.findViewById(12)).setChecked(true);
        assertTrue(view.findViewById(R.id.button).isEnabled());
        shadowOf(activity).clearStartedServices();
        view.findViewById(R.id.button).performClick();

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(ArticleDownloadService.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new int[]{12}, started.getIntArrayExtra("category_ids"));
    }
}
