package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.ConfigHolder;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Mistake report, opened from an article page's report button: the report, with its type, the article url and the signed-in reader, goes to the static server. (Closing on the answer is not checked here; the HTTP client answers on the main thread, as on a device.) */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ReportMistakeFragmentTest {
    private HttpServer server;
    private String vmName;

    /** Retrofit answers on the main thread, as on a device. */
    @Before
    public void answerOnTheMainThread() {
        vmName = System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void reset() {
        System.setProperty("java.vm.name", vmName);
        server.stop(0);
        AppConstants.currentUser = null;
        AppConstants.accessToken = null;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void reportIsSentWithTypeArticleAndReader() throws Exception {
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            boolean report = exchange.getRequestURI().getPath().endsWith("/report");
            if (report) requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        Activity host = TestHost.start();
        Article article = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class,
                "{\"id\":\"r1\",\"title\":\"Titre\",\"url\":\"https://paper.example/r1\",\"parts\":[{\"type\":\"PARAGRAPH\",\"text\":\"Corps\"}]}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, article.getContentValues(System.currentTimeMillis()));
        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, false, 0);
        AppConstants.accessToken = "tok1";
        ArticleActivityHelper.openArticlesActivity(host, 1L, "r1", 0, new String[]{"r1"}, null, null, false);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment report = openReport(activity);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(report.requireView().findViewById(R.id.report_mistake_body)) && TestHost.onScreen(report.requireView().findViewById(R.id.report_mistake_send)));
        ((EditText) report.requireView().findViewById(R.id.report_mistake_body)).setText("Une faute");
        report.requireView().findViewById(R.id.report_mistake_send).performClick();

        String sent = requests.poll(10, TimeUnit.SECONDS);
        assertTrue(sent, sent.contains("\"body\":\"Une faute\"") && sent.contains("\"type\":\"orthographe\"") && sent.contains("https://paper.example/r1")
                && sent.contains("\"user_id\":\"u1\"") && sent.contains("\"user_token\":\"tok1\""));
    }

    /** A report the server takes shows the thank-you text over the article. */
    @Test
    public void acceptedReportShowsTheConfirmation() throws Exception {
        ArticleActivity activity = sendReport(new CountDownLatch(1));

        String thanks = activity.getString(R.string.article_signal_error_answer);
        boolean shown = false;
        for (int i = 0; i < 300 && !shown; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, thanks, View.FIND_VIEWS_WITH_TEXT);
            shown = !found.isEmpty();
        }
        assertTrue(shown);
    }

    /** Leaving the form before the server takes the report leaves the article page open and quiet. */
    @Test
    public void leavingBeforeTheAnswerKeepsTheArticle() throws Exception {
        CountDownLatch answered = new CountDownLatch(1);
        ArticleActivity activity = sendReport(answered);
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
    }

    /** Opens an article page, served with its report endpoint, and sends a mistake report from it; {@code answered} counts the server's answer. */
    private ArticleActivity sendReport(CountDownLatch answered) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            boolean report = exchange.getRequestURI().getPath().endsWith("/report");
            byte[] body = "{\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(report ? 200 : 404, report ? body.length : -1);
            if (report) exchange.getResponseBody().write(body);
            exchange.close();
            if (report) answered.countDown();
        });
        server.start();
        Activity host = TestHost.start();
        Article article = ConfigHolder.DEFAULT_CONFIG.deserialize(Article.class,
                "{\"id\":\"r2\",\"title\":\"Titre\",\"url\":\"https://paper.example/r2\",\"parts\":[{\"type\":\"PARAGRAPH\",\"text\":\"Corps\"}]}");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ArticleColumns.CONTENT_URI, article.getContentValues(System.currentTimeMillis()));
        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, false, 0);
        AppConstants.accessToken = "tok1";
        ArticleActivityHelper.openArticlesActivity(host, 1L, "r2", 0, new String[]{"r2"}, null, null, false);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment report = openReport(activity);
        ((EditText) report.requireView().findViewById(R.id.report_mistake_body)).setText("Une faute");
        report.requireView().findViewById(R.id.report_mistake_send).performClick();
        return activity;
    }

    /** Taps the report button until the form opens: the page reads its article off the main thread, and the button waits for it. */
    private static Fragment openReport(ArticleActivity activity) throws InterruptedException {
        Fragment report = null;
        for (int i = 0; i < 300 && report == null; i++) {
            activity.findViewById(R.id.article_more_report_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            report = activity.getSupportFragmentManager().findFragmentByTag("report_mistake");
            if (report == null) Thread.sleep(100);
        }
        return report;
    }
}
