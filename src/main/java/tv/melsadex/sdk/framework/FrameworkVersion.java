/*
 * Wraps a version string in the shape Kotlin uses for value classes. The static *_impl helpers
 * work on the raw string, the instance methods pass the wrapped value to them, box_impl builds a
 * wrapper, and unbox_impl returns the string.
 */
package tv.melsadex.sdk.framework;

import evdarix.milibrisreader.NullSafeEquality;

public final class FrameworkVersion {
    private final String value;

    public FrameworkVersion(String str) {
        this.value = str;
    }

    public static final FrameworkVersion box_impl(String str) {
        return new FrameworkVersion(str);
    }

    /**
     * Only checks for null, throwing NullPointerException, and returns the same string; box_impl
     * and the constructor skip this check.
     */
    public static String constructor_impl(String str) {
        str.getClass();
        return str;
    }

    public String toString() {
        return toString_impl(this.value);
    }

    public int hashCode() {
        return hashCode_impl(this.value);
    }

    public boolean equals(Object obj) {
        return equals_impl(this.value, obj);
    }

    /**
     * Only another FrameworkVersion can match, so FrameworkVersion("1.0").equals("1.0") returns
     * false.
     */
    public static boolean equals_impl(String str, Object other) {
        if (!(other instanceof FrameworkVersion)) {
            return false;
        }
        if (!NullSafeEquality.a(str, ((FrameworkVersion) other).unbox_impl())) {
            return false;
        }
        return true;
    }

    /**
     * Compares two raw strings directly, with no boxing.
     */
    public static final boolean equals_impl0(String str, String other) {
        return NullSafeEquality.a(str, other);
    }

    public static int hashCode_impl(String str) {
        // A null wrapped string throws NullPointerException here.
        return str.hashCode();
    }

    public static String toString_impl(String str) {
        return str;
    }

    public final String getValue() {
        return this.value;
    }

    public final String unbox_impl() {
        return this.value;
    }
}
