/*
 * Builds the reader's session view model from a stored ReaderSession and SharedPreferences, and
 * sets the page it should start on.
 */
package evdarix.milibrisreader;

import android.content.SharedPreferences;

import com.evdarix.onereader.data.session.ReaderSession;

public final class SessionViewModelFactory2 implements ViewModelFactory {

    public final ReaderSession session;

    public final int startPage;

    public final SharedPreferences preferences;

    public SessionViewModelFactory2(ReaderSession session, int pageNumber, SharedPreferences preferences) {
        super();
        this.session = session;
        this.startPage = pageNumber;
        this.preferences = preferences;
    }

    @Override
    public final ViewModelBase create(Class modelClass) {
        SharedPreferences pref = this.preferences;
        ReaderSession session = this.session;
        PersonalizeViewModel newModel = new SessionViewModel(session, pref);
        newModel.startPage = this.startPage;
        return newModel;
    }
}
