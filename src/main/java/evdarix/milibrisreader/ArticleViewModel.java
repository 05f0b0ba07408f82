/*
 * Holds the state of a native article reader screen and turns an article's content items into
 * display models. The display settings (mode, font scale, image and text visibility) are plain
 * public fields that callers set directly. toModels reads showImages and showText at call time and
 * passes them into each model it builds, so the flags must be set before the call. Later changes
 * to the flags do not alter models already built. Section items are converted by calling toModels
 * again on their children, so nested sections of any depth become nested section models.
 */
package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.article.ArticleNative;
import com.evdarix.onereader.data.article.ArticleNativeContent;
import com.evdarix.onereader.data.article.ArticleNativeContentType;
import com.evdarix.onereader.data.article.ImageContent;
import com.evdarix.onereader.data.article.ParentIssueContent;
import com.evdarix.onereader.data.article.SectionContent;
import com.evdarix.onereader.data.article.TextContent;
import com.evdarix.onereader.feature.article.model.ArticleNativeImageModel;
import com.evdarix.onereader.feature.article.model.ArticleNativeSectionModel;
import com.evdarix.onereader.feature.article.model.ArticleNativeTextModel;
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public final class ArticleViewModel extends ViewModelBase {
    public final MutableStateHolder state;
    public final MutableLiveData<Boolean> uiState = new MutableLiveData<>();
    /**
     * Defaults are light display mode and an unscaled font (factor 1.0).
     */
    public DisplayMode displayMode = DisplayMode.LIGHT;
    public float fontScale = 1.0f;
    public ArticleNative article;
    /**
     * Starts as the shared empty list instance and is replaced wholesale, never modified in place.
     */
    public List<ArticleTextSettings> contents;
    public boolean showImages;
    public boolean showText;

    /**
     * state is seeded with the same empty list as contents; uiState carries whether the reader's
     * navigation is shown.
     */
    public ArticleViewModel() {
        EmptyList empty = EmptyList.INSTANCE;
        this.contents = (List) empty;
        MutableStateHolder holder = new MutableStateHolder(empty);
        this.state = holder;
    }

    /**
     * Returns the models in the same order as the input items; an empty input gives an empty list.
     * The result is presized using ImmutableLists.collectionSizeOrDefault with 10.
     */
    public final ArrayList<ArticleTextSettings> toModels(List items) {
        ArrayList<ArticleTextSettings> models = new ArrayList<>(ImmutableLists.collectionSizeOrDefault(items, 10));
        // The raw list is cast element by element, so an element that is not an
        // ArticleNativeContent fails with ClassCastException here.
        for (ArticleNativeContent item : (List<ArticleNativeContent>) items) {
            ArticleTextSettings model;
            if (item instanceof ImageContent) {
                // Image models receive both visibility flags; text models below receive only
                // showText.
                model = new ArticleNativeImageModel((ImageContent) item, this.showImages, this.showText);
            } else if (item instanceof TextContent) {
                TextContent text = (TextContent) item;
                ArticleNativeContentType type = text.getType();
                // The style is chosen by the position of the type constant in its enum, not by its
                // name. Reordering the constants of ArticleNativeContentType would therefore
                // silently change which style each text gets. For example, a text whose type has
                // ordinal 7 becomes a QUOTE model.
                int ordinal = type.ordinal();
                NativeArticleType paragraph = ArticleTextStyle.PARAGRAPH;
                switch (ordinal) {
                    case 0:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, paragraph);
                        break;
                    case 1:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, ArticleTextStyle.HEADING);
                        break;
                    case 2:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, ArticleTextStyle.INTER_TITLE);
                        break;
                    case 4:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, ArticleTextStyle.NOTE);
                        break;
                    case 11:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, ArticleTextStyle.QUOTE_AUTHOR);
                        break;
                    case 7:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, ArticleTextStyle.QUOTE);
                        break;
                    case 10:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, ArticleTextStyle.SUB_THEME);
                        break;
                    case 8:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, ArticleTextStyle.QUESTION);
                        break;
                    case 9:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, ArticleTextStyle.ANSWER);
                        break;
                    case 5:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, ArticleTextStyle.DROP_CAP);
                        break;
                    // Ordinals without a case of their own, such as 3 or 6, get the same PARAGRAPH
                    // style as ordinal 0.
                    default:
                        model = new ArticleNativeTextModel(text.getContent(), this.showText, paragraph);
                        break;
                }
            } else if (item instanceof SectionContent) {
                // Recurses on the section's children with the same showImages and showText values;
                // the section model itself is built with false.
                model = new ArticleNativeSectionModel(toModels(((SectionContent) item).getItems()), false);
            } else {
                if (!(item instanceof ParentIssueContent)) {
                    // Reached for any content item that is not an image, text, section or parent
                    // issue.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                ParentIssueContent issue = (ParentIssueContent) item;
                model = new ArticleParentIssueModel(issue.getCoverUrl(), issue.getReleaseDate(), issue.getNumber(),
                        issue.getPage(), issue.getTitle());
            }
            // Exactly one model is appended per input item, so the index in the result matches the
            // index in the input.
            models.add(model);
        }
        return models;
    }
}
