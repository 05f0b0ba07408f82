package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evdarix.onereader.data.product.BoxType;
import com.evdarix.onereader.data.product.HTMLBox;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An issue's HTML article, added over the reader as the reader's box tap adds it: its zip is unpacked and its page loaded. */
@RunWith(RobolectricTestRunner.class)
public class HtmlFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void htmlArticleLoadsItsUnpackedPage() throws Exception {
        TestHost.start();
        File zip = new File(folder.getRoot(), "article.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html><body>Bonjour</body></html>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.oneReaderContainer);
        activity.setContentView(container);

        HtmlFragment html = new HtmlFragment();
        html.htmlBox = new HTMLBox(0f, 0f, 1f, 1f, BoxType.HTML, null, zip.getAbsolutePath(), "index.html");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.oneReaderContainer, html, HtmlFragment.class.getName())
                .addToBackStack(HtmlFragment.class.getName()).commitAllowingStateLoss();
        WebView web = activity.findViewById(R.id.web_view);
        for (int i = 0; i < 50 && (web == null || shadowOf(web).getLastLoadedUrl() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            web = activity.findViewById(R.id.web_view);
            Thread.sleep(100);
        }
        assertEquals("file://" + new File(folder.getRoot(), "article").getAbsolutePath() + "/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Bonjour", new String(java.nio.file.Files.readAllBytes(new File(folder.getRoot(), "article/index.html").toPath()), StandardCharsets.UTF_8).replaceAll(".*<body>|</body>.*", ""));
    }

    /** A zip cut off in its second file leaves no half-unpacked folder to be shown as the article and kept for later openings. */
    @Test
    public void cutOffZipLeavesNoFolder() throws Exception {
        File zip = new File(folder.getRoot(), "article.zip");
        byte[] photo = new byte[8192];
        new Random(1).nextBytes(photo);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html><body>Bonjour</body></html>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("photo.jpg"));
            out.write(photo);
        }
        try (RandomAccessFile cut = new RandomAccessFile(zip, "rw")) {
            cut.setLength(zip.length() - 4000);
        }
        DualRelationEntry state = new DualRelationEntry();
        state.first = new PublispublisherImpl();
        new ActionTask(2, null, new HTMLBox(0f, 0f, 1f, 1f, BoxType.HTML, null, zip.getAbsolutePath(), "index.html"), new CallbackDispatcher(state, 23)).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(folder.getRoot(), "article").exists());
        assertEquals(FileMissingState.INSTANCE, ((PublispublisherImpl) state.first).getValue());
    }
}
