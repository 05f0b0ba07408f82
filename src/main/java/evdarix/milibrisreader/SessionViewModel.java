package evdarix.milibrisreader;

import android.content.SharedPreferences;

import com.evdarix.onereader.data.session.ReaderSession;

/** The personalisation view model of a reader session, made by the session's view model factory. */
public final class SessionViewModel extends PersonalizeViewModel {
    public SessionViewModel(ReaderSession session, SharedPreferences preferences) {
        super(session, preferences);
    }
}
