package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.GraphQLDatabaseProvider;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Received alerts (opened from the menu): a stored push is listed and a tap opens its article. */
@RunWith(RobolectricTestRunner.class)
public class PushListItemsFragmentTest {
    @Test
    public void listsReceivedPushAndOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, "fr.fentefen.lefigarov3_graphql");
        ContentValues row = new ContentValues();
        row.put("category_id", 74115L);
        row.put("position", 0);
        row.put("json_data", "{\"type\":\"Normal\",\"item\":{\"articleBase\":{\"id\":\"push1\",\"title\":\"Alerte info\","
                + "\"type\":\"ARTICLE\",\"priority\":\"Normal\",\"url\":\"https://www.example.com/push1.php\"}}}");
        app.getContentResolver().insert(Uri.parse("content://fr.fentefen.lefigarov3_graphql/section"), row);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        PushListItemsFragment pushes = PushListItemsFragment.Companion.newInstance("menu");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, pushes).addToBackStack(null).commit();
        View card = null;
        for (int i = 0; i < 50 && card == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = pushes.requireView().findViewById(R.id.recycler_view);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView title = list.getChildAt(c).findViewById(R.id.title);
                if (title != null && title.getText().toString().startsWith("Alerte info")) card = list.getChildAt(c);
            }
        }

        card.findViewById(R.id.clickable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("push1", started.getStringExtra("article_id"));
        assertEquals(74115L, started.getLongExtra("category_id", 0));
    }

    /** The menu's alerts list, opened with a finger from the app's start, shows the hour of an alert sent over an hour ago. */
    @Test
    public void menuAlertsShowTheHourOfAnAlertSentToday() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        ExecutorService pool = TestHost.startWorkManager();
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, "fr.fentefen.lefigarov3_graphql");
        long sent = System.currentTimeMillis() - 61 * 60000L;
        ContentValues row = new ContentValues();
        row.put("category_id", 74115L);
        row.put("position", 0);
        row.put("json_data", "{\"type\":\"Normal\",\"item\":{\"articleBase\":{\"id\":\"push1\",\"title\":\"Alerte info\",\"type\":\"ARTICLE\",\"priority\":\"Normal\","
                + "\"url\":\"https://www.example.com/push1.php\"}},\"otherHpItemObject\":{\"timestamp\":" + sent + "}}");
        app.getContentResolver().insert(Uri.parse("content://fr.fentefen.lefigarov3_graphql/section"), row);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(TestHost.tap(activity, activity.bottomNav.findViewById(R.id.tab_menu)));
            assertTrue(TestHost.tap(activity, activity.findViewById(R.id.menu_push_list_items)));
            ArrayList<View> found = new ArrayList<>();
            for (int i = 0; i < 50 && found.isEmpty(); i++) {
                Thread.sleep(100);
                TestHost.draw(activity);
                activity.getWindow().getDecorView().findViewsWithText(found, "Alerte info", View.FIND_VIEWS_WITH_TEXT);
            }
            View card = found.get(0);
            while (card.findViewById(R.id.hot) == null) card = (View) card.getParent();
            String hot = ((TextView) card.findViewById(R.id.hot)).getText().toString();
            assertTrue(hot, hot.endsWith(new SimpleDateFormat("HH'h'mm").format(new Date(sent))));
        } finally {
            pool.shutdownNow();
        }
    }
}
