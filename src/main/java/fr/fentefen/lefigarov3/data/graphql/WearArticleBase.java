/*
 * Maps one article row between a database Cursor and ContentValues. newInstance reads the row
 * through UtilsLowerBase.getHashtable into a fresh instance, and getContentValues writes the same
 * eleven columns back, so both methods must keep the same column names. The setters and getters in
 * between only store and return fields, with no checks.
 */
package fr.fentefen.lefigarov3.data.graphql;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.utils.UtilsLowerBase;

import java.util.Hashtable;

public class WearArticleBase {
    /**
     * Kept as text and stored under the "_id" column, not parsed as a number.
     */
    private String id;
    private String url;
    private String defaultImage;
    private boolean isRestricted;
    private String title;
    private String subTitle;
    private String text;
    private int position;
    private long categoryId;
    private long dateCreated;
    private long updateTimestamp;

    /**
     * Text fields are copied as they come, so a key missing from the hashtable leaves that field
     * null.
     */
    public static WearArticleBase newInstance(Cursor cursor) {
        Hashtable<String, String> hashtable = UtilsLowerBase.getHashtable(cursor);
        WearArticleBase article = new WearArticleBase();
        article.setId(hashtable.get("_id"));
        article.setUrl(hashtable.get("url"));
        article.setDefaultImage(hashtable.get("default_image"));
        article.setTitle(hashtable.get("title"));
        article.setSubTitle(hashtable.get("sub_title"));
        article.setText(hashtable.get("text"));
        // The stored text goes through UtilsLowerBase.getBooleanFromString, and getContentValues
        // later writes the field back as a boolean value rather than the original text.
        article.setRestricted(UtilsLowerBase.getBooleanFromString(hashtable.get("restricted")));

        // Each numeric column is parsed only when non-empty; otherwise the field stays at its
        // default of 0. For example, position "3" gives 3 and "" gives 0. Non-numeric text makes
        // Integer.parseInt or Long.parseLong throw NumberFormatException out of this method.
        String position = hashtable.get("position");
        if (!TextUtils.isEmpty(position))
            article.setPosition(Integer.parseInt(position));
        String categoryId = hashtable.get("category_id");
        if (!TextUtils.isEmpty(categoryId))
            article.setCategoryId(Long.parseLong(categoryId));
        String dateCreated = hashtable.get("date_created");
        if (!TextUtils.isEmpty(dateCreated))
            article.setDateCreated(Long.parseLong(dateCreated));
        String updateTimestamp = hashtable.get("update_timestamp");
        if (!TextUtils.isEmpty(updateTimestamp))
            article.setUpdateTimestamp(Long.parseLong(updateTimestamp));
        return article;
    }

    /**
     * Numeric fields are primitives, so a value that was absent when read is written back as 0,
     * not null. Null text fields are put as null.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", id);
        contentValues.put("url", url);
        contentValues.put("default_image", defaultImage);
        // Stored as a boolean, while newInstance reads this column back through
        // getBooleanFromString.
        contentValues.put("restricted", isRestricted);
        contentValues.put("title", title);
        contentValues.put("sub_title", subTitle);
        contentValues.put("text", text);
        // A position that was never set is written as 0, so it cannot be told apart from a real
        // first position.
        contentValues.put("position", position);
        contentValues.put("category_id", categoryId);
        contentValues.put("date_created", dateCreated);
        contentValues.put("update_timestamp", updateTimestamp);
        return contentValues;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public boolean isRestricted() {
        return isRestricted;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setRestricted(boolean restricted) {
        isRestricted = restricted;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
