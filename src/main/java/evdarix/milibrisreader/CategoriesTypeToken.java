package evdarix.milibrisreader;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The Gson type of the stored ad categories: a map of category name to value.
 */
public final class CategoriesTypeToken extends TypeToken<HashMap<String, String>> {
}
