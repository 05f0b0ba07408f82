/*
 * Enumerates eleven box kinds, from COLUMN to ICON, with no fields; getEntries returns them in
 * declaration order from a list built once.
 */
package com.evdarix.onereader.data.product;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BoxType {
    COLUMN,
    ARTICLE,
    INTERNAL_LINK,
    VIDEO,
    AUDIO,
    MAIL_LINK,
    LINK,
    HTML,
    SLIDESHOW,
    OTHER,
    ICON;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
