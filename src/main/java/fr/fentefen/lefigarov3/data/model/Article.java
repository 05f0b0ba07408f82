package fr.fentefen.lefigarov3.data.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * An article of the flat article feed, as one row of the "article" table: news, flashes and
 * pushed notifications, with its sections, authors, text and embedded medias.
 */
public class Article {

    /** The kind of an article, stored by name in the "type" column. */
    public enum TYPE {
        ART, LIV, VID, DIA, QCM, INF, FLA
    }

    /** Flash categories: news, economy, sport. */
    private static final long FIRST_FLASH_CATEGORY = 1000001L;
    private static final long LAST_FLASH_CATEGORY = 1000003L;
    private static final String SEPARATOR = ",";

    private long id;
    private String remoteId;
    private long categoryId;
    private String title;
    private String subTitle;
    private String domain;
    private String url;
    private String defaultImage;
    private String text;
    private String authors;
    private String sections;
    private String medias;
    private TYPE type;
    private boolean restricted;
    private boolean read;
    private int importance;
    private long dateCreated;
    private long updateTimestamp;
    private QCMData mainQcmData;

    public Article(long id) {
        this.id = id;
    }

    /**
     * Reads a row as the cursor hashtable gives it: absent columns keep their defaults, an unknown
     * type name leaves the type null.
     */
    public static Article newInstance(Hashtable<String, String> row) {
        Article article = new Article(toLong(row.get("_id")));
        article.remoteId = row.get("remote_id");
        article.categoryId = toLong(row.get("category_id"));
        article.title = row.get("title");
        article.subTitle = row.get("sub_title");
        article.domain = row.get("source");
        article.url = row.get("url");
        article.defaultImage = row.get("default_image");
        article.text = row.get("text");
        article.authors = row.get("authors");
        article.sections = row.get("sections");
        article.medias = row.get("medias");
        article.restricted = "1".equals(row.get("restricted"));
        article.read = "1".equals(row.get("read"));
        article.importance = (int) toLong(row.get("importance"));
        article.dateCreated = toLong(row.get("date_created"));
        article.updateTimestamp = toLong(row.get("update_timestamp"));
        String type = row.get("type");
        for (TYPE value : TYPE.values()) {
            if (value.name().equals(type)) {
                article.type = value;
            }
        }
        return article;
    }

    private static long toLong(String value) {
        return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value);
    }

    /** The row to insert; the database assigns _id, so it is left out. */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("remote_id", remoteId);
        values.put("category_id", categoryId);
        values.put("title", title);
        values.put("sub_title", subTitle);
        values.put("source", domain);
        values.put("url", url);
        values.put("default_image", defaultImage);
        values.put("text", text);
        values.put("authors", authors);
        values.put("sections", sections);
        values.put("medias", medias);
        values.put("type", type != null ? type.name() : null);
        values.put("restricted", restricted);
        values.put("read", read);
        values.put("importance", importance);
        values.put("date_created", dateCreated);
        values.put("update_timestamp", updateTimestamp);
        return values;
    }

    /** The card sent to the watch. */
    public ArticleBase getArticleBase() {
        ArticleBase base = new ArticleBase();
        base.setId(String.valueOf(id));
        base.setUrl(url);
        base.setDefaultImage(defaultImage);
        base.setRestricted(restricted);
        base.setTitle(title);
        base.setSubTitle(subTitle);
        base.setText(text);
        base.setCategoryId(categoryId);
        base.setDateCreated(dateCreated);
        base.setUpdateTimestamp(updateTimestamp);
        return base;
    }

    /** The embedded medias, stored as JSON in the "medias" column; null when there are none. */
    public List<Media> getMedias() {
        if (TextUtils.isEmpty(medias)) {
            return null;
        }
        return new Gson().fromJson(medias, new TypeToken<List<Media>>() { }.getType());
    }

    public boolean isFlashArticle() {
        return type == TYPE.FLA || (categoryId >= FIRST_FLASH_CATEGORY && categoryId <= LAST_FLASH_CATEGORY);
    }

    /** The first section label, which names the flash section of a notification. */
    public String getLabel() {
        List<String> labels = getChartbeatSectionLabels();
        return labels.isEmpty() ? null : labels.get(0);
    }

    public String getSectionLabels() {
        return sections;
    }

    /** The section labels as a new list, which callers may extend. */
    public List<String> getChartbeatSectionLabels() {
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(sections)) {
            for (String label : sections.split(SEPARATOR)) {
                if (!label.trim().isEmpty()) {
                    labels.add(label.trim());
                }
            }
        }
        return labels;
    }

    public String getAuthorsString() {
        return authors;
    }

    public long getId() {
        return id;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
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

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public String getText() {
        return text;
    }

    public TYPE getType() {
        return type;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isRead() {
        return read;
    }

    public int getImportance() {
        return importance;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    /** The article's main poll, kept with the article in a section's JSON copy. */
    public QCMData getMainQcmData() {
        return mainQcmData;
    }

    public void setMainQcmData(QCMData mainQcmData) {
        this.mainQcmData = mainQcmData;
    }
}
