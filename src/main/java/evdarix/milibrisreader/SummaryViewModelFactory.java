package evdarix.milibrisreader;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.feature.search.SearchProvider;

/**
 * Factory of the reader summary's view model: the session, its assets and search, the stored
 * preferences, whether an article screen is open beside it and the label of the "all rubrics" entry.
 */
public final class SummaryViewModelFactory implements ViewModelProvider.Factory {
    public final ReaderSession session;
    public final AssetsRepository assetsRepository;
    public final SearchProvider searchProvider;
    public final SharedPreferences preferences;
    public final boolean fromArticle;
    public final String allRubricLabel;

    public SummaryViewModelFactory(ReaderSession session, AssetsRepository assetsRepository, SearchProvider searchProvider,
            SharedPreferences preferences, boolean fromArticle, String allRubricLabel) {
        this.session = session;
        this.assetsRepository = assetsRepository;
        this.searchProvider = searchProvider;
        this.preferences = preferences;
        this.fromArticle = fromArticle;
        this.allRubricLabel = allRubricLabel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new SummaryViewModel(session, assetsRepository, searchProvider, preferences, fromArticle, allRubricLabel));
    }
}
