package com.evdarix.onereader.data.article;

import java.util.Map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface IArticle {
    /**
     * Layout that setForceLayout can impose on an article, overriding the default choice.
     */
    enum Layout {
        HALF_HEIGHT,
        FULL_HEIGHT,
        HALF_WIDTH,
        DEFAULT;

        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return ENTRIES;
        }
    }

    String getAuthor();
    Integer getFirstPage();
    String getId();
    IArticle.Layout getForceLayout();
    Boolean getHasAudio();
    /**
     * Images keyed by preset size. See ArticleImageType for the pixel sizes behind each key.
     */
    Map<ArticleImageType, ArticleImage> getImages();
    ArticleIssue getIssue();
    Integer getLastPage();
    String getPreview();
    String getReadingTime();
    String getRubric();
    String getSubtitle();
    String getSurTitle();
    String getTextToPlayFileUrl();
    String getTitle();
    boolean isAdvertisement();
    boolean isBigImage();
    /**
     * Returns a boxed Boolean, unlike isAdvertisement and isBigImage. A null result throws on
     * unboxing.
     */
    Boolean isBookmarked();

    void setBookmarked(Boolean newValue);
    void setForceLayout(IArticle.Layout newValue);
    void setHasAudio(Boolean newValue);
}
