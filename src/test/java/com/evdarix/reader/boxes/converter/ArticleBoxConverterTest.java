package com.evdarix.reader.boxes.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.evdarix.foundation.Product;
import com.evdarix.onereader.data.article.ArticleWeb;
import com.evdarix.onereader.data.product.ArticleBox;
import com.evdarix.onereader.data.product.Box;
import com.evdarix.onereader.data.product.BoxType;
import com.evdarix.onereader.data.product.ColumnBox;
import com.evdarix.onereader.data.session.ReaderSettings;
import com.evdarix.reader.summary.Summary;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's article box is tied to its summary article by the file name; advertisement boxes are dropped. */
@RunWith(RobolectricTestRunner.class)
public class ArticleBoxConverterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String A = "00000000-0000-0000-0000-00000000000a";
    private static final String AD = "00000000-0000-0000-0000-00000000000b";

    @Test
    public void articleBoxTakesItsSummaryArticle() throws Exception {
        File dir = new File(folder.getRoot(), "summary");
        dir.mkdirs();
        Files.write(new File(dir, "summary.json").toPath(), ("{\"title\":\"T\",\"number\":\"1\",\"rubrics\":[],"
                + "\"articles\":{\"" + A + "\":{\"title\":\"First\",\"page\":2,\"href\":\"../articles/a.html\"},"
                + "\"" + AD + "\":{\"title\":\"Ad\",\"page\":3,\"isAdvertisement\":true}},"
                + "\"pages\":[{\"page\":2,\"articles\":[\"" + A + "\"]},{\"page\":3,\"articles\":[\"" + AD + "\"]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Summary summary = new Summary(new Product(Uri.fromFile(folder.getRoot())));
        Box box = new ColumnBox(0.1f, 0.2f, 0.3f, 0.4f, BoxType.ARTICLE, null);
        ArticleBoxConverter converter = new ArticleBoxConverter(new ReaderSettings(), summary);

        ArticleBox linked = (ArticleBox) converter.convert(box, "../articles/" + A + ".html");
        assertEquals(0.1f, linked.getX(), 0f);
        assertEquals(0.4f, linked.getHeight(), 0f);
        assertEquals(BoxType.ARTICLE, linked.getType());
        assertEquals("First", linked.getArticle().getTitle());
        assertEquals(Integer.valueOf(2), linked.getArticle().getFirstPage());
        assertEquals(folder.getRoot().getAbsolutePath() + "/articles/a.html", Uri.parse(((ArticleWeb) linked.getArticle()).getUrl()).getPath());

        assertNull(converter.convert(box, "../articles/" + AD + ".html"));
        assertSame(box, converter.convert(box, "../articles/unknown.html"));
        assertSame(box, new ArticleBoxConverter(new ReaderSettings(), null).convert(box, "../articles/" + A + ".html"));
    }
}
