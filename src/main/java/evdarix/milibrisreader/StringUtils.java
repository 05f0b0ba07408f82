package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Small helpers shared across the app: string building, string tests, the numbering of enum
 * constants kept as ints (1 for the first constant, 0 for none), and view look-ups.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Position of an enum constant kept as an int: 1 gives 0. 0 stands for no constant. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /** The int forms of all constants of an enum of the given size: 1 to size. */
    public static int[] enumValues(int size) {
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] of(int... values) {
        return values;
    }

    public static String concat(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(StringBuilder builder, Object first, Object second, Object third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String concat(String first, Object second, Object third) {
        return first + second + third;
    }

    public static StringBuilder builderOf(Object first, Object second, Object third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static void appendSurrounded(StringBuilder builder, Object before, Object value, Object after) {
        builder.append(before).append(value).append(after);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    /** Properties of a field descriptor: the one annotation, keyed by its type. */
    public static HashMap<Class<?>, Annotation> annotationMap(Class<?> type, Annotation annotation) {
        HashMap<Class<?>, Annotation> map = new HashMap<>();
        map.put(type, annotation);
        return map;
    }

    public static Map<Class<?>, Annotation> toAnnotationList(Map<Class<?>, Annotation> properties) {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }

    /** Shows or hides the view with this id in the fragment's layout. */
    public static void setViewVisibility(Fragment fragment, int viewId, int visibility) {
        fragment.requireView().findViewById(viewId).setVisibility(visibility);
    }

    public static void setClickListeners(View root, int firstId, View.OnClickListener first, int secondId, View.OnClickListener second) {
        root.findViewById(firstId).setOnClickListener(first);
        root.findViewById(secondId).setOnClickListener(second);
    }
}
