package evdarix.milibrisreader;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import java.util.List;

/** View look-ups and visibility changes shared by the screens, and small text helpers. */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** Sets the visibility of two views of the layout, found by id. */
    public static void setVisibilities(View root, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        root.findViewById(firstId).setVisibility(firstVisibility);
        root.findViewById(secondId).setVisibility(secondVisibility);
    }

    /** Sets the visibility of one view of the layout, then finds another (or the same) one. */
    public static View setVisibilityAndFind(int layoutId, int visibility, int viewId, View root) {
        root.findViewById(layoutId).setVisibility(visibility);
        return root.findViewById(viewId);
    }

    /** The view with the id among the descendants of the root's children, or null. */
    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /** The element {@code fromEnd} places from the end: 1 gives the last one. */
    public static Object subListFrom(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    /** The prefix, the value and the suffix, as text. */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Text of the form {@code prefix + first + middle + second}. */
    public static String format(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String join(Object value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    public static void append(StringBuilder builder, Object first, Object second, Object third, Object fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /** A builder holding {@code start + first + middle + second + end}. */
    public static StringBuilder buildPrefix(String start, Object first, Object second, String middle, String end) {
        return new StringBuilder(start).append(first).append(middle).append(second).append(end);
    }

    /** Room needed for a text of {@code length} fixed characters, {@code extra} more and the text. */
    public static int computeCapacity(int length, int extra, String text) {
        return length + extra + String.valueOf(text).length();
    }
}
