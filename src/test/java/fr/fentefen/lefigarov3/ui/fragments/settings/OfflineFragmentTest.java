package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.work.GraphQLDownloadAllWorker;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The offline settings screen: the flash category then the stored menu categories, all checked; the button schedules their download. */
@RunWith(RobolectricTestRunner.class)
public class OfflineFragmentTest {

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void listsStoredSectionsAndSchedulesTheirDownload() throws Exception {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentValues category = new ContentValues();
        category.put("_id", 40L);
        category.put("name", "Economie");
        category.put("is_visible", 1);
        category.put("position", 1);
        activity.getContentResolver().insert(ArticleDatabaseContract.CategoryEntry.INSTANCE.getCONTENT_URI(), category);

        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        OfflineFragment fragment = OfflineFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = fragment.requireView().findViewById(R.id.category_layout);
        assertEquals(2, rows.getChildCount());
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(rows.getChildAt(1)) && TestHost.onScreen(fragment.requireView().findViewById(R.id.download_all_button)));
        assertEquals("Flash actu", ((TextView) rows.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Economie", ((TextView) rows.getChildAt(1).findViewById(R.id.text)).getText().toString());

        fragment.requireView().findViewById(R.id.download_all_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosByTag(GraphQLDownloadAllWorker.class.getName()).get();
        assertEquals(1, work.size());
        assertTrue(activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .getLong("fr.fentefen.lefigarov3.settings.download_all_time", 0) > 0);
    }
}
