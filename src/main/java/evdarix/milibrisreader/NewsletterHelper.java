package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fr.fentefen.lefigarov3.data.model.graphql.User;

/**
 * Keeps the ids of the newsletters the signed-in reader receives, so that they can be put back on
 * the user record that a new login or subscription check installs.
 */
public final class NewsletterHelper {
    private static final String PREFS = "fr.fentefen.lefigarov3.data";
    private static final String KEY = "fr.fentefen.lefigarov3.data.user_newsletters";

    private static final List<String> newsLetters = new ArrayList<>();

    private NewsletterHelper() {
    }

    /** The kept newsletter ids, as a new list the caller may change. */
    public static synchronized List<String> getNewsLetters() {
        return new ArrayList<>(newsLetters);
    }

    public static List<String> currentNewsletters() {
        return getNewsLetters();
    }

    /**
     * Keeps the current user's newsletters, or, when the user has none set, reads back the ids
     * saved by an earlier run; either way they are saved again.
     */
    public static synchronized void syncNewsletters(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        User user = AppConstants.currentUser;
        List<String> userNewsletters = user != null ? user.getNewsLetters() : null;
        newsLetters.clear();
        if (userNewsletters != null) {
            newsLetters.addAll(userNewsletters);
        } else {
            newsLetters.addAll(prefs.getStringSet(KEY, new HashSet<>()));
        }
        Set<String> saved = new HashSet<>(newsLetters);
        prefs.edit().putStringSet(KEY, saved).apply();
    }

    public static void applyNewsletters(Context context) {
        syncNewsletters(context);
    }
}
