/*
 * Enumerates fourteen content kinds with no data of their own, exposed in declaration order
 * through a Kotlin EnumEntries list built once from values().
 */
package com.evdarix.onereader.data.article;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ArticleNativeContentType {
    PARAGRAPH,
    HEADING,
    INTERTITLE,
    SECTION,
    NOTE,
    DROP_CAP,
    PARENT_ISSUE,
    QUOTE,
    QUESTION,
    ANSWER,
    SUB_THEME,
    QUOTE_AUTHOR,
    HEADER_NO_IMAGE,
    PARALLAX;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
