package com.evdarix.onereader.data.article;

import evdarix.milibrisreader.EnumEntries;
import evdarix.milibrisreader.EnumEntriesUtils;

/**
 * Reordering these constants changes their ordinals and the order of getEntries.
 */
public enum TextToPlayState {
    STARTED,
    LOADING,
    STOPPED,
    COMPLETED;

    private static final EnumEntries ENTRIES = EnumEntriesUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
