package fr.fentefen.lefigarov3.data.model.graphql;

import android.content.ContentValues;
import android.database.Cursor;

import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/**
 * A section of the site as stored in the category table: its server id, name, page url, the
 * ranking of its articles, and whether the user chose it for the home page, follows it by push,
 * or it is a topic or the "Ma Une" page.
 */
public class Category {

    private long id;
    private String serverId;
    private String name;
    private String url;
    private String rankingType;
    private String domain;
    private boolean isChosen;
    private boolean isMaUne;
    private boolean isTopic;
    private boolean pushSubscribe;
    private boolean isVisible;
    private int position;
    private int userPosition;
    private long updateTimestamp;
    private long dateUpdated;

    /**
     * Reads the current row of a category cursor.
     */
    public static Category newInstance(Cursor cursor) {
        Category category = new Category();
        category.id = cursor.getLong(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry._ID));
        category.serverId = cursor.getString(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_SERVER_ID));
        category.name = cursor.getString(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_NAME));
        category.url = cursor.getString(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_URL));
        category.rankingType = cursor.getString(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_RANKING_TYPE));
        category.domain = cursor.getString(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_DOMAIN));
        category.isChosen = cursor.getInt(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_CHOSEN)) == 1;
        category.isMaUne = cursor.getInt(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_IS_MA_UNE)) == 1;
        category.isTopic = cursor.getInt(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_IS_TOPIC)) == 1;
        category.pushSubscribe = cursor.getInt(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_PUSH_SUBSCRIBE)) == 1;
        category.isVisible = cursor.getInt(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_IS_VISIBLE)) == 1;
        category.position = cursor.getInt(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_POSITION));
        category.userPosition = cursor.getInt(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_USER_POSITION));
        category.updateTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_UPDATE_TIMESTAMP));
        category.dateUpdated = cursor.getLong(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.CategoryEntry.COLUMN_DATE_UPDATED));
        return category;
    }

    /**
     * The row of the category table for this category.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(ArticleDatabaseContract.CategoryEntry._ID, id);
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_SERVER_ID, serverId != null ? serverId : "");
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_NAME, name != null ? name : "");
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_POSITION, position);
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_URL, url != null ? url : "");
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_RANKING_TYPE, rankingType != null ? rankingType : "");
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_CHOSEN, isChosen ? 1 : 0);
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_USER_POSITION, userPosition);
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_IS_VISIBLE, isVisible ? 1 : 0);
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_IS_MA_UNE, isMaUne ? 1 : 0);
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_IS_TOPIC, isTopic ? 1 : 0);
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_DOMAIN, domain != null ? domain : "");
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_PUSH_SUBSCRIBE, pushSubscribe ? 1 : 0);
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_UPDATE_TIMESTAMP, updateTimestamp);
        values.put(ArticleDatabaseContract.CategoryEntry.COLUMN_DATE_UPDATED, dateUpdated);
        return values;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(int userPosition) {
        this.userPosition = userPosition;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    /** When the user last changed the category's place or choice. */
    public long getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(long dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getRankingType() {
        return rankingType;
    }

    public String getDomain() {
        return domain;
    }

    public boolean isChosen() {
        return isChosen;
    }

    public void setIsChosen(boolean isChosen) {
        this.isChosen = isChosen;
    }

    public boolean isMaUne() {
        return isMaUne;
    }

    public boolean isTopic() {
        return isTopic;
    }

    public boolean isPushSubscribe() {
        return pushSubscribe;
    }
}
