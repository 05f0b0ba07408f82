package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdarix.onereader.feature.OneReaderActivity;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseContract;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseHelper;
import fr.fentefen.lefigarov3.testing.DeviceSaxParserFactory;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.utils.KioskUtils;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The kiosk's issues page (second page of the kiosk screen): downloaded issues only, newest first; a row opens its issue in the reader. */
@RunWith(RobolectricTestRunner.class)
public class KioskIssuesFragmentTest {

    private static ContentValues issue(String id, long date, int status) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("parentId", "daily");
        values.put("title", id);
        values.put("date", date);
        values.put("status", status);
        return values;
    }

    @Before
    public void freshKioskDatabase() throws Exception {
        Field instance = KioskDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        System.clearProperty(DeviceSaxParserFactory.PROPERTY);
    }

    @Test
    public void downloadedIssuesListedAndOpened() throws Exception {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getContentResolver().insert(KioskDatabaseContract.IssueEntry.INSTANCE.getCONTENT_URI(), issue("20261216", 1797379200000L, 3));
        activity.getContentResolver().insert(KioskDatabaseContract.IssueEntry.INSTANCE.getCONTENT_URI(), issue("20261217", 1797465600000L, 3));
        activity.getContentResolver().insert(KioskDatabaseContract.IssueEntry.INSTANCE.getCONTENT_URI(), issue("20261218", 1797552000000L, 1));

        KioskFragment kiosk = KioskFragment.Companion.newInstance();
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, kiosk).addToBackStack(null).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ViewPager) kiosk.requireView().findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = kiosk.getChildFragmentManager().getFragments().get(1).requireView().findViewById(R.id.kiosk_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        View first = list.getChildAt(0);
        assertEquals("17 décembre 2026", ((TextView) first.findViewById(R.id.kiosk_date)).getText().toString());

        System.setProperty(DeviceSaxParserFactory.PROPERTY, DeviceSaxParserFactory.class.getName());
        File content = KioskUtils.INSTANCE.getContentPath(activity, "20261217");
        content.mkdirs();
        Files.writeString(new File(content, "material.xml").toPath(), "<document><title>Du jour</title><data>"
                + "<page id=\"1\" width=\"100\" height=\"140\"><hdpage src=\"p1.pdf\"/></page></data></document>");
        first.findViewById(R.id.kiosk_clickable).performClick();
        assertEquals(OneReaderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A second removal deletes only the issue then checked, not again the one removed before. */
    @Test
    public void secondRemovalDeletesOnlyTheIssueThenChecked() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getContentResolver().insert(KioskDatabaseContract.IssueEntry.INSTANCE.getCONTENT_URI(), issue("20261216", 1797379200000L, 3));
        activity.getContentResolver().insert(KioskDatabaseContract.IssueEntry.INSTANCE.getCONTENT_URI(), issue("20261217", 1797465600000L, 3));
        KioskFragment kiosk = KioskFragment.Companion.newInstance();
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, kiosk).addToBackStack(null).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ViewPager) kiosk.requireView().findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = kiosk.getChildFragmentManager().getFragments().get(1).requireView().findViewById(R.id.kiosk_recyclerview);

        for (String expected : new String[]{"20261217", "20261216"}) {
            kiosk.requireView().findViewById(R.id.kiosk_modify).performClick();
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 480);
            list.getChildAt(0).findViewById(R.id.kiosk_checkbox).performClick();
            while (shadowOf(activity).getNextStartedService() != null) { }
            kiosk.requireView().findViewById(R.id.kiosk_remove).performClick();
            assertArrayEquals(new String[]{expected}, shadowOf(activity).getNextStartedService().getStringArrayExtra("issue_ids"));
        }
    }
}
