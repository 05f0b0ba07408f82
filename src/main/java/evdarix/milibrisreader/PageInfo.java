/*
 * Value object for one page: the id and size are fixed at construction, while the thumbnail,
 * low-definition and HD sources start null and are public fields that can be assigned later.
 * equals and hashCode use the same six fields, so two pages that compare equal also hash alike.
 */
package evdarix.milibrisreader;

public final class PageInfo {
    public final int width;
    public final int height;
    public String thumbnailSrc;
    public String ldPageSrc;
    public HdPage hdPage;
    public final int id;

    public PageInfo(int id, int width, int height) {
        this.width = width;
        this.id = id;
        this.height = height;
        this.thumbnailSrc = null;
        this.ldPageSrc = null;
        this.hdPage = null;
    }

    /**
     * All six fields take part, and the three reference fields go through Equality.areEqual so
     * that two nulls count as equal.
     */
    @Override final public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PageInfo)) return false;
        PageInfo other = (PageInfo) o;
        if (id != other.id) return false;
        if (width != other.width) return false;
        if (height != other.height) return false;
        if (!Equality.areEqual(thumbnailSrc, other.thumbnailSrc)) return false;
        if (!Equality.areEqual(ldPageSrc, other.ldPageSrc)) return false;
        if (!Equality.areEqual(hdPage, other.hdPage)) return false;
        return true;
    }

    /**
     * Starts from the id's hash, folds width and height in through MiscUtils.hashCombine with 31,
     * then adds each reference field's hash, 0 for null, multiplying by 31 between additions.
     */
    @Override final public int hashCode() {
        int hashHashCode = Integer.hashCode(id);
        hashHashCode = MiscUtils.hashCombine(width, hashHashCode * 31, 31);
        hashHashCode = MiscUtils.hashCombine(height, hashHashCode, 31);
        hashHashCode = (hashHashCode + (thumbnailSrc == null ? 0 : thumbnailSrc.hashCode())) * 31;
        hashHashCode = (hashHashCode + (ldPageSrc == null ? 0 : ldPageSrc.hashCode())) * 31;
        hashHashCode += (hdPage == null ? 0 : hdPage.hashCode());
        return hashHashCode;
    }

    @Override final public String toString() {
        return TextBuilder.start("Page(id=", id, ", width=", width, ", height=").append(height)
        .append(", thumbnailSrc=").append(thumbnailSrc)
        .append(", ldPageSrc=").append(ldPageSrc)
        .append(", hdPage=")
        .append(hdPage)
        .append(")")
        .toString();
    }
}
