package evdarix.milibrisreader;

import com.google.gson.reflect.TypeToken;
import java.util.Map;

/** The JSON reader's token for a map of names to values. */
public final class MapTypeToken extends TypeToken<Map<String, Object>> {
}
