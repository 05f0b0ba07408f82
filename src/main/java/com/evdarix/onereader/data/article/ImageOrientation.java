/*
 * Names two image orientations, listed in declaration order by an EnumEntries list cached at class
 * load.
 */
package com.evdarix.onereader.data.article;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageOrientation {
    PORTRAIT,
    LANDSCAPE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
