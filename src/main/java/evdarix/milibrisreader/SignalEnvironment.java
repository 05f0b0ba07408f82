package evdarix.milibrisreader;

import android.content.Context;

/** What device signals are read in: the app's context. */
public final class SignalEnvironment {
    public final Context context;

    public SignalEnvironment(Context context) {
        this.context = context;
    }
}
