package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.SetPseudoWebViewActivity;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An article's comments (the graphql server is the local one the tests point at): the loaded comments are shown with their author and can be reported. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class CommentsFragmentTest {
    private static final String COMMENTS = "{\"data\":{\"commentsCount\":1,\"comments\":[{\"id\":\"c1\",\"name\":\"Ann\",\"comment\":\"First\",\"timestamp\":1700000000000,\"userType\":1}]}}";
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String vmName;

    @After
    public void stopServer() {
        if (vmName != null) System.setProperty("java.vm.name", vmName);
        server.stop(0);
        AppConstants.currentArticleId = null;
        AppConstants.currentUser = null;
        AppConstants.appConfiguration = new Configuration();
        AppConstants.isAudioPaused = false;
        AppConstants.audioPositionMs = 0;
    }

    /** Opens a stored one-paragraph article from the host, then its comments. */
    private static ArticleActivity openCommentsOfAnArticle(Activity host) {
        Article article = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class,
                "{\"id\":\"p1\",\"title\":\"Titre\",\"url\":\"https://paper.example/p1\",\"parts\":[{\"type\":\"PARAGRAPH\",\"text\":\"Corps\"}]}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, article.getContentValues(System.currentTimeMillis()));
        ArticleActivityHelper.openArticlesActivity(host, 1L, "p1", 0, new String[]{"p1"}, null, null, false);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.openComments(1, article, "article");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void loadedCommentsAreShown() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) reports.add(new String(exchange.getRequestBody().readAllBytes()));
            boolean comments = String.valueOf(exchange.getRequestURI()).contains("operationName=comments");
            byte[] body = (comments ? COMMENTS : "{}").getBytes();
            exchange.sendResponseHeaders(comments ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        CommentsFragment comments = CommentsFragment.newInstance(1, "res1", "T", "http://localhost:18471/a", "news", "article");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, comments).commitNow();
        View root = comments.requireView();
        ViewGroup list = root.findViewById(R.id.comments_layout);
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        assertTrue(shows(list, "Ann"));
        assertTrue(shows(list, "First"));

        list.findViewById(R.id.comment_report).performClick();
        root.findViewById(R.id.comment_signal_send).performClick();
        String report = reports.poll(10, TimeUnit.SECONDS);
        assertTrue(report, report.contains("ReportComment") && report.contains("\"id\":\"c1\""));
    }

    /** Comments kept for subscribers: a reader without a subscription sees the subscribe block at the head of the list; a comment's report reaches the server. */
    @Test
    @Config(instrumentedPackages = "retrofit2")
    public void premiumOnlyCommentsShowTheSubscribeBlock() throws Exception {
        vmName = System.setProperty("java.vm.name", "Dalvik");
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) reports.add(new String(exchange.getRequestBody().readAllBytes()));
            byte[] body = (String.valueOf(exchange.getRequestURI()).contains("commentsWithCommentCount") ? COMMENTS : "{}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Activity host = TestHost.start();
        AppConstants.appConfiguration = ConfigHolder.DEFAULT_CONFIG.deserialize(Configuration.class, "{\"isCommentPremiumOnly\":true}");
        ArticleActivity activity = openCommentsOfAnArticle(host);
        ViewGroup list = activity.getSupportFragmentManager().findFragmentByTag("comments").requireView().findViewById(R.id.comments_layout);
        for (int i = 0; i < 50 && list.findViewById(R.id.premium_create_account) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            TestHost.draw(activity);
        }
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(list.findViewById(R.id.premium_create_account)));
        assertTrue(TestHost.onScreen(list.findViewById(R.id.login_button_connect)));
        // the comment below shows its report button, and no replies line as it has no replies
        assertTrue(TestHost.onScreen(list.findViewById(R.id.comment_report)) && !list.findViewById(R.id.more).isShown());
        list.findViewById(R.id.comment_report).performClick();
        activity.findViewById(R.id.comment_signal_send).performClick();
        String report = reports.poll(10, TimeUnit.SECONDS);
        assertTrue(report, report.contains("ReportComment") && report.contains("\"id\":\"c1\""));
    }

    /** A comment's report that fails after the reader has gone back from the comments is dropped without harm. */
    @Test
    public void aReportFailingAfterLeavingTheCommentsIsDropped() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                reports.add(new String(exchange.getRequestBody().readAllBytes()));
                try { left.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new IllegalStateException(e); }
                exchange.close();
                return;
            }
            byte[] body = (String.valueOf(exchange.getRequestURI()).contains("commentsWithCommentCount") ? COMMENTS : "{}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Activity host = TestHost.start();
        ArticleActivity activity = openCommentsOfAnArticle(host);
        ViewGroup list = activity.getSupportFragmentManager().findFragmentByTag("comments").requireView().findViewById(R.id.comments_layout);
        for (int i = 0; i < 50 && list.findViewById(R.id.comment_report) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.findViewById(R.id.comment_report).performClick();
        activity.findViewById(R.id.comment_signal_send).performClick();
        assertTrue(reports.poll(10, TimeUnit.SECONDS).contains("ReportComment"));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("comments"));
        left.countDown();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** With the half-price offer running, a reader without a subscription sees the offer's block in the premium-only comments. */
    @Test
    @Config(instrumentedPackages = "retrofit2")
    public void premiumOnlyCommentsShowTheHalfPriceOffer() throws Exception {
        vmName = System.setProperty("java.vm.name", "Dalvik");
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            byte[] body = (String.valueOf(exchange.getRequestURI()).contains("commentsWithCommentCount") ? COMMENTS : "{}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Activity host = TestHost.start();
        AppConstants.appConfiguration = ConfigHolder.DEFAULT_CONFIG.deserialize(Configuration.class, "{\"isCommentPremiumOnly\":true}");
        AppConstants.isAudioPaused = true;
        AppConstants.audioPositionMs = System.currentTimeMillis() + 3_600_000L;
        ArticleActivity activity = openCommentsOfAnArticle(host);
        ViewGroup list = activity.getSupportFragmentManager().findFragmentByTag("comments").requireView().findViewById(R.id.comments_layout);
        for (int i = 0; i < 50 && list.findViewById(R.id.restriction_block_half_price) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            TestHost.draw(activity);
        }
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(list.findViewById(R.id.restriction_block_half_price)));
    }

    /** In the article screen, "write" sends a reader without a pseudonym to the pseudonym page; with one, it opens the comment form on top, whose text is posted to the server; once posted, a word says so above the comments. */
    @Test
    @Config(instrumentedPackages = "retrofit2")
    public void writeOpensTheCommentForm() throws Exception {
        vmName = System.setProperty("java.vm.name", "Dalvik");
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (post) reports.add(new String(exchange.getRequestBody().readAllBytes()));
            byte[] added = "{\"data\":{\"addComment\":\"c2\"}}".getBytes();
            exchange.sendResponseHeaders(post ? 200 : 404, post ? added.length : -1);
            if (post) exchange.getResponseBody().write(added);
            exchange.close();
        });
        server.start();
        Activity host = TestHost.start();
        Article article = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class,
                "{\"id\":\"c1\",\"title\":\"Titre\",\"url\":\"https://paper.example/c1\",\"parts\":[{\"type\":\"PARAGRAPH\",\"text\":\"Corps\"}]}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, article.getContentValues(System.currentTimeMillis()));
        AppConstants.currentArticleId = "tok1";
        ArticleActivityHelper.openArticlesActivity(host, 1L, "c1", 0, new String[]{"c1"}, null, null, false);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The article's own comments screen sends a signed-in reader without a pseudonym to the pseudonym page.
        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", null, 0, null, null, null, false, 0);
        activity.openComments(1, article, "article");
        shadowOf(Looper.getMainLooper()).idle();
        // drawn on a phone, the comments screen shows its list under the "write" button
        TestHost.draw(activity);
        View screen = activity.getSupportFragmentManager().findFragmentByTag("comments").requireView();
        assertTrue(TestHost.onScreen(screen.findViewById(R.id.comments_layout)) && !screen.findViewById(R.id.comments_info_layout).isShown());
        assertTrue(TestHost.onScreen(screen.findViewById(R.id.comment_write)));
        screen.findViewById(R.id.comment_write).performClick();
        assertEquals(SetPseudoWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With a pseudonym, the form opens over the comments: drawn on a phone, it shows its text field and its send button.
        AppConstants.currentUser.setUserModerationStatus(1);
        screen.findViewById(R.id.comment_write).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.draw(activity);
        View form = activity.getSupportFragmentManager().findFragmentByTag("post_comments").requireView();
        ViewGroup formContainer = (ViewGroup) form.getParent();
        ViewGroup frame = (ViewGroup) formContainer.getParent();
        // both containers fill the screen: the one drawn later is the one seen
        assertTrue(frame.indexOfChild(formContainer) > frame.indexOfChild(activity.findViewById(R.id.fragment_container)));
        assertTrue(TestHost.onScreen(form.findViewById(R.id.user_text)));
        assertTrue(TestHost.onScreen(form.findViewById(R.id.comments_send)));
        ((EditText) form.findViewById(R.id.user_text)).setText("Bon article");
        form.findViewById(R.id.comments_send_layout).performClick();
        String sent = reports.poll(10, TimeUnit.SECONDS);
        assertTrue(sent, sent.contains("AddComment") && sent.contains("\"text\":\"Bon article\"") && sent.contains("\"token\":\"tok1\""));

        // Once posted, the form closes and the comments screen says so above the list.
        TextView info = screen.findViewById(R.id.comments_info_layout);
        for (int i = 0; i < 50 && !info.isShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(info));
        assertEquals(activity.getString(R.string.comment_post_sent), info.getText().toString());
    }

    /** The server's error answer arriving after the reader left the comments changes nothing: the app goes on. */
    @Test
    @Config(instrumentedPackages = "retrofit2")
    public void errorAnswerAfterLeavingIsIgnored() throws Exception {
        vmName = System.setProperty("java.vm.name", "Dalvik");
        CountDownLatch left = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            byte[] body = "{\"errors\":[{\"message\":\"unavailable\"}]}".getBytes();
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            if (String.valueOf(exchange.getRequestURI()).contains("operationName=comments")) reports.add("answered");
        });
        server.start();
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommentsFragment comments = CommentsFragment.newInstance(1, "res1", "T", "http://localhost:18471/a", "news", "article");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, comments).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(comments).commitNow();
        left.countDown();
        assertEquals("answered", reports.poll(10, TimeUnit.SECONDS));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
