package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleAbstractDatabaseHelper;
import fr.fentefen.lefigarov3.data.ArticleDatabaseHelper;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** 'My notifications' (opened from the menu button into the main screen): a received flash is listed, and the settings button opens the notification settings. */
@RunWith(RobolectricTestRunner.class)
public class MyNotificationsFragmentTest {
    @Test
    public void listsReceivedFlashAndOpensSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(ArticleAbstractDatabaseHelper.class, "sInstance", null);
        TestHost.start();
        ContentValues flash = new ContentValues();
        flash.put("remote_id", "fl1");
        flash.put("category_id", 1000004L);
        flash.put("title", "Flash du jour");
        flash.put("sections", "Flash Actu");
        flash.put("date_created", System.currentTimeMillis());
        ArticleDatabaseHelper.getInstance(app).getWritableDatabase().insert("article", null, flash);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyNotificationsFragment notifications = MyNotificationsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, notifications).addToBackStack(null).commit();

        View root = null;
        boolean listed = false;
        for (int i = 0; i < 50 && !listed; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            root = notifications.requireView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView list = root.findViewById(R.id.fragment_notifications_screen_recyclerview);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView title = list.getChildAt(c).findViewById(R.id.list_item_notifications_title);
                if (title != null && title.getText().toString().startsWith("Flash du jour")) listed = true;
            }
        }
        assertTrue(listed);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(root.findViewById(R.id.fragment_notifications_screen_recyclerview)));

        root.findViewById(R.id.fragment_notifications_settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NotificationsFragment",
                activity.getSupportFragmentManager().findFragmentById(R.id.activity_content_frame).getClass().getSimpleName());
    }

    /** A flash created days ago and updated today is listed under today's heading. */
    @Test
    public void updatedFlashIsListedUnderItsUpdateDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(ArticleAbstractDatabaseHelper.class, "sInstance", null);
        TestHost.start();
        ContentValues flash = new ContentValues();
        flash.put("remote_id", "fl2");
        flash.put("category_id", 1000004L);
        flash.put("title", "Flash mis à jour");
        flash.put("sections", "Flash Actu");
        flash.put("date_created", System.currentTimeMillis() - 3 * 24 * 3600_000L);
        flash.put("update_timestamp", System.currentTimeMillis());
        ArticleDatabaseHelper.getInstance(app).getWritableDatabase().insert("article", null, flash);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyNotificationsFragment notifications = MyNotificationsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, notifications).addToBackStack(null).commit();

        TextView day = null;
        for (int i = 0; i < 50 && day == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            View root = notifications.requireView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            day = root.findViewById(R.id.list_item_articles_date_label);
        }
        assertEquals(app.getString(R.string.datetime_today), day.getText().toString());
    }
}
