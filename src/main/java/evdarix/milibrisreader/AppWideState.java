package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.model.graphql.User;

/**
 * App-wide state read by the models: the signed-in user and its token, the configuration, the
 * provider whose live articles carry live posts and whether live video widgets are shown.
 */
public final class AppWideState {
    /** The signed-in user; null when signed out. */
    public static User r0;
    /** The signed-in user's token. */
    public static String v0;
    /** The provider of articles that carry live posts. */
    public static String U0;
    /** The configuration in force. */
    public static Configuration h0 = AppConstants.appConfiguration;
    /** Whether live video widgets are shown on the home page. */
    public static boolean o;

    private AppWideState() {
    }
}
