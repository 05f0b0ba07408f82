package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppState;
import evdarix.milibrisreader.BookletRepository;
import evdarix.milibrisreader.EventLogger;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.GraphQLDatabaseProvider;
import fr.fentefen.lefigarov3.data.model.weather.WeatherResponse;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home, flash and 'Ma Une' lists read their stored rows from the GraphQL provider; a card opens its article.
 * Retrofit answers on the main thread as on a device (set up for Dalvik in a sandbox of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi", instrumentedPackages = "retrofit2")
public class HomeTabsTest {
    private static String vmName;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @BeforeClass
    public static void likeADevice() {
        vmName = System.setProperty("java.vm.name", "Dalvik");
    }

    @AfterClass
    public static void backToTheJvm() {
        System.setProperty("java.vm.name", vmName);
    }

    @Before
    public void storeRowsAndOpenMainScreen() {
        TestHost.start();
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, "fr.fentefen.lefigarov3_graphql");
        store(74088L, 0, "home1", "Titre une");
        store(74088L, 1, "home2", "Titre deux");
        ContentValues gallery = new ContentValues();
        gallery.put("category_id", 74088L);
        gallery.put("position", 2);
        gallery.put("json_data", "{\"type\":\"Gallery\",\"title\":\"Titre galerie\",\"items\":[{\"articleBase\":{\"id\":\"gal1\",\"title\":\"Galerie un\",\"type\":\"ARTICLE\",\"priority\":\"Normal\",\"url\":\"https://www.example.org/gal1.php\"}}]}");
        app.getContentResolver().insert(Uri.parse("content://fr.fentefen.lefigarov3_graphql/section"), gallery);
        ContentValues rateMe = new ContentValues(gallery);
        rateMe.put("position", 3);
        rateMe.put("json_data", "{\"type\":\"RateMe\"}");
        app.getContentResolver().insert(Uri.parse("content://fr.fentefen.lefigarov3_graphql/section"), rateMe);
        store(1000001L, 0, "flash1", "Titre flash");
        store(74089L, 0, "une1", "Titre ma une");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void store(long category, int position, String id, String title) {
        ContentValues row = new ContentValues();
        row.put("category_id", category);
        row.put("position", position);
        row.put("json_data", "{\"type\":\"Normal\",\"item\":{\"articleBase\":{\"id\":\"" + id + "\",\"title\":\"" + title
                + "\",\"type\":\"ARTICLE\",\"priority\":\"Normal\",\"url\":\"https://www.example.org/" + id + ".php\"}}}");
        app.getContentResolver().insert(Uri.parse("content://fr.fentefen.lefigarov3_graphql/section"), row);
    }

    private RecyclerView listIn(int container) throws InterruptedException {
        RecyclerView list = null;
        for (int i = 0; i < 20 && (list == null || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(container);
            list = shown.requireView().findViewById(R.id.recycler);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        return list;
    }

    private View card(RecyclerView list, String title) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (text != null && text.getText().toString().startsWith(title)) return list.getChildAt(i);
            if (text != null) shown.append(text.getText()).append('|');
        }
        throw new AssertionError("no card '" + title + "' among " + shown);
    }

    private Intent articleOpenedBy(View clicked) {
        clicked.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void homeListsItsRowsAndOpensTheFirst() throws Exception {
        RecyclerView list = listIn(R.id.container);
        card(list, "Titre deux");
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(card(list, "Titre une").findViewById(R.id.title)));
        assertTrue(TestHost.onScreen(card(list, "Titre deux").findViewById(R.id.title)));
        // the first card starts right under the home page's top bar
        int[] bar = new int[2], title = new int[2];
        View topBar = activity.findViewById(R.id.top_bar_layout);
        topBar.getLocationInWindow(bar);
        card(list, "Titre une").findViewById(R.id.title).getLocationInWindow(title);
        assertTrue(TestHost.onScreen(topBar) && bar[1] < 100 && title[1] >= bar[1] + topBar.getHeight() && title[1] < bar[1] + topBar.getHeight() + 100);
        Intent article = articleOpenedBy(card(list, "Titre une").findViewById(R.id.clickable));
        assertEquals("home1", article.getStringExtra("article_id"));
        assertEquals(74088L, article.getLongExtra("category_id", 0));
        // an unhappy answer on the rate-me card opens the feedback pop-up over the list, its options showing
        activity.findViewById(R.id.rate_me_not_happy_clickable).performClick();
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(((ViewGroup) activity.findViewById(R.id.rate_me_pop_up_items)).getChildAt(0)));
    }

    /** A gallery row shows its title over its cards on the drawn phone screen, each card a tap area that opens its article. */
    @Test
    public void galleryRowShowsItsCardsAndOpensOne() throws Exception {
        View row = card(listIn(R.id.container), "Galerie un");
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(row.findViewById(R.id.main_title)) && TestHost.onScreen(row.findViewById(R.id.clickable)));
        assertEquals("gal1", articleOpenedBy(row.findViewById(R.id.clickable)).getStringExtra("article_id"));
    }

    /** A home card downloaded from the server (as the start's home worker does): a finger on its own favourite saves the article (the mark then on), on its share opens the share chooser. */
    @Test
    public void homeCardSavesAndSharesItsArticle() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"data\":{\"section\":{\"name\":\"Home\",\"ranking\":{\"elements\":[{\"__typename\":\"Link\",\"title\":\"First story\",\"resource\":{\"__typename\":\"Article\",\"id\":\"a1\",\"url\":\"https://www.example.fr/a1\",\"headline\":\"First story\"}}]}}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            EventLogger.logEvent(74088L, app, "https://www.example.fr/", "DEFAULT");
        } finally {
            server.stop(0);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = card(listIn(R.id.container), "First story"), favourite = card.findViewById(R.id.favourite);
        while (shadowOf(app).getNextStartedService() != null) { }
        assertTrue(TestHost.tap(activity, favourite));
        Intent save = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ArticleDatabaseService.class, save).create().get().onHandleIntent(save);
        assertTrue(BookletRepository.isFavourite(activity, "a1") && favourite.isSelected());
        assertTrue(TestHost.tap(activity, card.findViewById(R.id.share)));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** The home ends in the alerts card: none while the server gives no alert; the alerts it gives listed there, with no share or favourite they don't wire, a tap opening one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeEndsWithTheAlertsTheServerGives() throws Exception {
        RecyclerView list = listIn(R.id.container);
        assertEquals(View.GONE, list.getChildAt(list.getChildCount() - 1).getVisibility());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null || !query.contains("pushListItems")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = ("{\"data\":{\"pushListItems\":{\"elements\":[{\"__typename\":\"LinkPush\",\"headline\":\"Alerte info\",\"sentDateTime\":\"2026-01-02T10:00:00+01:00\","
                    + "\"resource\":{\"__typename\":\"Article\",\"id\":\"push1\",\"url\":\"https://www.example.fr/push1\",\"headline\":\"Alerte info\"}}]}}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            list = listIn(R.id.container);
            for (int i = 0; i < 50 && list.getChildAt(list.getChildCount() - 1).getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestHost.draw(activity);
        View alert = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.notification_1);
        assertTrue(((TextView) alert.findViewById(R.id.title)).getText().toString().startsWith("Alerte info"));
        assertFalse(TestHost.onScreen(alert.findViewById(R.id.share)) || TestHost.onScreen(alert.findViewById(R.id.favourite)));
        assertTrue(TestHost.tap(activity, alert.findViewById(R.id.clickable)));
        assertEquals("https://www.example.fr/push1", shadowOf(app).getNextStartedActivity().getStringExtra("article_url"));
    }

    @Test
    public void flashTabListsItsRowAndOpensIt() throws Exception {
        activity.bottomNav.setSelectedItemId(R.id.tab_flash);
        RecyclerView list = listIn(R.id.container);
        Intent article = articleOpenedBy(card(list, "Titre flash").findViewById(R.id.main_view));
        assertEquals("flash1", article.getStringExtra("article_id"));
        assertEquals(1000001L, article.getLongExtra("category_id", 0));
    }

    @Test
    public void maUneShowsItsRowOnTheFirstPage() throws Exception {
        activity.openMaUne();
        card(listIn(R.id.fragment_container), "Titre ma une");
    }

    @Test
    public void menuCategoryOpensItsSection() throws Exception {
        store(1234L, 0, "rub1", "Titre rubrique");
        openMenuCategory();
        card(listIn(R.id.fragment_container), "Titre rubrique");
    }

    /** A section's weather card, with a saved zip code, shows the city in its information area, which takes a finger's tap and opens nothing. */
    @Test
    public void weatherCardShowsItsInformationArea() throws Exception {
        app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit().putString("fr.fentefen.lefigarov3.settings.weather_zip_code", "69001").commit();
        AppState.weatherCache = new WeatherResponse();
        ReflectionHelpers.setField(AppState.weatherCache, "name", "Lyon");
        ContentValues weather = new ContentValues();
        weather.put("category_id", 1234L);
        weather.put("position", 0);
        weather.put("json_data", "{\"type\":\"Weather\"}");
        app.getContentResolver().insert(Uri.parse("content://fr.fentefen.lefigarov3_graphql/section"), weather);
        try {
            openMenuCategory();
            listIn(R.id.fragment_container);
            View info = activity.findViewById(R.id.weather_info);
            assertTrue(TestHost.tap(activity, info));
            assertTrue(TestHost.onScreen(info.findViewById(R.id.weather_city)));
            assertEquals("Lyon", ((TextView) info.findViewById(R.id.weather_city)).getText().toString());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            AppState.weatherCache = null;
        }
    }

    private void openMenuCategory() {
        ContentValues category = new ContentValues();
        category.put("_id", 1234L);
        category.put("name", "Rubrique test");
        category.put("is_visible", 1);
        category.put("position", 0);
        app.getContentResolver().insert(Uri.parse("content://fr.fentefen.lefigarov3_graphql/category"), category);
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Rubrique test", View.FIND_VIEWS_WITH_TEXT);
        View entry = found.get(0);
        while (entry.getId() != R.id.menu_category_layout) entry = (View) entry.getParent();
        entry.performClick();
    }
}
