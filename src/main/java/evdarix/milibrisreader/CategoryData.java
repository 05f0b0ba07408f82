package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * App-wide lists: the main news categories (settings key, push topic) and the store's product
 * details by product id, as last queried.
 */
public final class CategoryData {
    public static String[][] mainCategories = new String[0][];
    public static final HashMap<String, Object> productDetailsMap = new HashMap<>();

    private CategoryData() {
    }
}
