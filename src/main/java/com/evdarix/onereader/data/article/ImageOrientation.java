package com.evdarix.onereader.data.article;

import evdarix.milibrisreader.EnumEntries;
import evdarix.milibrisreader.EnumEntriesUtils;

public enum ImageOrientation {
    PORTRAIT,
    LANDSCAPE;

    /**
     * Cached once from values(), so getEntries returns the same instance on every call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
