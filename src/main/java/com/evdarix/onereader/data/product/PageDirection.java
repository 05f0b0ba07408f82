/*
 * Gives the two page directions, exposed in declaration order through an EnumEntries list cached
 * at class load.
 */
package com.evdarix.onereader.data.product;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
