package evdarix.milibrisreader;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.session.ReaderSession;

import java.util.List;

/** Makes the article list screen's view model for its session, article and articles. */
public final class PersonalizeViewModelFactory implements ViewModelProvider.Factory {
    public final ReaderSession session;
    public final IArticle article;
    public final List<IArticle> articles;
    public final ReaderPreferences preferences;

    public PersonalizeViewModelFactory(ReaderSession session, IArticle article, List<IArticle> articles,
            ReaderPreferences preferences) {
        this.session = session;
        this.article = article;
        this.articles = articles;
        this.preferences = preferences;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new ReaderViewState(session, article, articles, preferences.preferences));
    }
}
