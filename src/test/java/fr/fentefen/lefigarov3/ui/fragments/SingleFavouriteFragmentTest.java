package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import evdarix.milibrisreader.BookletRepository;
import evdarix.milibrisreader.ReaderDatabase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.GraphQLDatabaseProvider;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The favourites list (opened from the menu into the main screen; the host starts the article provider, here started by hand): a saved article is listed, and removing it empties the list. */
@RunWith(RobolectricTestRunner.class)
public class SingleFavouriteFragmentTest {
    private Application app;
    private MainActivity activity;

    @Before
    public void openMainScreen() {
        app = RuntimeEnvironment.getApplication();
        TestHost.start();
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, ArticleDatabaseContract.CONTENT_AUTHORITY);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runDatabaseRequest(Runnable request) {
        while (shadowOf(app).getNextStartedService() != null) { }
        request.run();
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ArticleDatabaseService.class, started).create().get().onHandleIntent(started);
    }

    private RecyclerView laidOutList(View root, int articleRows) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.recycler);
        for (int i = 0; i < 50 && articleRows(list) != articleRows; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        return list;
    }

    /** Whether the list row is the stored article's card. */
    private static boolean isHello(View row) {
        View title = row.findViewById(R.id.title);
        return title instanceof TextView && ((TextView) title).getText().toString().contains("Hello");
    }

    private static int articleRows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (isHello(list.getChildAt(i))) rows++;
        }
        return rows;
    }

    private static View helloCard(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (isHello(list.getChildAt(i))) return list.getChildAt(i);
        }
        return null;
    }

    /** Whether the view's drawn part shows one colour only, nothing drawn on it. */
    private boolean plain(View view) {
        Bitmap drawn = TestHost.drawn(activity, view);
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        for (int pixel : pixels) {
            if (pixel != pixels[0]) return false;
        }
        return true;
    }

    @Test
    public void savedArticleIsListedAndCanBeRemoved() throws Exception {
        ContentValues article = new ContentValues();
        article.put("_id", "art1");
        article.put("title", "Hello");
        article.put("article_base", "{\"id\":\"art1\",\"title\":\"Hello\"}");
        ReaderDatabase.taskExecutor.create(app).getWritableDatabase().insert("article", null, article);
        runDatabaseRequest(() -> ArticleDatabaseService.requestFavouriteArticle(activity, "art1", true));

        SingleFavouriteFragment favourites = SingleFavouriteFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, favourites).commitNow();
        View root = favourites.requireView();
        RecyclerView list = laidOutList(root, 1);
        assertEquals(1, articleRows(list));

        root.findViewById(R.id.select).performClick();
        list = laidOutList(root, 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.clickable);
            if (row != null) row.performClick();
        }
        root.findViewById(R.id.single_favourite_remove).performClick();
        runDatabaseRequest(() -> root.findViewById(R.id.two_bookmarks_remove_ok).performClick());
        assertEquals(0, articleRows(laidOutList(root, 0)));
    }

    @Test
    public void menuFavouriteOpensOnItsCardAndItsMarkRemovesIt() throws Exception {
        ContentValues article = new ContentValues();
        article.put("_id", "art1");
        article.put("title", "Hello");
        article.put("favourite_timestamp", System.currentTimeMillis());
        article.put("article_base", "{\"id\":\"art1\",\"title\":\"Hello\"}");
        ReaderDatabase.taskExecutor.create(app).getWritableDatabase().insert("article", null, article);
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestHost.tap(activity, activity.findViewById(R.id.menu_favourites)));
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        View card = helloCard(laidOutList(root, 1));

        while (shadowOf(app).getNextStartedActivity() != null) { }
        assertTrue(TestHost.tap(activity, card.findViewById(R.id.clickable)));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("art1", opened.getStringExtra("article_id"));

        runDatabaseRequest(() -> assertTrue(TestHost.tap(activity, card.findViewById(R.id.favourite))));
        assertFalse(BookletRepository.isFavourite(activity, "art1"));
    }

    /** Cancelling the menu favourites' select mode with an article ticked hides the share and remove bar. */
    @Test
    public void menuFavouritesCancelHidesTheBottomBar() throws Exception {
        ContentValues article = new ContentValues();
        article.put("_id", "art1");
        article.put("title", "Hello");
        article.put("favourite_timestamp", System.currentTimeMillis());
        article.put("article_base", "{\"id\":\"art1\",\"title\":\"Hello\"}");
        ReaderDatabase.taskExecutor.create(app).getWritableDatabase().insert("article", null, article);
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestHost.tap(activity, activity.findViewById(R.id.menu_favourites)));
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        View card = helloCard(laidOutList(root, 1));
        root.findViewById(R.id.select).performClick();
        card.findViewById(R.id.clickable).performClick();
        View bar = root.findViewById(R.id.single_favourite_bottom_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        root.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** A search typed with the title's capital letter still lists the saved article. */
    @Test
    public void menuFavouritesSearchIgnoresCase() throws Exception {
        ContentValues article = new ContentValues();
        article.put("_id", "art1");
        article.put("title", "Hello");
        article.put("favourite_timestamp", System.currentTimeMillis());
        article.put("article_base", "{\"id\":\"art1\",\"title\":\"Hello\"}");
        ReaderDatabase.taskExecutor.create(app).getWritableDatabase().insert("article", null, article);
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestHost.tap(activity, activity.findViewById(R.id.menu_favourites)));
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        RecyclerView list = laidOutList(root, 1);
        ((TextView) list.findViewById(R.id.search_edit_text)).setText("Hello");
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals(1, articleRows(list));
    }

    /** Back to the menu favourites after another screen covered them, the search box is empty and the saved article is listed. */
    @Test
    public void menuFavouritesBackAfterASearchListsTheArticle() throws Exception {
        ContentValues article = new ContentValues();
        article.put("_id", "art1");
        article.put("title", "Hello");
        article.put("favourite_timestamp", System.currentTimeMillis());
        article.put("article_base", "{\"id\":\"art1\",\"title\":\"Hello\"}");
        ReaderDatabase.taskExecutor.create(app).getWritableDatabase().insert("article", null, article);
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestHost.tap(activity, activity.findViewById(R.id.menu_favourites)));
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        ((TextView) laidOutList(root, 1).findViewById(R.id.search_edit_text)).setText("Bonjour");
        shadowOf(Looper.getMainLooper()).idle();
        activity.openMaUne();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        root = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        assertEquals(1, articleRows(laidOutList(root, 1)));
    }

    /** Back from the menu's favourites list draws the menu; with the list open again, "À la une" draws the home and "Menu" the menu. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsAfterTheMenuFavouritesDrawTheirScreens() {
        assertTrue(TestHost.tap(activity, activity.bottomNav.findViewById(R.id.tab_menu)));
        assertTrue(TestHost.tap(activity, activity.findViewById(R.id.menu_favourites)));
        activity.onBackPressed();
        assertFalse(plain(activity.findViewById(R.id.menu_favourites)));
        assertTrue(TestHost.tap(activity, activity.findViewById(R.id.menu_favourites)));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof evdarix.milibrisreader.FavouritesFragment);

        assertTrue(TestHost.tap(activity, activity.bottomNav.findViewById(R.id.tab_home)));
        assertFalse(plain(activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView()));
        assertTrue(TestHost.tap(activity, activity.bottomNav.findViewById(R.id.tab_menu)));
        assertFalse(plain(activity.findViewById(R.id.menu_favourites)));
    }
}
