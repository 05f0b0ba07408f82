package com.cyratra.android.tblnative;

/**
 * What a recommendation unit asks for: how many items, the thumbnail size and the target type.
 * Each setter returns the same object so calls can be chained.
 */
public class TBLRequestData {
    private int recCount;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private String targetType;

    public TBLRequestData setRecCount(int recCount) {
        this.recCount = recCount;
        return this;
    }

    public TBLRequestData setThumbnailSize(int width, int height) {
        this.thumbnailWidth = width;
        this.thumbnailHeight = height;
        return this;
    }

    public TBLRequestData setTargetType(String targetType) {
        this.targetType = targetType;
        return this;
    }

    public int getRecCount() {
        return recCount;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public String getTargetType() {
        return targetType;
    }
}
