package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdarix.onereader.data.article.ArticleImageType;
import com.evdarix.onereader.data.article.ArticleIssue;
import com.evdarix.onereader.data.article.ArticleNative;
import com.evdarix.onereader.data.article.ArticleNativeContentType;
import com.evdarix.onereader.data.article.ArticleWeb;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.article.ImageContent;
import com.evdarix.onereader.data.article.ImageOrientation;
import com.evdarix.onereader.data.article.SectionContent;
import com.evdarix.onereader.data.article.TextContent;
import com.evdarix.onereader.data.session.ReaderSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The issue's article records become native articles from their JSON, or web articles when native reading is off or the JSON can't be read. */
@RunWith(RobolectricTestRunner.class)
public class ArticleMapperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static SummaryArticle record(String file, String issueNumber, String issueTitle) {
        return new SummaryArticle("a7", file, "https://reader.localhost/a7.html", "https://reader.localhost/a7.jpg", "list",
                "Sport", issueNumber, issueTitle, 9, null, null, null, null, false, false);
    }

    @Test
    public void recordsBecomeNativeOrWebArticles() throws Exception {
        File json = folder.newFile("a7.json");
        Files.writeString(json.toPath(), "{\"title\":\"T\",\"content\":{\"sections\":[{\"items\":["
                + "{\"content_type\":\"x\",\"type\":\"section\",\"items\":[{\"content_type\":\"x\",\"type\":\"text\",\"class\":\"nope\","
                + "\"preferred_classes\":[\"quote\"],\"content\":\"Q\"}]},"
                + "{\"content_type\":\"x\",\"type\":\"image\",\"url\":\"img/p.jpg\",\"orientation\":\"landscape\",\"width\":4,\"height\":3},"
                + "{\"content_type\":\"x\",\"type\":\"map\"}]}]}}");
        ReaderSettings settings = new ReaderSettings();
        settings.setEnableSummaryImages(false);

        ArticleNative art = (ArticleNative) ArticleMapper.INSTANCE.createArticles(List.of(record(json.getPath(), "N1", null)), settings).get(0);
        assertEquals(List.of(new SectionContent(List.of(new TextContent("Q", ArticleNativeContentType.QUOTE))),
                new ImageContent(new File(folder.getRoot(), "img/p.jpg").getAbsolutePath(), 4, 3, null, null, null,
                        ImageOrientation.LANDSCAPE, "", 0, null),
                new TextContent("", ArticleNativeContentType.SECTION)), art.getContents());
        assertEquals("a page range falls back to the record's page", 9, (int) art.getFirstPage());
        assertEquals(9, (int) art.getLastPage());
        assertEquals(new ArticleIssue("N1", null, null), art.getIssue());
        assertTrue("summary images are off", art.getImages().isEmpty());

        Files.writeString(json.toPath(), "{\"content\":{\"sections\":[{\"items\":[{\"content_type\":\"x\",\"type\":\"image\",\"orientation\":\"diagonal\"}]}]}}");
        IArticle web = ArticleMapper.INSTANCE.createArticles(List.of(record(json.getPath(), null, null)), new ReaderSettings()).get(0);
        assertEquals("https://reader.localhost/a7.html", ((ArticleWeb) web).getUrl());
        assertNull(web.getIssue());
        assertEquals(web.getImages().get(ArticleImageType.DEFAULT), web.getImages().get(ArticleImageType.SUMMARY_SMALL));

        settings = new ReaderSettings();
        settings.setEnableNativeArticles(false);
        assertTrue(ArticleMapper.INSTANCE.createArticles(List.of(record(json.getPath(), "N1", "T")), settings).get(0) instanceof ArticleWeb);
        SummaryArticle noHref = new SummaryArticle("a8", null, null, null, "list", null, null, null, 9, null, null, null, null, false, false);
        assertEquals("a record without a page has no address", "", ((ArticleWeb) ArticleMapper.INSTANCE.createArticles(List.of(noHref), settings).get(0)).getUrl());
        assertTrue(ArticleMapper.INSTANCE.createArticles(null, settings).isEmpty());
    }
}
