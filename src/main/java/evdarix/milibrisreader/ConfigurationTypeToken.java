package evdarix.milibrisreader;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Type of the seven-letters configuration read from JSON: each letter and its coefficient.
 */
public final class ConfigurationTypeToken extends TypeToken<HashMap<String, Integer>> {
}
