package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import evdarix.milibrisreader.ReaderDatabase;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.startup.InitializationProvider;
import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ArticleFragment3;
import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.BookletRepository;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.MediaControllerHolder;
import evdarix.milibrisreader.PlayerConstants;
import evdarix.milibrisreader.ScrollIndicatorListener;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.GraphQLDatabaseProvider;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.music.media.MusicServiceTest;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivityTest;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

/** The article pager, opened from a section list on articles stored as the feed stores them. */
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
    private Activity host;
    /** The local server's answers, by a piece of the request's address; and the addresses asked. */
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String deviceId;

    @Before
    public void openHost() throws Exception {
        host = TestHost.start();
        deviceId = AppConstants.accessToken;
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            asked.add(uri);
            byte[] body = answers.entrySet().stream().filter(e -> uri.contains(e.getKey())).map(Map.Entry::getValue).findFirst().orElse("{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        AppConstants.currentUser = null;
        AppConstants.currentArticleId = null;
        AppConstants.accessToken = deviceId;
        AppConstants.isTrackingEnabled = false;
        AppConstants.appConfiguration = new Configuration();
        // the app's one media connection is kept across tests: the next one connects afresh
        ReflectionHelpers.setField(MediaControllerHolder.connector, "instance", null);
    }

    static void store(String id, String title, String parts) {
        Article article = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class,
                "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"url\":\"https://paper.example/" + id + "\",\"parts\":" + parts + "}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, article.getContentValues(System.currentTimeMillis()));
    }

    static String paragraph(String text) {
        return "[{\"type\":\"PARAGRAPH\",\"text\":\"" + text + "\"}]";
    }

    /** Whether the text shows in the view within a few seconds (pages load their rows off the main thread and may be rebuilt). */
    static boolean shows(Supplier<View> view, String text) {
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> found = new ArrayList<>();
            view.get().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) if (v.isShown()) return true;
            LockSupport.parkNanos(50_000_000L);
        }
        return false;
    }

    private ArticleActivity open(String articleId, String... ids) {
        ArticleActivityHelper.openArticlesActivity(host, 1L, articleId, 0, ids, null, null, false);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The live list laid out on a tall screen, so that its post rows are built. */
    private static View laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View currentPage(ArticleActivity activity) {
        return ((Fragment) activity.pagerAdapter.f(activity.pager, activity.pager.getCurrentItem())).requireView();
    }

    @Test
    public void sectionListOpensOnTheChosenArticleBesideTheOther() {
        store("s1", "Premier titre", paragraph("Premier corps"));
        // the second is an episode of a serie, whose next episode ends its page
        String episode = "{\"id\":\"%s\",\"title\":\"%s\",\"type\":\"ARTICLE\",\"priority\":\"Normal\",\"url\":\"https://paper.example/%1$s\"}";
        store("s2", "Second titre", paragraph("Second corps") + ",\"serieTopicInfo\":{\"title\":\"Série\",\"episodes\":["
                + String.format(episode, "s2", "Second titre") + "," + String.format(episode, "s3", "Épisode suivant") + "]}");
        ArticleActivity activity = open("s2", "s1", "s2");
        assertTrue(shows(() -> currentPage(activity), "Second titre"));
        assertTrue(shows(() -> currentPage(activity), "Second corps"));
        // drawn on a phone, the title shows on the page and the body below it as the page scrolls
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(currentPage(activity).findViewById(R.id.article_title)));
        View body = currentPage(activity).findViewById(R.id.container_dynamic_content);
        currentPage(activity).findViewById(R.id.scroll_view).scrollTo(0, body.getTop());
        TestHost.draw(activity);
        ArrayList<View> paragraph = new ArrayList<>();
        body.findViewsWithText(paragraph, "Second corps", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(TestHost.onScreen(paragraph.get(0)));
        TextView next = currentPage(activity).findViewById(R.id.serie_next_episode_title);
        currentPage(activity).findViewById(R.id.scroll_view).scrollTo(0, currentPage(activity).findViewById(R.id.serie_next_episode_layout).getTop());
        TestHost.draw(activity);
        assertTrue("Épisode suivant".contentEquals(next.getText()) && TestHost.onScreen(next));
        activity.pager.setCurrentItem(activity.pager.getCurrentItem() - 1);
        assertTrue(shows(() -> currentPage(activity), "Premier titre"));
    }

    /** A long article read a little way down is not yet counted read; scrolled to its end, it is. */
    @Test
    public void longArticleCountsReadAtItsEnd() {
        StringBuilder parts = new StringBuilder("[{\"type\":\"PARAGRAPH\",\"text\":\"Ligne 0\"}");
        for (int i = 1; i < 80; i++) parts.append(",{\"type\":\"PARAGRAPH\",\"text\":\"Ligne ").append(i).append("\"}");
        store("r1", "Long article", parts.append("]").toString());
        ArticleActivity activity = open("r1", "r1");
        assertTrue(shows(() -> currentPage(activity), "Ligne 79"));
        TestHost.draw(activity);
        ArticleFragment3 page = (ArticleFragment3) activity.pagerAdapter.f(activity.pager, activity.pager.getCurrentItem());
        View scroll = page.requireView().findViewById(R.id.scroll_view);
        for (int y : new int[] {300, 100_000}) {
            scroll.scrollTo(0, y);
            // as the window does on its next frame after a scroll
            ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
            assertEquals("read at " + scroll.getScrollY(), y > 300, page.articleFinished);
        }
    }

    /** The cross links the server names show on the drawn page, the fourth in-content one behind "more"; a link's tap opens it. */
    @Test
    public void crossLinksShowAndOpenTheirPage() {
        String link = "{\"title\":\"%s\",\"url\":\"https://paper.example/%s\",\"position\":\"%s\"}";
        answers.put("crosslinking", "{\"data\":{\"crosslinking\":[" + String.format(link, "Lien suivant", "x1", "AFTER_FIRST_PARAGRAPH")
                + "," + String.format(link, "Banniere 1", "b1", "IN_CONTENT") + "," + String.format(link, "Banniere 2", "b2", "IN_CONTENT")
                + "," + String.format(link, "Banniere 3", "b3", "IN_CONTENT") + "," + String.format(link, "Banniere 4", "b4", "IN_CONTENT") + "]}}");
        store("x0", "Avec liens", paragraph("Corps"));
        ArticleActivity activity = open("x0", "x0");
        assertTrue(shows(() -> currentPage(activity), "Lien suivant"));
        View title = currentPage(activity).findViewById(R.id.article_cross_link_title);
        TestHost.draw(activity);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        currentPage(activity).findViewById(R.id.scroll_view).scrollBy(0, at[1] - 400);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(title));
        assertTrue(shows(() -> currentPage(activity), "Banniere 3"));
        View more = currentPage(activity).findViewById(R.id.crosslink_special_not_visible_items);
        assertFalse(more.isShown());
        currentPage(activity).findViewById(R.id.crosslink_special_more).performClick();
        assertTrue(shows(() -> more, "Banniere 4"));
        currentPage(activity).findViewById(R.id.article_cross_link_clickable).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().toUri(0).contains("paper.example/x1"));
    }

    /** The cross links' dots over a row a pixel wider than its scroller mark the first link, then at the end the last. */
    @Test
    public void crossLinkDotsFollowAShortScroll() {
        HorizontalScrollView scroll = new HorizontalScrollView(host);
        scroll.addView(new View(host));
        LinearLayout dots = new LinearLayout(host);
        for (int i = 0; i < 3; i++) dots.addView(new View(host));
        scroll.layout(0, 0, 1000, 100);
        scroll.getChildAt(0).layout(0, 0, 1001, 100);
        ScrollIndicatorListener listener = new ScrollIndicatorListener(scroll, dots);
        listener.onScrollChanged();
        assertTrue(dots.getChildAt(0).isSelected());
        scroll.scrollTo(1, 0);
        listener.onScrollChanged();
        assertTrue(dots.getChildAt(2).isSelected());
    }

    @Test
    public void bodyPhotoTapOpensTheGallery() {
        store("b1", "Avec photo", "[{\"type\":\"PARAGRAPH\",\"text\":\"Intro\"},{\"type\":\"PHOTO\",\"image\":{\"url\":\"https://paper.example/p1.jpg\"},\"caption\":\"Sa légende\",\"credit\":\"Auteur\"}]");
        ArticleActivity activity = open("b1", "b1");
        assertTrue(shows(() -> currentPage(activity), "Sa légende"));
        activity.findViewById(R.id.image_clickable).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaporamaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("b1", started.getStringExtra("article_id"));
        assertEquals("https://paper.example/p1.jpg", started.getStringExtra("url"));
    }

    /** Signed in, the bookmark stores the favourite, sends it to the account and keeps the server's id for it. */
    @Test
    public void bookmarkSavesTheArticleAsFavourite() throws Exception {
        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, true, 0);
        answers.put("mutations/graphql", "{\"data\":{\"favoriteMutations\":{\"add\":{\"list\":{\"elements\":[{\"id\":\"srv1\",\"graphId\":\"f1\"}]}}}}}");
        ExecutorService pool = TestHost.startWorkManager();
        // the host's network is up but not validated, which holds back work that needs the network
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
        store("f1", "A garder", paragraph("Corps"));
        ArticleActivity activity = open("f1", "f1");
        assertTrue(shows(() -> currentPage(activity), "A garder"));
        while (shadowOf(activity).getNextStartedService() != null) { }
        currentPage(activity).findViewById(R.id.article_new_favourite).performClick();

        Intent request;
        do request = shadowOf(activity).getNextStartedService(); while (request != null && !request.hasExtra("article_favourite"));
        assertTrue(request.getBooleanExtra("article_favourite", false));
        Robolectric.buildIntentService(ArticleDatabaseService.class, request).create().get().onHandleIntent(request);
        try (Cursor row = ReaderDatabase.taskExecutor.create(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT favourite_timestamp FROM article WHERE _id = ?", new String[]{"f1"})) {
            assertTrue(row.moveToFirst() && row.getLong(0) > 0);
        }
        // the worker starts from the main thread
        for (int i = 0; i < 100 && !"srv1".equals(stored("favourite_server_id", "f1")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(50_000_000L);
        }
        pool.shutdownNow();
        assertTrue(asked.contains("/mutations/graphql"));
        assertEquals("srv1", stored("favourite_server_id", "f1"));
    }

    private static String stored(String column, String id) {
        try (Cursor row = ReaderDatabase.taskExecutor.create(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM article WHERE _id = ?", new String[]{id})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** The gift pop-in shows the quota the gateway answers, drawn on the main thread; with none left, no send button. */
    @Test
    public void giftPopInShowsTheRemainingQuota() {
        AppConstants.currentArticleId = "token1";
        answers.put("v1/articles/quota", "{\"data\":{\"quota\":0,\"maxQuota\":5}}");
        store("g1", "A offrir", paragraph("Corps"));
        ArticleActivity activity = open("g1", "g1");
        assertTrue(shows(() -> currentPage(activity), "A offrir"));
        currentPage(activity).findViewById(R.id.article_bottom_offer).performClick();
        assertTrue(shows(() -> currentPage(activity).findViewById(R.id.article_offer_remaining), "0/5"));
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(currentPage(activity).findViewById(R.id.article_offer_close)));
        assertFalse(TestHost.onScreen(currentPage(activity).findViewById(R.id.article_offer_share_clickable)));
    }

    /** A tap on the read-aloud words under the title plays the article; the page stays up, its mini player's progress ticking. */
    @Test
    public void readAloudWordsPlayTheArticle() throws Exception {
        String audio = MusicServiceTest.silentWav(RuntimeEnvironment.getApplication(), 10);
        store("t1", "A ecouter", paragraph("Corps") + ",\"articleTtsInfo\":{\"url\":\"" + audio + "\",\"duration\":10}");
        ArticleActivity activity = open("t1", "t1");
        assertTrue(shows(() -> currentPage(activity), "Écouter l'article (0 min 10 s)"));
        TestHost.draw(activity);
        View words = currentPage(activity).findViewById(R.id.article_details_tts_text);
        int[] at = new int[2];
        words.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + words.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's platform session relays nothing: the service is handed the page's play command, the page what the session then holds.
        assertEquals("t1", PlayerConstants.currentMediaId);
        MusicService service = TestHost.mediaService;
        service.mediaSessionConnector.playbackPreparer.onPlayFromMediaId(new Bundle(), PlayerConstants.currentMediaId, true);
        for (int i = 0; i < 100 && !service.currentPlayer.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(50_000_000L);
        }
        Object session = ReflectionHelpers.getField(service.mediaSessionConnector.mediaSession, "mImpl");
        MediaControllerHolder page = ((ArticleFragment3) activity.pagerAdapter.f(activity.pager, activity.pager.getCurrentItem())).ttsController;
        page.nowPlaying.setValue(ReflectionHelpers.getField(session, "mMetadata"));
        page.playbackState.setValue(ReflectionHelpers.getField(session, "mPlaybackState"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ProgressBar progress = currentPage(activity).findViewById(R.id.small_player_progress);
        assertTrue(progress.getProgress() >= 2 && progress.isShown() && !activity.isFinishing());
        service.currentPlayer.stop();
    }

    /** The account-sharing pop-in: a signed-in account whose capping is on says hello as the app starts, and a blocked answer shows the pop-in; "continue reading here" asks the capping service, and an unblocked answer hides it. */
    @Test
    public void cappingPopInClosesWhenTheServiceUnblocks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit().putString("fr.fentefen.lefigarov3.settings.agora_token", "tok1")
                .putString("fr.fentefen.lefigarov3.settings.user_logged_new", ConfigHolder.DEFAULT_CONFIG.toJson(new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, true, 1))).commit();
        app.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit().putString("fr.fentefen.lefigarov3.data.device_id", "dev1")
                .putString("fr.fentefen.lefigarov3.data.configuration_file", "{\"isCappingModalEnabled\":true}").commit();
        answers.put("configuration.json", "{\"isCappingModalEnabled\":true}");
        // the stored device id, as the push registration loads it when the application starts
        AppConstants.accessToken = "dev1";
        answers.put("v1/hello/u1/dev1", "{\"blocked\":true}");
        answers.put("v1/ping/u1/dev1", "{\"blocked\":false}");
        ExecutorService pool = TestHost.startWorkManager();
        LeFenbelixApplication.isInitialized = false;
        store("c1", "Partage", paragraph("Corps"));
        ArticleActivity activity = open("c1", "c1");
        View popIn = activity.findViewById(R.id.article_capping_top_layout);
        for (int i = 0; i < 100 && popIn.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(50_000_000L);
        }
        pool.shutdownNow();
        assertTrue(asked.contains("/v1/hello/u1/dev1"));
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(activity.findViewById(R.id.article_capping_button)));
        activity.findViewById(R.id.article_capping_button).performClick();
        for (int i = 0; i < 100 && AppConstants.isTrackingEnabled; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(50_000_000L);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asked.contains("/v1/ping/u1/dev1"));
        assertEquals(View.GONE, popIn.getVisibility());
    }

    @Test
    public void liveArticleListsItsPosts() {
        long now = System.currentTimeMillis();
        Article live = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class, "{\"id\":\"l1\",\"title\":\"Direct titre\",\"type\":\"LIVE\",\"provider\":\"FENBELIX_LIVE_TEXT_V1\",\"url\":\"https://paper.example/l1\","
                + "\"postsData\":{\"externalId\":\"l1\",\"version\":\"1\",\"posts\":["
                + "{\"id\":\"p2\",\"title\":\"Fait important\",\"timestamp\":" + now + ",\"postImportance\":\"IMPORTANT\",\"pictograms\":[],\"body\":[{\"type\":\"PARAGRAPH\",\"text\":\"Corps du second\"}]},"
                + "{\"id\":\"p1\",\"title\":\"Premier point\",\"timestamp\":" + (now - 60000) + ",\"postImportance\":\"NORMAL\",\"pictograms\":[],\"body\":[{\"type\":\"PARAGRAPH\",\"text\":\"Corps du premier\"}]}]}}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, live.getContentValues(now));
        ArticleActivity activity = open("l1", "l1");
        assertTrue(shows(() -> currentPage(activity), "Direct titre"));
        // the important post heads the summary above the list, and both posts are listed
        assertTrue(shows(() -> currentPage(activity).findViewById(R.id.live_summary_visible), "Fait important"));
        // drawn on a phone, the first post shows with its share button
        TestHost.draw(activity);
        ArrayList<View> title = new ArrayList<>();
        currentPage(activity).findViewById(R.id.article_recycler).findViewsWithText(title, "Premier point", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(TestHost.onScreen(title.get(0)) && TestHost.onScreen(((View) title.get(0).getParent()).findViewById(R.id.live_post_share)));
        // the summary follows the live page's title with no empty texts between them
        View summary = currentPage(activity).findViewById(R.id.live_summary);
        assertTrue(TestHost.onScreen(summary) && summary.getTop() == ((View) summary.getParent()).findViewById(R.id.article_title).getBottom());
        assertTrue(shows(() -> laidOut(currentPage(activity).findViewById(R.id.article_recycler)), "Fait important"));
        assertTrue(shows(() -> laidOut(currentPage(activity).findViewById(R.id.article_recycler)), "Premier point"));
        assertTrue(shows(() -> laidOut(currentPage(activity).findViewById(R.id.article_recycler)), "Corps du premier"));
    }

    private static String livePost(String id, String title, long time) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"timestamp\":" + time + ",\"postImportance\":\"STANDARD\",\"pictograms\":[],\"body\":[],\"status\":\"CREATED\"}";
    }

    /** An open live page fetches its resource and the posts since its version, lists the new post and keeps refreshing. */
    @Test
    public void livePageFetchesItsNewPostsAndKeepsRefreshing() throws Exception {
        long now = System.currentTimeMillis();
        String live = "\"id\":\"l2\",\"url\":\"https://paper.example/l2\",\"provider\":\"FENBELIX_LIVE_TEXT_V1\",\"liveStatus\":\"LIVE\",\"postsData\":{\"externalId\":\"x2\",\"version\":\"1\",\"posts\":[" + livePost("p1", "Premier point", now - 60000) + "]}";
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI,
                ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class, "{\"title\":\"Direct suivi\",\"type\":\"LIVE\"," + live + "}").getContentValues(now));
        answers.put("resourceByUrl", "{\"data\":{\"resource\":{\"__typename\":\"Live\",\"headline\":\"Direct suivi\"," + live + "}}}");
        answers.put("getLivePosts", "{\"data\":{\"getPosts\":{\"version\":\"2\",\"status\":\"LIVE\",\"updatedPosts\":[" + livePost("p2", "Nouveau point", now) + "]}}}");
        ExecutorService pool = TestHost.startWorkManager();
        ArticleActivity activity = open("l2", "l2");
        assertTrue(shows(() -> laidOut(currentPage(activity).findViewById(R.id.article_recycler)), "Nouveau point"));
        pool.shutdownNow();
        assertTrue(asked.stream().anyMatch(uri -> uri.contains("getLivePosts")));
        ArticleFragment3 page = (ArticleFragment3) activity.pagerAdapter.f(activity.pager, activity.pager.getCurrentItem());
        assertTrue(page.scrollHandler.hasCallbacks(page.timerRunnable));
    }

    /** A live match page asks the match and shows both teams in its widget. */
    @Test
    public void liveMatchPageShowsBothTeams() throws Exception {
        String live = "\"id\":\"m1\",\"url\":\"https://paper.example/m1\",\"provider\":\"FENBELIX_LIVE_TEXT_V1\",\"liveStatus\":\"LIVE\",\"liveMeta\":{\"matchId\":\"m1\",\"sportId\":\"football\"},"
                + "\"postsData\":{\"externalId\":\"m1\",\"version\":\"1\",\"posts\":[]}";
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI,
                ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class, "{\"title\":\"Match en direct\",\"type\":\"LIVE\"," + live + "}").getContentValues(System.currentTimeMillis()));
        answers.put("resourceByUrl", "{\"data\":{\"resource\":{\"__typename\":\"Live\",\"headline\":\"Match en direct\"," + live + "}}}");
        answers.put("teamSportMatchLight", "{\"data\":{\"match\":{\"id\":\"m1\",\"teamSportType\":\"FOOTBALL\",\"status\":\"LIVE\",\"homeTeam\":{\"name\":\"PSG\"},\"awayTeam\":{\"name\":\"OM\"},"
                + "\"homeTeamEvents\":{\"score\":2},\"awayTeamEvents\":{\"score\":1}}}}");
        ExecutorService pool = TestHost.startWorkManager();
        ArticleActivity activity = open("m1", "m1");
        // the page asks the score a second after it has its live posts
        for (int i = 0; i < 100 && asked.stream().noneMatch(uri -> uri.contains("teamSportMatchLight")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            LockSupport.parkNanos(50_000_000L);
        }
        pool.shutdownNow();
        assertTrue(shows(() -> currentPage(activity).findViewById(R.id.widget_top_layout), "PSG"));
        assertTrue(shows(() -> currentPage(activity).findViewById(R.id.widget_top_layout), "OM"));
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(currentPage(activity).findViewById(R.id.article_details_live_match_inner_home_flag)));
    }

    /** The date under the title says "le" once for another day, and only "à" and the time for today, updated or not; a quarter past midnight reads 00:15. */
    @Test
    public void dateLineSaysTheDayOnce() {
        long day = java.time.LocalDateTime.of(2025, 12, 17, 8, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), now = System.currentTimeMillis();
        long early = java.time.LocalDate.now().atTime(0, 15).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        String time = new java.text.SimpleDateFormat("HH:mm").format(now);
        store("d1", "Hier", paragraph("Corps") + ",\"createdTimestamp\":" + day);
        store("d2", "Revu", paragraph("Corps") + ",\"createdTimestamp\":" + day + ",\"modifiedTimestamp\":" + now);
        store("d3", "Ce jour", paragraph("Corps") + ",\"createdTimestamp\":" + early);
        ArticleActivity activity = open("d1", "d1", "d2", "d3");
        for (String[] page : new String[][] {{"Hier", "Publié le 17/12/2025 à 08:00"}, {"Revu", "Publié le 17/12/2025 à 08:00, mis à jour à " + time}, {"Ce jour", "Publié à 00:15"}}) {
            assertTrue(shows(() -> currentPage(activity), page[0]));
            assertEquals(page[1], ((TextView) currentPage(activity).findViewById(R.id.article_date)).getText().toString());
            activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1);
        }
    }

    @Test
    public void bylineKeepsASpaceBetweenItsSigners() {
        store("s1", "Signé", paragraph("Corps") + ",\"byLine\":\"Ann Lee, Bob Ray\",\"structuredSignature\":[{\"firstName\":\"Ann\",\"lastName\":\"Lee\"},{\"firstName\":\"Bob\",\"lastName\":\"Ray\"}]");
        ArticleActivity activity = open("s1", "s1");
        assertTrue(shows(() -> currentPage(activity), "Signé"));
        assertEquals("Ann Lee Bob Ray", ((TextView) currentPage(activity).findViewById(R.id.article_authors)).getText().toString().trim());
    }

    @Test
    public void summaryListsTheArticleHeadings() {
        Article article = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class, "{\"id\":\"h1\",\"title\":\"Avec sommaire\",\"url\":\"https://paper.example/h1\",\"isTableOfContentsEnabled\":true,\"parts\":[{\"type\":\"HEADING\",\"text\":\"Premier intertitre\",\"showHeaderInSummary\":true},{\"type\":\"PARAGRAPH\",\"text\":\"Texte\"},"
                + "{\"type\":\"HEADING\",\"text\":\"Second intertitre\",\"showHeaderInSummary\":true}]}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, article.getContentValues(System.currentTimeMillis()));
        ArticleActivity activity = open("h1", "h1");
        assertTrue(shows(() -> currentPage(activity).findViewById(R.id.article_details_summary_visible_items), "Premier intertitre"));
        assertTrue(shows(() -> currentPage(activity).findViewById(R.id.article_details_summary_visible_items), "Second intertitre"));
    }

    /** A recipe page lists its ingredients and its steps, and the recipes of its related theme below them; its running timer's bar closes. */
    @Test
    public void recipeListsItsIngredientsAndSteps() {
        RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit().putString("fr.fentefen.lefigarov3.settings.recipe_timer",
                "{\"id\":\"r1\",\"title\":\"Tarte\",\"step\":\"Cuire\",\"endTime\":" + (System.currentTimeMillis() + 600000) + ",\"timeSet\":600}").commit();
        answers.put("recipes_persistent", "{\"data\":{\"recipes\":{\"elements\":[{\"title\":\"Clafoutis\",\"url\":\"https://paper.example/r2\"}]}}}");
        Article recipe = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class, "{\"id\":\"r1\",\"type\":\"RECIPE\",\"title\":\"Tarte\",\"url\":\"https://paper.example/r1\",\"recipe\":{\"totalTime\":3600,\"prepTime\":1200,\"relatedRecipes\":[{\"slug\":\"desserts\",\"title\":\"Desserts\"}],"
                + "\"ingredients\":[{\"title\":\"Pate\",\"ingredients\":[\"200 g de farine\"]}],\"instruction\":[{\"title\":\"Etape\",\"items\":[{\"type\":\"PARAGRAPH\",\"text\":\"Melanger la farine.\"}]}]}}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, recipe.getContentValues(System.currentTimeMillis()));
        ArticleActivity activity = open("r1", "r1");
        assertTrue(shows(() -> currentPage(activity).findViewById(R.id.recipe_ingredients), "200 g de farine"));
        assertTrue(shows(() -> currentPage(activity).findViewById(R.id.recipe_preparation), "Melanger la farine."));
        View related = currentPage(activity).findViewById(R.id.recipe_thematics_full_layout);
        assertTrue(shows(() -> related, "Clafoutis"));
        TestHost.draw(activity);
        currentPage(activity).findViewById(R.id.scroll_view).scrollTo(0, related.getTop());
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(related.findViewById(R.id.recipe_thematic_header)));
        View close = currentPage(activity).findViewById(R.id.recipe_timer_top_close);
        assertTrue(TestHost.onScreen(close));
        close.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, currentPage(activity).findViewById(R.id.recipe_timer_top_layout).getVisibility());
    }

    /** The home downloaded at the start holds recipes: a recipe card opens its times, ingredient groups, numbered steps, advice and votes; one sent without its recipe shows its title. */
    @Test
    public void homeRecipeCardOpensItsRecipe() throws Exception {
        String step = "{\"title\":\"%s\",\"items\":" + paragraph("%s") + "}";
        String recipe = "{\"totalTime\":3600,\"prepTime\":1200,\"cookTime\":2400,\"rating\":4,\"voteCount\":12,\"advice\":" + paragraph("Servir tiede.")
                + ",\"ingredients\":[{\"title\":\"Pate\",\"ingredients\":[\"200 g de farine\"]},{\"title\":\"Garniture\",\"ingredients\":[\"4 pommes\"]}],\"instruction\":["
                + String.format(step, "Petrir", "Melanger la farine.") + "," + String.format(step, "Garnir", "Couper les pommes.") + "," + String.format(step, "Cuire", "Enfourner.") + "]}";
        String card = "{\"__typename\":\"Link\",\"resource\":{\"__typename\":\"Recipe\",\"id\":\"%s\",\"url\":\"https://paper.example/%1$s\",\"headline\":\"%s\"%s}}";
        answers.put("section_persistent", "{\"data\":{\"section\":{\"ranking\":{\"elements\":["
                + String.format(card, "r5", "Tarte aux pommes", ",\"recipe\":" + recipe) + "," + String.format(card, "r6", "Recette sans fiche", "") + "]}}}}");
        ExecutorService pool = TestHost.startWorkManager();
        MainActivity main = startHome();
        ArticleActivity page = openFromHome(main, "Tarte aux pommes");
        pool.shutdownNow();
        for (String text : new String[]{"1h", "20min", "40min", "Garniture :", "4 pommes", "Enfourner.", "Servir tiede.", "(12 avis)"}) {
            assertTrue(text, shows(() -> currentPage(page), text));
        }
        assertEquals(2, ((ViewGroup) currentPage(page).findViewById(R.id.recipe_ingredients_layout)).getChildCount());
        assertEquals(3, ((ViewGroup) currentPage(page).findViewById(R.id.recipe_preparation_layout)).getChildCount());
        assertTrue(shows(() -> currentPage(page).findViewById(R.id.recipe_preparation_layout), "03"));
        // the header's five stars are drawn, as many lit as the rating of 4
        TestHost.draw(page);
        int lit = 0;
        for (int star : new int[]{R.id.recipe_star_top_1, R.id.recipe_star_top_2, R.id.recipe_star_top_3, R.id.recipe_star_top_4, R.id.recipe_star_top_5}) {
            assertTrue(TestHost.onScreen(currentPage(page).findViewById(star)));
            lit += currentPage(page).findViewById(star).isSelected() ? 1 : 0;
        }
        assertEquals(4, lit);
        ArticleActivity bare = openFromHome(main, "Recette sans fiche");
        assertTrue(shows(() -> currentPage(bare).findViewById(R.id.article_title), "Recette sans fiche"));
    }

    /** A home resource naming its series is drawn as a series card (episode number, series title) whose Partager and Favori work; its page shows the series block. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeSerieCardAndPageShowTheSeries() throws Exception {
        answers.put("section_persistent", "{\"data\":{\"section\":{\"ranking\":{\"elements\":[{\"__typename\":\"Link\",\"resource\":{\"__typename\":\"Article\",\"id\":\"e2\","
                + "\"url\":\"https://paper.example/e2\",\"headline\":\"Second episode\",\"serie\":{\"title\":\"Grande serie\",\"number\":2,\"url\":\"https://paper.example/serie\"}}}]}}}}");
        ExecutorService pool = TestHost.startWorkManager();
        MainActivity main = startHome();
        ArticleActivity page = openFromHome(main, "Second episode");
        pool.shutdownNow();
        assertTrue(shows(() -> currentPage(page).findViewById(R.id.serie_topic_layout), "Grande serie"));
        TestHost.draw(page);
        for (int id : new int[]{R.id.article_serie_title, R.id.article_details_serie_number, R.id.serie_topic}) {
            assertTrue(TestHost.onScreen(currentPage(page).findViewById(id)));
        }
        assertEquals("2", ((TextView) currentPage(page).findViewById(R.id.article_details_serie_number)).getText().toString());
        View card = homeCard(main, "Second episode"), favourite = card.findViewById(R.id.favourite);
        TestHost.draw(main);
        assertTrue(TestHost.onScreen(card.findViewById(R.id.serie_number)) && TestHost.onScreen(card.findViewById(R.id.topic_serie_title)));
        assertEquals("Grande serie", ((TextView) card.findViewById(R.id.topic_serie_title)).getText().toString());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        assertTrue(TestHost.tap(main, favourite));
        Intent save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(ArticleDatabaseService.class, save).create().get().onHandleIntent(save);
        assertTrue(BookletRepository.isFavourite(main, "e2") && favourite.isSelected());
        assertTrue(TestHost.tap(main, card.findViewById(R.id.share)));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /** On a series episode opened from the home, the first tap on "Tous les épisodes" shows the series' episodes in place of the spinner. */
    @Test
    public void firstTapOnAllEpisodesShowsThem() throws Exception {
        ArticleActivity page = allEpisodesShown();
        assertFalse(currentPage(page).findViewById(R.id.serie_spinner).isShown());
    }

    /** A series episode opened from the home, on which a tap on "Tous les épisodes" has shown the series' episodes. */
    private ArticleActivity allEpisodesShown() throws Exception {
        String episode = "{\"__typename\":\"Link\",\"resource\":{\"__typename\":\"Article\",\"id\":\"%s\",\"url\":\"https://paper.example/%1$s\",\"headline\":\"%s\","
                + "\"serie\":{\"title\":\"Grande serie\",\"number\":%s,\"url\":\"https://paper.example/serie\"}}}";
        answers.put("section_persistent", "{\"data\":{\"section\":{\"ranking\":{\"elements\":[" + String.format(episode, "e2", "Second episode", 2) + "]}}}}");
        answers.put("topic_persistent", "{\"data\":{\"topic\":{\"layout\":\"EDITORIAL_SERIE\",\"headline\":\"Grande serie\",\"url\":\"https://paper.example/serie\",\"ranking\":{\"elements\":["
                + String.format(episode, "e1", "Premier episode", 1) + "," + String.format(episode, "e2", "Second episode", 2) + "]}}}}");
        ExecutorService pool = TestHost.startWorkManager();
        ArticleActivity page = openFromHome(startHome(), "Second episode");
        pool.shutdownNow();
        assertTrue(shows(() -> currentPage(page).findViewById(R.id.serie_topic_layout), "Grande serie"));
        assertTrue(TestHost.tap(page, currentPage(page).findViewById(R.id.serie_topic_more)));
        View episodes = currentPage(page).findViewById(R.id.serie_recycler_view);
        assertTrue(shows(() -> { TestHost.draw(page); return episodes; }, "Premier episode"));
        return page;
    }

    /** An episode that a finger on its card opens in place covers the page beneath: where that page's card is, the screen draws as it does without that page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void episodeOpenedInPlaceCoversThePageBeneath() throws Exception {
        ArticleActivity page = allEpisodesShown();
        answers.put("resourceByUrl", "{\"data\":{\"resource\":{\"__typename\":\"Article\",\"id\":\"e1\",\"url\":\"https://paper.example/e1\",\"headline\":\"Premier episode\"}}}");
        ArrayList<View> card = new ArrayList<>();
        currentPage(page).findViewById(R.id.serie_recycler_view).findViewsWithText(card, "Premier episode", View.FIND_VIEWS_WITH_TEXT);
        ExecutorService pool = TestHost.startWorkManager();
        assertTrue(TestHost.tap(page, card.get(0)));
        assertTrue(shows(() -> page.findViewById(R.id.fragment_container), "Premier episode"));
        pool.shutdownNow();
        Bitmap over = TestHost.drawn(page, card.get(0));
        page.pager.setVisibility(View.INVISIBLE);
        assertTrue(over.sameAs(TestHost.drawn(page, card.get(0))));
    }

    /** A long live with the magazine layout in a section, opened from the home, shows its title in the magazine header, its posts and, at the end of its list, the section's suggested article. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeMagazineLiveShowsItsTitleAndPosts() throws Exception {
        StringBuilder posts = new StringBuilder(livePost("p1", "Premier point", System.currentTimeMillis()));
        for (int i = 2; i <= 20; i++) posts.append(',').append(livePost("p" + i, "Point " + i, System.currentTimeMillis() - i * 60000L));
        String live = "\"__typename\":\"Live\",\"id\":\"l9\",\"url\":\"https://paper.example/l9\",\"headline\":\"Direct grand format\",\"layout\":\"MAGAZINE\",\"provider\":\"FENBELIX_LIVE_TEXT_V1\",\"liveStatus\":\"LIVE\","
                + "\"breadcrumb\":[{\"resource\":{\"id\":\"sec1\",\"name\":\"Culture\"}}],\"postsData\":{\"externalId\":\"l9\",\"version\":\"1\",\"posts\":[" + posts + "]}";
        answers.put("section_persistent", "{\"data\":{\"section\":{\"ranking\":{\"elements\":[{\"__typename\":\"Link\",\"resource\":{" + live + "}}]}}}}");
        answers.put("resourceByUrl", "{\"data\":{\"resource\":{" + live + "}}}");
        answers.put("suggestedResources", "{\"data\":{\"suggestedResources\":[{\"title\":\"A lire ensuite\",\"url\":\"https://paper.example/m2\"}]}}");
        ExecutorService pool = TestHost.startWorkManager();
        ArticleActivity page = openFromHome(startHome(), "Direct grand format");
        RecyclerView list = currentPage(page).findViewById(R.id.article_recycler);
        assertTrue(shows(() -> list, "Premier point"));
        pool.shutdownNow();
        TestHost.draw(page);
        TextView title = list.findViewById(R.id.article_magazine_title);
        assertTrue(TestHost.onScreen(title) && "Direct grand format".contentEquals(title.getText()));
        // at the list's end, once the favourite tooltip that reading brings up is closed, the suggestion's title below its screen-tall image
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(TestHost.tap(page, currentPage(page).findViewById(R.id.single_favourite_tooltip_pop_up_button)));
        TestHost.draw(page);
        TextView suggested = list.findViewById(R.id.suggested_article_title);
        assertTrue("A lire ensuite".contentEquals(suggested.getText()) && TestHost.onScreen(suggested));
    }

    /** A magazine article from the home shows its title in the magazine header and, at its end, its section's suggested article, which a tap opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeMagazineShowsItsTitleAndOpensItsSuggestedArticle() throws Exception {
        answers.put("section_persistent", "{\"data\":{\"section\":{\"ranking\":{\"elements\":[{\"__typename\":\"Link\",\"resource\":{\"__typename\":\"Article\",\"id\":\"m1\","
                + "\"url\":\"https://paper.example/m1\",\"headline\":\"Grand format\",\"layout\":\"MAGAZINE\",\"breadcrumb\":[{\"resource\":{\"id\":\"sec1\",\"name\":\"Culture\"}}]}}]}}}}");
        answers.put("suggestedResources", "{\"data\":{\"suggestedResources\":[{\"title\":\"A lire ensuite\",\"url\":\"https://paper.example/m2\"}]}}");
        ExecutorService pool = TestHost.startWorkManager();
        ArticleActivity page = openFromHome(startHome(), "Grand format");
        pool.shutdownNow();
        View suggested = currentPage(page).findViewById(R.id.suggested_article_layout);
        assertTrue(shows(() -> suggested, "A lire ensuite"));
        TestHost.draw(page);
        TextView title = currentPage(page).findViewById(R.id.article_magazine_title);
        assertTrue("Grand format".contentEquals(title.getText()) && TestHost.onScreen(title));
        // the suggestion's title below its screen-tall image, scrolled into view, opens it
        View suggestedTitle = suggested.findViewById(R.id.suggested_article_title);
        currentPage(page).findViewById(R.id.scroll_view).scrollTo(0, suggested.getTop() + suggestedTitle.getTop() - 600);
        while (shadowOf(page).getNextStartedActivity() != null) { }
        assertTrue(TestHost.tap(page, suggestedTitle));
        assertEquals("https://paper.example/m2", shadowOf(page).getNextStartedActivity().getDataString());
    }

    /** The main screen started on a home held by the database, whose ranking the local server gives. */
    private static MainActivity startHome() {
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, "fr.fentefen.lefigarov3_graphql");
        ContentValues home = new ContentValues();
        home.put("_id", 74088L);
        home.put("url", "https://paper.example/");
        home.put("ranking_type", "DEFAULT");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://fr.fentefen.lefigarov3_graphql/category"), home);
        LeFenbelixApplication.isSplashTracked = false;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The home card with this title, once the home's download shows it. */
    private static View homeCard(MainActivity main, String title) {
        ArrayList<View> card = new ArrayList<>();
        for (int i = 0; i < 100 && card.isEmpty(); i++) {
            LockSupport.parkNanos(50_000_000L);
            TestHost.draw(main);
            main.homeFragment.requireView().findViewById(R.id.recycler).findViewsWithText(card, title, View.FIND_VIEWS_WITH_TEXT);
        }
        return (View) card.get(0).getParent();
    }

    /** The page a tap on the home card with this title opens, once the home's download shows the card. */
    private static ArticleActivity openFromHome(MainActivity main, String title) {
        View card = homeCard(main, title);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        card.findViewById(R.id.clickable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(ArticleActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static void storeWithVideoAnd(String id, String tags) {
        Article article = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class, "{\"id\":\"" + id + "\",\"title\":\"Avec video\",\"url\":\"https://paper.example/" + id + "\",\"parts\":" + paragraph("Corps")
                + ",\"mainMedia\":{\"type\":\"VIDEO_FENBELIX\",\"id\":\"vid1\",\"duration\":90,\"image\":{\"url\":\"https://paper.example/v.jpg\"}}," + tags + "}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, article.getContentValues(System.currentTimeMillis()));
    }

    private static Intent tapTag(ArticleActivity activity, String name) {
        ArrayList<View> tag = new ArrayList<>();
        currentPage(activity).findViewsWithText(tag, name, View.FIND_VIEWS_WITH_TEXT);
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        tag.get(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleSectionCategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(name, started.getStringExtra("label"));
        return started;
    }

    @Test
    public void mainVideoShowsItsLengthAndATagOpensItsArticleList() {
        storeWithVideoAnd("v1", "\"tags\":[\"Politique\",\"Economie\"]");
        ArticleActivity activity = open("v1", "v1");
        assertTrue(shows(() -> currentPage(activity).findViewById(R.id.main_video_info), "2 min"));
        assertTrue(shows(() -> currentPage(activity), "Politique"));
        assertTrue(shows(() -> currentPage(activity), "Economie"));
        assertEquals(74094L, tapTag(activity, "Politique").getLongExtra("category_id", 0));
    }

    /** The main video's tap opens the video screen, which plays the HLS stream the server names for the video's id (Retrofit answering on the main thread, as on a device). */
    @Test
    @Config(instrumentedPackages = "retrofit2")
    public void mainVideoTapPlaysTheStreamTheServerNames() throws Exception {
        String vmName = System.setProperty("java.vm.name", "Dalvik");
        server.stop(0);
        server = UnifiedVideoActivityTest.serveVideo("HLS");
        try {
            storeWithVideoAnd("v3", "\"tags\":[]");
            ArticleActivity activity = open("v3", "v3");
            assertTrue(shows(() -> currentPage(activity).findViewById(R.id.main_video_info), "2 min"));
            while (shadowOf(activity).getNextStartedActivity() != null) { }
            currentPage(activity).findViewById(R.id.clickable).performClick();
            UnifiedVideoActivity screen = Robolectric.buildActivity(UnifiedVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            assertTrue(UnifiedVideoActivityTest.playerGetsReady(screen));
            assertTrue(UnifiedVideoActivityTest.requested.toString(), UnifiedVideoActivityTest.requested.contains("/s.aac"));
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    @Test
    public void withKeywordsOnTheTagRowListsKeywordsAndOpensTheKeywordPage() {
        boolean keywords = AppConstants.isPushRegistered;
        AppConstants.isPushRegistered = true;
        try {
            storeWithVideoAnd("v2", "\"keywords\":[{\"id\":\"k1\",\"name\":\"Politique\",\"url\":\"https://paper.example/tag/politique\"}]");
            ArticleActivity activity = open("v2", "v2");
            assertTrue(shows(() -> currentPage(activity), "Politique"));
            Intent started = tapTag(activity, "Politique");
            assertEquals(74112L, started.getLongExtra("category_id", 0));
            assertEquals("https://paper.example/tag/politique", started.getStringExtra("url"));
        } finally {
            AppConstants.isPushRegistered = keywords;
        }
    }

    /** A stored configuration is taken as stored at start-up: a period of 0 between article ads opens the articles with none. */
    @Test
    public void zeroAdPeriodOpensTheArticlesWithoutAds() {
        AppConstants.appConfiguration = ConfigHolder.DEFAULT_CONFIG.fromJson(Configuration.class, "{\"nexusAds\":0}");
        for (int i = 1; i <= 3; i++) store("z" + i, "Titre " + i, paragraph("Corps " + i));
        ArticleActivity activity = open("z1", "z1", "z2", "z3");
        assertEquals(3, activity.pagerItems.size());
    }

    /** The ad page between articles: next and back move to the articles either side. */
    @Test
    public void interstitialNextAndBackMoveBetweenArticles() {
        for (int i = 1; i <= 6; i++) store("n" + i, "Titre " + i, paragraph("Corps " + i));
        ArticleActivity activity = open("n1", "n1", "n2", "n3", "n4", "n5", "n6");
        int ad = activity.pagerItems.indexOf(activity.pagerItems.stream().filter(item -> item instanceof String).findFirst().get());
        activity.pager.setCurrentItem(ad);
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(activity).findViewById(R.id.ads_next).performClick();
        assertEquals(ad + 1, activity.pager.getCurrentItem());
        assertTrue(shows(() -> currentPage(activity), "Titre 4"));
        activity.pager.setCurrentItem(ad);
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(activity).findViewById(R.id.ads_back).performClick();
        assertTrue(shows(() -> currentPage(activity), "Titre 3"));
    }
}
