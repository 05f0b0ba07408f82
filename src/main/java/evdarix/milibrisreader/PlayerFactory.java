package evdarix.milibrisreader;

import android.content.Context;

/**
 * Makes the in-read ad's media player host, in the context its settings carry.
 */
public final class PlayerFactory {

    /** What a player is made with: the application context. */
    public static final class Settings {
        public final Context context;

        public Settings(Context context) {
            this.context = context;
        }
    }

    public final Settings settings;

    public PlayerFactory(Settings settings) {
        this.settings = settings;
    }
}
