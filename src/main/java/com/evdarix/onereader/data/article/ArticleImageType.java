/*
 * Holds preset pixel sizes for article images as mutable height and width on each constant. The
 * first constructor argument is height, so SUMMARY_BIG is 245 high and 375 wide.
 */
package com.evdarix.onereader.data.article;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ArticleImageType {
    DEFAULT(0, 0),
    MINI_SUMMARY(60, 60),
    SUMMARY_SMALL(110, 110),
    SUMMARY_BIG(245, 375);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private int height;
    private int width;

    private ArticleImageType(int height, int width) {
        this.height = height;
        this.width = width;
    }

    /**
     * Scales the stored size in place and truncates toward zero. Each constant is one shared
     * instance, so a second call compounds: 60 at density 1.5 becomes 90, then 135.
     */
    public final void applyDensity(float newDensity) {
        this.height = (int)((float)this.height * newDensity);
        this.width = (int)((float)this.width * newDensity);
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setHeight(int newHeight) {
        this.height = newHeight;
    }

    public final void setWidth(int newWidth) {
        this.width = newWidth;
    }
}
