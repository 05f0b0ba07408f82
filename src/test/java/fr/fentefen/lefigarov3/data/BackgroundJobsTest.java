package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import evdarix.milibrisreader.ReaderDatabase;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.google.android.gms.wearable.MessageEvent;
import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppHelper;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.EventLogger;
import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.ConfigHolder;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.fcm.FcmListenerServiceTest;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.scheduler.IABSyncJob;
import fr.fentefen.lefigarov3.data.wearservices.ListenerService;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.work.GraphQLCleanerWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLFavouriteSynchronizationInitializationWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLFavouriteSynchronizationMainWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLConfigurationWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLDownloadAllWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLMostPopularWorker;
import fr.fentefen.lefigarov3.data.workers.RegisterTokenWorker;
import fr.fentefen.lefigarov3.data.workers.UpdateFCMWorker;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.SplashActivity;
import fr.fentefen.lefigarov3.utils.iab.IabBroadcastReceiver;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Background jobs against the app's servers (pointed at a local server): section refresh, push token and its first update, configuration then download-all, the daily digest, the legacy jobs, the watch's section, clean-up. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    static final String SECTION = "{\"data\":{\"section\":{\"name\":\"Home\",\"ranking\":{\"elements\":[{\"__typename\":\"Link\",\"title\":\"First story\",\"resource\":{\"__typename\":\"Article\",\"id\":\"a1\",\"url\":\"https://www.example.fr/a1\",\"headline\":\"First story\",\"mainMedia\":{\"__typename\":\"Photo\",\"image\":{\"url\":\"https://www.example.fr/a1.jpg\"}}}}]}}}}";
    static final String MOST_POPULAR = "{\"data\":{\"mostPopular\":{\"elements\":[{\"__typename\":\"Article\",\"id\":\"p1\",\"url\":\"https://www.example.fr/p1\",\"headline\":\"Popular story\",\"mainMedia\":{\"__typename\":\"Photo\",\"image\":{\"url\":\"https://www.example.fr/p1.jpg\"}}}]}}}";
    static final String CONFIGURATION = "{\"sections\":[{\"id\":74088,\"serverId\":\"74088\",\"name\":\"A la une\",\"url\":\"https://www.example.fr/\",\"rankingType\":\"DEFAULT\",\"isVisible\":true,\"position\":0}],\"radioUrl\":\"\",\"rankingTypes\":{\"defaultTopicRankingType\":\"DEFAULT\",\"defaultSectionRankingType\":\"DEFAULT\"},\"events\":[],\"policyKeys\":{}}";

    static final String FAVOURITES = "{\"data\":{\"favoriteQueries\":{\"favoriteListByName\":{\"version\":3,\"list\":{\"elements\":[{\"id\":\"srv2\",\"graphId\":\"o2\",\"createdAt\":\"2026-01-02T10:00:00\"}]}}}}}";

    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    /** Each request as path, query and body. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService pool;
    private Application app;

    @Before
    public void startServerAndWork() throws Exception {
        ReaderDatabase.readerInstance = null;
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.add(path);
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            requests.add(path + "?" + query + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.startsWith("/media/ext/")) {
                // The image server answers a resized image with a small real PNG.
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream out = exchange.getResponseBody()) { png.writeTo(out); }
                return;
            }
            byte[] body = (path.endsWith("configuration.json") ? CONFIGURATION : path.contains("fcm") ? "{}"
                    : query.contains("mostPopular") ? MOST_POPULAR : query.contains("favoriteListByName") ? FAVOURITES : SECTION).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, "fr.fentefen.lefigarov3_graphql");
        pool = TestHost.startWorkManager();
    }

    @After
    public void stopServer() {
        server.stop(0);
        pool.shutdownNow();
    }

    static Cursor rows(String table) {
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://fr.fentefen.lefigarov3_graphql/" + table), null, null, null, null);
    }

    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        FcmListenerServiceTest.await(done);
    }

    private WorkInfo.State run(Class<? extends androidx.work.ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        await(() -> WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState().isFinished());
        return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState();
    }

    @Test
    public void sectionRefreshStoresItsArticles() {
        EventLogger.process(74088L, app, "https://www.example.fr/", "DEFAULT");
        Cursor section = rows("section");
        assertEquals(1, section.getCount());
        section.moveToFirst();
        assertEquals(74088L, section.getLong(section.getColumnIndexOrThrow("category_id")));
        assertTrue(section.getString(section.getColumnIndexOrThrow("article_ids")).contains("a1"));
    }

    @Test
    public void storedTokenIsRegistered() throws Exception {
        app.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                .putString("fr.fentefen.lefigarov3.data.token", "tok123")
                .putString("fr.fentefen.lefigarov3.data.device_id", "dev1").commit();
        assertEquals(WorkInfo.State.SUCCEEDED, run(RegisterTokenWorker.class));
        assertEquals(Collections.singletonList("/service/device/fcm/register"), hits);
    }

    /** A registration the device API refuses is not taken as sent: the next run sends it again. */
    @Test
    public void refusedTokenRegistrationIsSentAgain() throws Exception {
        server.removeContext("/");
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        app.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                .putString("fr.fentefen.lefigarov3.data.token", "tok123")
                .putString("fr.fentefen.lefigarov3.data.device_id", "dev1").commit();
        run(RegisterTokenWorker.class);
        run(RegisterTokenWorker.class);
        assertEquals(2, hits.size());
    }

    @Test
    public void configurationThenDownloadAllStoreCategoryAndSection() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, run(GraphQLConfigurationWorker.class));
        assertEquals(1, rows("category").getCount());

        GraphQLDownloadAllWorker.Companion.scheduleWork(Collections.singletonList(74088L));
        await(() -> rows("section").getCount() > 0);
        assertEquals(1, rows("section").getCount());
    }

    @Test
    public void firstTokenUpdateWaitsForAToken() throws Exception {
        SharedPreferences data = app.getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
        assertEquals(WorkInfo.State.SUCCEEDED, run(UpdateFCMWorker.class));
        assertTrue(hits.isEmpty());
        assertFalse(data.getBoolean("fr.fentefen.lefigarov3.data.update_fcm_was_executed", false));

        // The start-up's token registration has read the device id; then the library hands over a token.
        data.edit().putString("fr.fentefen.lefigarov3.data.device_id", "dev1").commit();
        AppHelper.loadDeviceId(app);
        FcmListenerServiceTest.deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok123"));
        await(() -> data.getBoolean("fr.fentefen.lefigarov3.data.update_fcm_was_executed", false));
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("/service/updatefcm") && r.contains("tok123")));
    }

    @Test
    public void dailyDigestStartsWithTheApp() throws Exception {
        // The clock reads 19:00: today's 18:00 passed without a run, so the digest runs at the start.
        TimeZone zone = TimeZone.getDefault();
        int shift = (19 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", shift > 12 ? shift - 24 : shift)));
        try {
            validateNetwork();
            LeFenbelixApplication.isInitialized = false;
            Robolectric.buildActivity(SplashActivity.class).setup();
            await(() -> hasSection(74095L));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertTrue(requests.stream().anyMatch(r -> r.contains("mostPopular")));
        assertTrue(hasSection(74095L));
        // Its first article's image downloads through the image server, so the digest is posted with its title.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        View digest = shadowOf(manager).getAllNotifications().get(0).bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Popular story", ((TextView) digest.findViewById(R.id.title_1)).getText().toString());
    }

    @Test
    public void digestRunAtAQuarterPastMidnightReadsHourZero() throws Exception {
        // The device's clock reads 00:15:00 as the digest runs (its 18:00 run held back past midnight).
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TestHost.zoneWhereClockReads(15 * 60_000L));
        try {
            assertEquals(WorkInfo.State.SUCCEEDED, run(GraphQLMostPopularWorker.class));
        } finally {
            TimeZone.setDefault(zone);
        }
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        View digest = shadowOf(manager).getAllNotifications().get(0).bigContentView.apply(app, new FrameLayout(app));
        assertEquals("00:15", ((TextView) digest.findViewById(R.id.notification_hour)).getText().toString());
    }

    /** The host's active network reads as not validated: it reads as a device's connected network does. */
    private void validateNetwork() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private static boolean hasSection(long categoryId) {
        Cursor section = rows("section");
        while (section.moveToNext()) {
            if (section.getLong(section.getColumnIndexOrThrow("category_id")) == categoryId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void storePurchaseUpdateSyncsPurchases() throws Exception {
        // Billing answers unpaid: a client that never connects, which this test lets the sync query.
        LeFenbelixApplication.billingClient = BillingClient.newBuilder(app).setListener((result, purchases) -> { })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        LeFenbelixApplication.sCanMakePurchase = true;
        try {
            app.sendBroadcast(new Intent(IabBroadcastReceiver.ACTION));
            SharedPreferences settings = app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
            await(() -> settings.contains("fr.fentefen.lefigarov3.settings.subscription_token_used"));
            assertEquals("", settings.getString("fr.fentefen.lefigarov3.settings.subscription_token", null));
        } finally {
            LeFenbelixApplication.billingClient = null;
            LeFenbelixApplication.sCanMakePurchase = false;
        }
    }

    @Test
    public void legacyJobIsMadeByTheAppsJobCreator() {
        IABSyncJob.scheduleJob();
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(IABSyncJob.TAG).iterator().next();
        assertEquals(Job.Result.SUCCESS, new JobProxy.Common(app, new JobCat("test"), request.getJobId()).executeJobRequest(request, null));
    }

    @Test
    public void watchSectionRequestSendsTheArticlesRows() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, run(GraphQLConfigurationWorker.class));
        Robolectric.buildService(ListenerService.class).create().get().onMessageReceived(new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return "/fenbelix_start/download"; }
            public byte[] getData() { return "74088".getBytes(StandardCharsets.UTF_8); }
            public String getSourceNodeId() { return "watch"; }
        });
        // The row's main image is fetched through the image server only when the row carries it.
        await(() -> hits.stream().anyMatch(path -> path.endsWith("/www.example.fr/a1.jpg")));
        assertTrue(hits.stream().anyMatch(path -> path.endsWith("/www.example.fr/a1.jpg")));
    }

    private static String stored(String column, String id) {
        try (Cursor row = ReaderDatabase.taskExecutor.create(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM article WHERE _id = ?", new String[]{id})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Test
    public void cleanerDeletesAnArticleUnreadForEightDays() throws Exception {
        Article old = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class, "{\"id\":\"o1\",\"title\":\"Ancien\",\"url\":\"https://www.example.fr/o1\"}");
        app.getContentResolver().insert(ArticleColumns.CONTENT_URI, old.getContentValues(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L));
        assertEquals("o1", stored("_id", "o1"));
        assertEquals(WorkInfo.State.SUCCEEDED, run(GraphQLCleanerWorker.class));
        assertEquals(null, stored("_id", "o1"));
    }

    /** A signed-in reader's favourites sync: the server's list marks a stored article favourite with the server's id. */
    @Test
    public void favouriteSyncStoresTheServerIdOfAStoredArticle() throws Exception {
        Article stored = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class, "{\"id\":\"o2\",\"title\":\"Suivi\",\"url\":\"https://www.example.fr/o2\"}");
        app.getContentResolver().insert(ArticleColumns.CONTENT_URI, stored.getContentValues(System.currentTimeMillis()));
        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, true, 0);
        AppConstants.currentArticleId = "token1";
        GraphQLFavouriteSynchronizationInitializationWorker.initialized = true;
        try {
            GraphQLFavouriteSynchronizationMainWorker.Companion.scheduleWork(1);
            await(() -> "srv2".equals(stored("favourite_server_id", "o2")));
        } finally {
            AppConstants.currentUser = null;
            AppConstants.currentArticleId = null;
        }
        assertEquals("srv2", stored("favourite_server_id", "o2"));
        assertTrue(Long.parseLong(stored("favourite_timestamp", "o2")) > 0);
    }

    /** A favourite removed while signed out is kept to be sent for the reader who signs in next, whatever the last synced reader had queued. */
    @Test
    public void removalQueuedSignedOutMovesToTheReaderWhoSignsIn() throws Exception {
        app.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit().putString("fr.fentefen.lefigarov3.data.last_user_logged_for_favourite", "u1").commit();
        app.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_add_u1", 0).edit().putLong("o3", 5L).commit();
        app.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_remove_not_logged_user", 0).edit().putString("o3", "srv3").commit();
        boolean favouritesOn = AppConstants.initialized2;
        AppConstants.initialized2 = true;
        AppUtils.loadFavouritesForUser(app, "not_logged_user");
        AppConstants.currentUser = new User("u2", 1, "c@d.e", "C", "D", "cd", 0, null, null, null, true, 0);
        AppConstants.currentArticleId = "token2";
        GraphQLFavouriteSynchronizationInitializationWorker.initialized = true;
        try {
            assertEquals(WorkInfo.State.SUCCEEDED, run(GraphQLFavouriteSynchronizationMainWorker.class));
        } finally {
            AppConstants.currentUser = null;
            AppConstants.currentArticleId = null;
            AppConstants.initialized2 = favouritesOn;
        }
        assertEquals("srv3", app.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_remove_u2", 0).getString("o3", null));
    }
}
