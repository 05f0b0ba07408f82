package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import evdarix.milibrisreader.ReaderDatabase;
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

/** The alerts sheet of an article (opened from its action bar): it lists the article's author, and switching it on saves the author alert. */
@RunWith(RobolectricTestRunner.class)
public class AlertsBottomSheetFragmentTest {
    @Test
    public void listsTheAuthorAndSavesItsAlert() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, ArticleDatabaseContract.CONTENT_AUTHORITY);
        ContentValues article = new ContentValues();
        article.put("_id", "art9");
        article.put("title", "Titre");
        article.put("json_data", "{\"id\":\"art9\",\"title\":\"Titre\",\"type\":\"ARTICLE\",\"authors\":[{\"id\":\"au1\",\"name\":\"Jeanne Dupont\",\"type\":\"Journalist\"}]}");
        ReaderDatabase.taskExecutor.create(app).getWritableDatabase().insert("article", null, article);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertsBottomSheetFragment sheet = AlertsBottomSheetFragment.Companion.newInstance("art9", "actionBar");
        sheet.showNow(activity.getSupportFragmentManager(), AlertsBottomSheetFragment.Companion.getTAG());
        shadowOf(Looper.getMainLooper()).idle();

        View row = ((ViewGroup) sheet.requireView().findViewById(R.id.alerts_authors_items)).getChildAt(0);
        assertEquals("Jeanne Dupont", ((TextView) row.findViewById(R.id.alert_item)).getText().toString());
        ((Switch) row.findViewById(R.id.alert_switch)).setChecked(true);
        assertTrue(app.getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE).contains("au1"));
    }
}
