package evdarix.milibrisreader;

import android.content.SharedPreferences;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.article.ArticleImage;
import com.evdarix.onereader.data.article.ArticleImageType;
import com.evdarix.onereader.data.article.ArticleNative;
import com.evdarix.onereader.data.article.ArticleWeb;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.article.ImageContent;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.data.session.ReaderSettings;
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel;
import com.evdarix.onereader.feature.article.model.ArticleNativeTextModel;
import com.evdarix.onereader.feature.article.model.ArticlesPageNativeModel;
import com.evdarix.onereader.feature.article.model.ArticlesPageWebModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View model of the article list screen: loads the issue's product, then all its articles,
 * through the session's product repository (see ReaderCallbacks), and publishes one page model
 * per article, starting at the article the screen was opened on.
 */
public final class ReaderViewState extends PersonalizeViewModel {
    /** The articles the screen was opened with (e.g. found by a search), or null. */
    public final List<IArticle> articles;
    public final IArticle selectedArticle;
    /** ContentLoadedEvent and ErrorEvent. */
    public final ObservableValue events = new ObservableValue();
    /** The page models of the loaded articles. */
    public final ObservableValue eventFlow = new ObservableValue();
    /** The first page of the article shown. */
    public final LiveDataHolder statusLiveData = new LiveDataHolder();
    public List<IArticle> loadedArticles = Collections.emptyList();

    public ReaderViewState(ReaderSession session, IArticle selectedArticle, List<IArticle> articles,
            SharedPreferences preferences) {
        super(session, preferences);
        this.selectedArticle = selectedArticle;
        this.articles = articles;
        this.currentArticle = selectedArticle;
    }

    /** Loads the product; its callback loads the articles (refresh). */
    public void startLoading() {
        session.getProductRepository().getProduct(new ReaderCallbacks(this, 0)::invoke,
                new ReaderCallbacks(this, 1)::invoke);
    }

    public void refresh() {
        session.getProductRepository().getAllArticles(new ReaderCallbacks(this, 2)::invoke,
                new ReaderCallbacks(this, 3)::invoke);
    }

    public void setArticles(List<IArticle> articles) {
        loadedArticles = articles;
    }

    /** Publishes the page models of the loaded articles and the page of the article shown. */
    public void notifyChanged() {
        ReaderSettings settings = session.getReaderSettings();
        ArticleViewModel converter = new ArticleViewModel();
        converter.showImages = settings.isFaceCropEnabled();
        converter.showText = settings.isArticleTextSelectable();
        List<ArticleModel> pages = new ArrayList<>();
        for (IArticle article : loadedArticles) {
            ArticleModel page;
            if (article instanceof ArticleNative) {
                page = new ArticlesPageNativeModel(nativeItems((ArticleNative) article, converter));
            } else if (article instanceof ArticleWeb) {
                page = new ArticlesPageWebModel(((ArticleWeb) article).getUrl());
            } else {
                continue;
            }
            page.setDisplayMode((DisplayMode) displayMode.getValue());
            page.setTextSizeMultiplier((Double) textSize.getValue());
            page.setLineSpacingMultiplier((Double) lineSpacing.getValue());
            pages.add(page);
        }
        eventFlow.post(pages);
        IArticle shown = (position >= 0 && position < loadedArticles.size()) ? loadedArticles.get(position) : null;
        if (shown != null && shown.getFirstPage() != null) {
            statusLiveData.postValue(shown.getFirstPage());
        }
    }

    /** Header, caption, then the contents, as the single article screen lays them out. */
    private static List<ArticleTextSettings> nativeItems(ArticleNative article, ArticleViewModel converter) {
        ArticleImage image = article.getImages().get(ArticleImageType.DEFAULT);
        ImageContent imageContent = image != null ? image.getContent() : null;
        List<ArticleTextSettings> items = new ArrayList<>();
        items.add(new ArticleNativeHeaderModel(NativeArticleType.ARTICLE_HEADER, converter.showImages, false,
                article.getRubric(), article.getTitle(), article.getSubtitle(), article.getSurTitle(),
                article.getAuthor(), article.getReadingTime(), imageContent,
                article.getIssue() != null ? article.getIssue().getLogoUrl() : null));
        String caption = imageContent != null ? imageContent.getCaption() : null;
        items.add(new ArticleNativeTextModel(caption != null ? caption : "", converter.showText,
                NativeArticleType.ARTICLE_CAPTION));
        if (article.getContents() != null) {
            items.addAll(converter.toModels(article.getContents()));
        }
        return items;
    }
}
