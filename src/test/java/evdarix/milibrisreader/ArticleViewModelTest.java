package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import com.evdarix.onereader.data.article.ArticleNativeContentType;
import com.evdarix.onereader.data.article.ImageContent;
import com.evdarix.onereader.data.article.SectionContent;
import com.evdarix.onereader.data.article.TextContent;
import com.evdarix.onereader.feature.article.model.ArticleNativeImageModel;
import com.evdarix.onereader.feature.article.model.ArticleNativeSectionModel;
import com.evdarix.onereader.feature.article.model.ArticleNativeTextModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A native article's contents become the reader's blocks in order, each text styled by its kind, sections nested, images cropped as the reader's face crop setting says. */
@RunWith(RobolectricTestRunner.class)
public class ArticleViewModelTest {

    private static TextContent text(String content, ArticleNativeContentType type) {
        return new TextContent(content, type);
    }

    @Test
    public void contentsBecomeStyledBlocksInOrder() {
        ImageContent image = new ImageContent("/edition/a/p.jpg", 4, 3, null, null, null, null, "p", 0, null);
        ArticleViewModel viewModel = new ArticleViewModel();
        viewModel.showImages = true; // the reader's face crop setting
        List<?> models = viewModel.toModels(List.of(
                text("Title", ArticleNativeContentType.HEADING),
                text("Lorem", ArticleNativeContentType.DROP_CAP),
                text("Said", ArticleNativeContentType.QUOTE_AUTHOR),
                text("Why?", ArticleNativeContentType.QUESTION),
                text("Odd", ArticleNativeContentType.SECTION),
                new SectionContent(List.of(text("n", ArticleNativeContentType.NOTE), text("Sub", ArticleNativeContentType.INTERTITLE))),
                image));

        assertEquals(List.of(
                new ArticleNativeTextModel("Title", false, NativeArticleType.ARTICLE_HEADING),
                new ArticleNativeTextModel("Lorem", false, NativeArticleType.ARTICLE_DROP_CAP),
                new ArticleNativeTextModel("Said", false, NativeArticleType.ARTICLE_QUOTE_AUTHOR),
                new ArticleNativeTextModel("Why?", false, NativeArticleType.ARTICLE_QUESTION),
                new ArticleNativeTextModel("Odd", false, NativeArticleType.ARTICLE_PARAGRAPH),
                new ArticleNativeSectionModel(List.of(
                        new ArticleNativeTextModel("n", false, NativeArticleType.ARTICLE_NOTE),
                        new ArticleNativeTextModel("Sub", false, NativeArticleType.ARTICLE_INTERTITLE)), false),
                new ArticleNativeImageModel(image, true, false)), models);
    }
}
