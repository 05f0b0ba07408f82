package com.evdarix.reader;

/**
 * A page as the material file describes it: id, size and the sources of its low and high
 * definition renderings and thumbnail.
 */
public class Page {

    private final int id;
    private final int width;
    private final int height;
    private String ldPageSrc;
    private HdPage hdPage;
    private String thumbnailSrc;

    public Page(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLdPageSrc() {
        return ldPageSrc;
    }

    public void setLdPageSrc(String ldPageSrc) {
        this.ldPageSrc = ldPageSrc;
    }

    public HdPage getHdPage() {
        return hdPage;
    }

    public void setHdPage(HdPage hdPage) {
        this.hdPage = hdPage;
    }

    public String getThumbnailSrc() {
        return thumbnailSrc;
    }

    public void setThumbnailSrc(String thumbnailSrc) {
        this.thumbnailSrc = thumbnailSrc;
    }
}
