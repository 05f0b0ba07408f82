package fr.fentefen.lefigarov3.data.model;

/**
 * An article another screen links to, before it is downloaded: its remote id, category, title,
 * address, picture and where the link came from.
 */
public class LinkedArticle {

    private String remoteId;
    private long categoryId;
    private String title;
    private String url;
    private String image;
    private String source;

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
