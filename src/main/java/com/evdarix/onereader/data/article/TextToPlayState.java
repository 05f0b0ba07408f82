/*
 * Enumerates four playback states with no fields, exposed in declaration order through an
 * EnumEntries list built once at class load.
 */
package com.evdarix.onereader.data.article;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TextToPlayState {
    STARTED,
    LOADING,
    STOPPED,
    COMPLETED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
