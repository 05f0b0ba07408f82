package com.evdarix.onereader.data.product;

import evdarix.milibrisreader.EnumEntries;
import evdarix.milibrisreader.EnumEntriesUtils;

/**
 * Reordering constants changes ordinals and entry order. Append new kinds after ICON to keep both.
 */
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

    private static final EnumEntries ENTRIES = EnumEntriesUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
