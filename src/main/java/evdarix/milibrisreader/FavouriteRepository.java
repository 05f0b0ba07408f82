package evdarix.milibrisreader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The favourite state of articles changed during this run, by article id, as the article
 * database records each change.
 */
public final class FavouriteRepository {
    private static final Map<String, Boolean> favourites = new ConcurrentHashMap<>();

    private FavouriteRepository() {
    }

    public static void setFavourite(String articleId, boolean favourite) {
        if (articleId != null) {
            favourites.put(articleId, favourite);
        }
    }
}
