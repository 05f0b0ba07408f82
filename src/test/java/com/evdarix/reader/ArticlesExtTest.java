package com.evdarix.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.evdarix.onereader.data.article.ArticleImageType;
import com.evdarix.onereader.data.article.ArticleNative;
import com.evdarix.onereader.data.article.ArticleNativeContentType;
import com.evdarix.onereader.data.article.ArticleWeb;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.article.ImageContent;
import com.evdarix.onereader.data.article.TextContent;
import com.evdarix.onereader.data.session.ReaderSettings;
import com.evdarix.reader.summary.Article;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Edition articles open natively from their JSON, with the web page as fallback. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesExtTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Article article(File json, String thumbnail) {
        return new Article("a1", thumbnail, Uri.parse("file:///edition/a1.html"), Uri.fromFile(json), "abstract", "Title",
                "Politique", 4, 2, 3, "bigImage", null, false);
    }

    @Test
    public void nativeArticleLiftsTheThumbnailOutOfTheBodyAndBrokenJsonFallsBackToWeb() throws Exception {
        File json = folder.newFile("a1.json");
        Files.writeString(json.toPath(), "{\"title\":\"T\",\"authors\":[\"A\",\"B\"],\"notes\":[\"n\"],\"content\":{\"sections\":[{\"items\":["
                + "{\"content_type\":\"x\",\"type\":\"text\",\"class\":\"intertitle\",\"content\":\"Head\"},"
                + "{\"content_type\":\"x\",\"type\":\"text\",\"dropcap_text\":\"L\",\"dropcap_content\":\"orem\"},"
                + "{\"content_type\":\"x\",\"type\":\"image\",\"mid\":\"pic\"}]}]}}");
        String thumbnail = new File(folder.getRoot(), "pic.jpg").getAbsolutePath();

        List<IArticle> articles = ArticlesExtKt.toReaderArticles(List.of(article(json, thumbnail)), new ReaderSettings());
        ArticleNative nativeArticle = (ArticleNative) articles.get(0);
        assertEquals("A,B", nativeArticle.getAuthor());
        assertEquals(List.of(new TextContent("Head", ArticleNativeContentType.INTERTITLE), new TextContent("Lorem", ArticleNativeContentType.DROP_CAP),
                new TextContent("n", ArticleNativeContentType.NOTE)), nativeArticle.getContents());
        ImageContent lifted = nativeArticle.getImages().get(ArticleImageType.SUMMARY_BIG).getContent();
        assertEquals(thumbnail, lifted.getUrl());
        assertSame(nativeArticle.getImages().get(ArticleImageType.DEFAULT), nativeArticle.getImages().get(ArticleImageType.SUMMARY_BIG));

        Files.writeString(json.toPath(), "{ not json");
        IArticle web = ArticlesExtKt.toReaderArticle(article(json, null), new ReaderSettings());
        assertTrue(web instanceof ArticleWeb);
        assertEquals("file:///edition/a1.html", ((ArticleWeb) web).getUrl());
        assertTrue(web.getImages().isEmpty());
    }
}
