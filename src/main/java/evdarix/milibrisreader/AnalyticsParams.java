package evdarix.milibrisreader;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.HashMap;
import java.util.List;

/**
 * Small shared helpers: statistics parameter maps, string building, list access from the end and
 * fragment transactions.
 */
public final class AnalyticsParams {
    private AnalyticsParams() {
    }

    public static <K, V> HashMap<K, V> mapOf(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static <K, V> HashMap<K, V> mapOf(K key1, V value1, K key2, V value2) {
        HashMap<K, V> map = mapOf(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** The n-th element counted from the end of the list (1 is the last). */
    public static <T> T getFromEnd(int n, List<T> list) {
        return list.get(list.size() - n);
    }

    public static String join(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    public static StringBuilder builderOf(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Appends the parts to the builder and returns its text. */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The prefix followed by the number, built in the given builder. */
    public static String formatWithNumber(int number, String prefix, StringBuilder builder) {
        return builder.append(prefix).append(number).toString();
    }

    /** The value at {@code fraction} between {@code start} and {@code end}. */
    public static float lerp(float start, float fraction, float end) {
        return start + fraction * (end - start);
    }

    public static FragmentTransaction beginTransaction(FragmentManager manager) {
        return manager.beginTransaction();
    }
}
