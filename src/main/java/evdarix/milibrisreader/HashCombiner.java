package evdarix.milibrisreader;

import android.os.Bundle;
import androidx.work.NetworkType;
import coil.size.Precision;

/**
 * Helpers for hash codes, descriptions and short texts of value classes.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    /** Adds the value's hash to the running hash, then multiplies by the multiplier. */
    public static int combine(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int combine(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static int combine(int hash, float value, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    public static int combine(int hash, double value, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    /** The message followed by the class. */
    public static String concat(Class<?> type, String message) {
        return message + type;
    }

    public static StringBuilder builderOf(StringBuilder builder, String text) {
        return builder.append(text);
    }

    /** A builder holding the first text followed by the second. */
    public static StringBuilder indent(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }

    /** Name of an image request precision, stored as its position plus one. */
    public static String precisionName(int precision) {
        return Precision.values()[precision - 1].name();
    }

    /** Name of a work constraint's network type, stored as its position plus one. */
    public static String nameOf(int networkType) {
        return NetworkType.values()[networkType - 1].name();
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
