package com.evdarix.onereader.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.session.ReaderSettings;
import com.evdarix.reader.XmlPdfReaderDataSource;

import evdarix.milibrisreader.ArticlesFragment;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.DeviceSaxParserFactory;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The articles screen of a downloaded issue: one page per summary article, opened on the position given; a web article loads its page, a native one shows its title. */
@RunWith(RobolectricTestRunner.class)
public class OneReaderArticlesActivityTest {
    private static final String A = "00000000-0000-0000-0000-00000000000a";
    private static final String B = "00000000-0000-0000-0000-00000000000b";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(DeviceSaxParserFactory.PROPERTY);
    }

    /** Opens the articles screen of a two-page issue written in the temporary folder, on its second article. */
    private OneReaderArticlesActivity openArticles() throws Exception {
        Activity host = TestHost.start();
        System.setProperty(DeviceSaxParserFactory.PROPERTY, DeviceSaxParserFactory.class.getName());
        File issue = folder.getRoot();
        Files.writeString(new File(issue, "material.xml").toPath(), "<document><title>Le Quotidien</title><data>"
                + "<page id=\"1\" width=\"100\" height=\"140\"><hdpage src=\"p1.pdf\"/></page>"
                + "<page id=\"2\" width=\"100\" height=\"140\"><hdpage src=\"p2.pdf\"/></page></data></document>");
        new File(issue, "summary").mkdirs();
        Files.writeString(new File(issue, "summary/summary.json").toPath(), "{\"title\":\"T\",\"number\":\"1\",\"rubrics\":[],"
                + "\"articles\":{\"" + A + "\":{\"title\":\"Premier\",\"page\":1,\"href\":\"../articles/a.html\",\"hrefJson\":\"../articles/a.json\"},"
                + "\"" + B + "\":{\"title\":\"Second\",\"page\":2,\"href\":\"../articles/b.html\"}},"
                + "\"pages\":[{\"page\":1,\"articles\":[\"" + A + "\"]},{\"page\":2,\"articles\":[\"" + B + "\"]}]}");
        new File(issue, "articles").mkdirs();
        Files.writeString(new File(issue, "articles/a.json").toPath(), "{\"title\":\"Le titre\",\"content\":{\"sections\":[{\"items\":["
                + "{\"content_type\":\"x\",\"type\":\"text\",\"content\":\"Bonjour\"}]}]}}");
        ReaderSettings settings = new ReaderSettings();
        XmlPdfReaderDataSource dataSource = new XmlPdfReaderDataSource(settings, null);
        dataSource.init(host, issue.getAbsolutePath());

        OneReaderArticlesActivity activity = Robolectric.buildActivity(OneReaderArticlesActivity.class,
                OneReaderArticlesActivity.newIntent(host, settings, dataSource, 1, null, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void listsTheIssueArticlesFromThePositionGiven() throws Exception {
        OneReaderArticlesActivity activity = openArticles();
        File issue = folder.getRoot();
        ArticlesFragment articles = (ArticlesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.oneReaderContainer);
        RecyclerView pages = articles.getArticlesRecycler();
        assertEquals(2, pages.getAdapter().getItemCount());
        View shown = pages.getChildAt(0);
        assertEquals(1, pages.getChildAdapterPosition(shown));
        assertEquals("file://" + issue.getAbsolutePath() + "/articles/b.html",
                shadowOf((WebView) shown.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(2, articles.pageIndex);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(pages));
        assertTrue(TestHost.onScreen(activity.findViewById(R.id.personalize_button)));

        pages.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View first = pages.getChildAt(0);
        assertEquals(0, pages.getChildAdapterPosition(first));
        TextView title = first.findViewById(R.id.article_header_title);
        assertEquals("Le titre", title.getText().toString());
        TestHost.draw(activity);
        int[] at = new int[2];
        activity.findViewById(R.id.personalize_bottom_buttons).getLocationInWindow(at);
        int buttonsTop = at[1];
        title.getLocationInWindow(at);
        assertTrue(TestHost.onScreen(title) && at[1] + title.getHeight() <= buttonsTop);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void barDrawsItsCloseAndSummaryButtonsAndNoSearch() throws Exception {
        OneReaderArticlesActivity activity = openArticles();
        for (int id : new int[] {R.id.close_button, R.id.summary_button}) {
            View button = activity.findViewById(id);
            Bitmap drawn = TestHost.drawn(activity, button);
            assertTrue(TestHost.onScreen(button));
            assertNotEquals(drawn.getPixel(1, 1), drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)); // a shape on the bar
        }
        assertFalse(TestHost.tap(activity, activity.findViewById(R.id.search_button))); // only the summary's own bar searches
        assertTrue(TestHost.tap(activity, activity.findViewById(R.id.close_button)));
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void sheetDarkensThePagesAndTheBarAndEnlargesTheText() throws Exception {
        OneReaderArticlesActivity activity = openArticles();
        RecyclerView pages = ((ArticlesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.oneReaderContainer)).getArticlesRecycler();
        pages.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView page = (RecyclerView) pages.getChildAt(0);
        page.scrollToPosition(page.getAdapter().getItemCount() - 1);
        TestHost.draw(activity);
        TextView text = (TextView) page.getChildAt(page.getChildCount() - 1);
        assertEquals("Bonjour", text.getText().toString());
        float size = text.getTextSize();

        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128); // as a device has
        assertTrue(TestHost.tap(activity, activity.findViewById(R.id.personalize_button)));
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PersonalizeDialogFragment")).getDialog();
        tapIn(sheet, R.id.dark_mode_image); // "Sombre"
        tapIn(sheet, R.id.plus_image);
        Bitmap screen = TestHost.draw(activity);
        assertEquals(activity.getColor(R.color.or_summary_background_dark), screen.getPixel(360, 600)); // the page
        assertEquals(activity.getColor(R.color.or_toolbar_background_color_dark), screen.getPixel(360, 100)); // the bar
        assertTrue(text.getTextSize() > size);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void lineSpacingButtonsStopEachAtItsOwnEnd() throws Exception {
        OneReaderArticlesActivity activity = openArticles();
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128); // as a device has
        assertTrue(TestHost.tap(activity, activity.findViewById(R.id.personalize_button)));
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PersonalizeDialogFragment")).getDialog();
        View increase = sheet.findViewById(R.id.increase_line_spacing_image);
        View decrease = sheet.findViewById(R.id.decrease_line_spacing_image);
        for (int i = 0; i < 5; i++) {
            tapIn(sheet, R.id.increase_line_spacing_image); // 1.5 up to the widest, 2.0
        }
        assertFalse(increase.isEnabled());
        assertTrue(decrease.isEnabled());
        for (int i = 0; i < 10; i++) {
            tapIn(sheet, R.id.decrease_line_spacing_image); // down to the narrowest, 1.0
        }
        assertFalse(decrease.isEnabled());
        assertTrue(increase.isEnabled());
    }

    /** Taps the sheet's view with a finger at its drawn centre, in the sheet's own window. */
    private static void tapIn(Dialog sheet, int id) {
        View view = sheet.findViewById(id);
        assertTrue(view.isShown() && view.getWidth() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        TestHost.touch(sheet.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }
}
