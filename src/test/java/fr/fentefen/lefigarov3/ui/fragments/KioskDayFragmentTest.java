package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseContract;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseHelper;
import fr.fentefen.lefigarov3.data.services.KioskDownloadService;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.fragments.settings.KioskFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The kiosk's day page (first page of the kiosk screen): the latest issue's date, and its download button starts the PDF download. */
@RunWith(RobolectricTestRunner.class)
public class KioskDayFragmentTest {

    @Before
    public void freshKioskDatabase() throws Exception {
        Field instance = KioskDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void latestIssueShownAndDownloadStarted() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentValues issue = new ContentValues();
        issue.put("_id", "20261218");
        issue.put("parentId", "daily");
        issue.put("title", "Du jour");
        issue.put("date", 1797508800000L);
        issue.put("status", 1);
        activity.getContentResolver().insert(KioskDatabaseContract.IssueEntry.INSTANCE.getCONTENT_URI(), issue);

        KioskFragment kiosk = KioskFragment.Companion.newInstance();
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, kiosk).addToBackStack(null).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment day = kiosk.getChildFragmentManager().getFragments().get(0);
        View view = day.requireView();
        assertEquals("Jeudi 17 décembre", ((TextView) view.findViewById(R.id.kiosk_date)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.kiosk_download_clickable).getVisibility());

        shadowOf(activity).clearStartedServices();
        view.findViewById(R.id.kiosk_download_clickable).performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(KioskDownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals("20261218", started.getStringExtra("issue_id"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.kiosk_progress_layout).getVisibility());
    }
}
