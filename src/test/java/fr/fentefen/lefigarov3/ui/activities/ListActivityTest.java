package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;

import evdarix.milibrisreader.ConfigHolder;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.WearApplication;
import fr.fentefen.lefigarov3.data.graphql.WearArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.utils.WearUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The watch's list shows the stored articles of its category (the phone's ids, dates and whole texts), and a tap on one opens it. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        WearTestRows.start();
    }

    @After
    public void tearDown() {
        WearApplication.sIsPremium = false;
    }

    private ListActivity openList(long categoryId) throws Exception {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class,
                new Intent(app, ListActivity.class).putExtra("category_id", categoryId)).setup().get();
        ViewGroup pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < 20 && pager.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return activity;
    }

    @Test
    public void storedArticleIsShownAndOpens() throws Exception {
        WearTestRows.store(app, "12", 74088L, "Titre montre", false);
        WearTestRows.store(app, "13", 99L, "Autre rubrique", false);

        ListActivity activity = openList(74088L);
        View page = ((ViewGroup) activity.findViewById(R.id.pager)).getChildAt(0);
        assertEquals("Titre montre", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        page.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WearArticleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("article_id"));
    }

    @Test
    public void phoneArticleShowsItsDateIdAndWholeText() throws Exception {
        Article phone = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class, "{\"id\":\"w1\",\"title\":\"Titre montre\",\"url\":\"https://www.example.fr/w1\","
                + "\"createdTimestamp\":1700000000000,\"parts\":[{\"type\":\"PARAGRAPH\",\"text\":\"Premier\"},{\"type\":\"PARAGRAPH\",\"text\":\"Second\"}]}");
        WearArticleBase card = phone.getWearArticleBase();
        card.setCategoryId(74090L);
        // The phone's data map, as the watch's listener reads and stores it.
        WearTestRows.store(app, WearUtils.newInstance(DataMap.fromByteArray(WearUtils.getDataMap(card).toByteArray())));

        ListActivity list = openList(74090L);
        View page = ((ViewGroup) list.findViewById(R.id.pager)).getChildAt(0);
        assertEquals(new SimpleDateFormat("dd/MM HH:mm").format(new Date(1700000000000L)), ((TextView) page.findViewById(R.id.date)).getText().toString());
        // The phone marks every card it sends as restricted: a subscriber's watch opens it.
        WearApplication.sIsPremium = true;
        page.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals("w1", started.getStringExtra("article_id"));

        WearArticleActivity article = Robolectric.buildActivity(WearArticleActivity.class, started).setup().get();
        TextView text = article.findViewById(R.id.text);
        for (int i = 0; i < 20 && text.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("Premier Second", text.getText().toString());
    }

    @Test
    public void restrictedArticleOpensOnlyForPremium() throws Exception {
        WearTestRows.store(app, "21", 74089L, "Réservé", true);

        ListActivity activity = openList(74089L);
        View page = ((ViewGroup) activity.findViewById(R.id.pager)).getChildAt(0);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(page.findViewById(R.id.premium_icon)));
        shadowOf(app).clearNextStartedActivities();
        page.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        WearApplication.sIsPremium = true;
        page.performClick();
        assertEquals("21", shadowOf(app).getNextStartedActivity().getStringExtra("article_id"));
    }

    @Test
    public void articlePublishedAtAQuarterPastMidnightReadsHourZero() throws Exception {
        WearArticleBase article = WearTestRows.store(app, "31", 74091L, "Minuit", false);
        article.setDateCreated(LocalDateTime.of(2025, 12, 17, 0, 15).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        WearTestRows.store(app, article);

        View page = ((ViewGroup) openList(74091L).findViewById(R.id.pager)).getChildAt(0);
        assertEquals("17/12 00:15", ((TextView) page.findViewById(R.id.date)).getText().toString());
    }
}
