package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import evdarix.milibrisreader.KioskContract;
import evdarix.milibrisreader.KioskFragment;
import evdarix.milibrisreader.KioskProvider;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kiosk (the host starts the kiosk's provider; here it is started by hand): a downloaded issue is listed on the issues tab, which then offers to modify the list. */
@RunWith(RobolectricTestRunner.class)
public class KioskActivityTest {

    @Test
    public void downloadedIssueCanBeRemoved() {
        TestHost.start();
        Robolectric.setupContentProvider(KioskProvider.class, "fr.fentefen.lefigarov3.kiosk");
        ContentValues issue = new ContentValues();
        issue.put("_id", "20261217");
        issue.put("parentId", "daily");
        issue.put("title", "Édition du jour");
        issue.put("date", System.currentTimeMillis());
        issue.put("status", 3);
        RuntimeEnvironment.getApplication().getContentResolver().insert(KioskContract.CONTENT_URI, issue);

        KioskActivity activity = Robolectric.buildActivity(KioskActivity.class).setup().get();
        KioskFragment kiosk = (KioskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View view = kiosk.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.kiosk_modify).getVisibility());

        ((ViewPager) view.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, kiosk.issuesFragment.issues.size());
        assertEquals(View.VISIBLE, view.findViewById(R.id.kiosk_modify).getVisibility());

        view.findViewById(R.id.kiosk_modify).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.kiosk_remove).getVisibility());
        assertTrue(kiosk.issuesFragment.removeMode);
    }
}
