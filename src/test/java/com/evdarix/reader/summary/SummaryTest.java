package com.evdarix.reader.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.evdarix.foundation.Product;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A downloaded edition's summary file gives its articles in page order, with paths resolved in the edition's folder. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String A = "00000000-0000-0000-0000-00000000000a";
    private static final String B = "00000000-0000-0000-0000-00000000000b";
    private static final String GONE = "00000000-0000-0000-0000-00000000000c";

    @Test
    public void summaryListsArticlesByPage() throws Exception {
        File dir = new File(folder.getRoot(), "summary");
        dir.mkdirs();
        Files.write(new File(dir, "summary.json").toPath(), ("{\"title\":\"T\",\"number\":\"1\",\"rubrics\":[],"
                + "\"articles\":{\"" + A + "\":{\"title\":\"First\",\"page\":2,\"rubrics\":[\"Eco\",\"Monde\"],"
                + "\"href\":\"../articles/a.html\",\"hrefJson\":\"a.json\",\"thumbnail\":\"img/a.jpg\"},"
                + "\"" + B + "\":{\"title\":\"Second\",\"isAdvertisement\":true}},"
                + "\"pages\":[{\"page\":7,\"articles\":[\"" + B + "\",\"" + GONE + "\"]},{\"page\":2,\"articles\":[\"" + A + "\"]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Product product = new Product(Uri.fromFile(folder.getRoot()));
        String root = folder.getRoot().getAbsolutePath();

        assertTrue(Summary.Companion.isProductWithSummary(product));
        List<Article> articles = new Summary(product).getArticles();
        assertEquals(2, articles.size());
        Article first = articles.get(0);
        assertEquals(A, first.getMid());
        assertEquals("Eco", first.getRubric());
        assertEquals(2, first.getFirstPageNumber());
        assertEquals(root + "/articles/a.html", first.getUri().getPath());
        assertEquals(root + "/summary/a.json", first.getJsonUri().getPath());
        assertEquals(root + "/summary/img/a.jpg", first.getThumbnailPath());
        Article second = articles.get(1);
        assertEquals("an article without a page takes the page listing it", 7, second.getFirstPageNumber());
        assertEquals(7, second.getLastPageNumber());
        assertTrue(second.isAdvertisement());
    }

    @Test
    public void anEditionWithoutSummaryHasNoArticles() {
        Product product = new Product(Uri.fromFile(folder.getRoot()));
        assertFalse(Summary.Companion.isProductWithSummary(product));
        assertTrue(new Summary(product).getArticles().isEmpty());
    }
}
