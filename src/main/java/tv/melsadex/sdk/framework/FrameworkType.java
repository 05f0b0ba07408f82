/*
 * Two framework kinds, each with a lowercase string code from getValue(); a Kotlin EnumEntries
 * list is built once from values() and returned by getEntries().
 */
package tv.melsadex.sdk.framework;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FrameworkType {
    FLUTTER("flutter"),
    REACT_NATIVE("react_native");
    
    private static final EnumEntries $ENTRIES;
    private final String value;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    private FrameworkType(String str) {
        this.value = str;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
