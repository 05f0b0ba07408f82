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
        // Callers project only the columns they need, so absent ones keep their defaults.
        int column;
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry._ID)) >= 0) category.id = cursor.getLong(column);
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_SERVER_ID)) >= 0) category.serverId = cursor.getString(column);
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_NAME)) >= 0) category.name = cursor.getString(column);
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_URL)) >= 0) category.url = cursor.getString(column);
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_RANKING_TYPE)) >= 0) category.rankingType = cursor.getString(column);
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_DOMAIN)) >= 0) category.domain = cursor.getString(column);
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_CHOSEN)) >= 0) category.isChosen = cursor.getInt(column) == 1;
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_IS_MA_UNE)) >= 0) category.isMaUne = cursor.getInt(column) == 1;
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_IS_TOPIC)) >= 0) category.isTopic = cursor.getInt(column) == 1;
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_PUSH_SUBSCRIBE)) >= 0) category.pushSubscribe = cursor.getInt(column) == 1;
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_IS_VISIBLE)) >= 0) category.isVisible = cursor.getInt(column) == 1;
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_POSITION)) >= 0) category.position = cursor.getInt(column);
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_USER_POSITION)) >= 0) category.userPosition = cursor.getInt(column);
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_UPDATE_TIMESTAMP)) >= 0) category.updateTimestamp = cursor.getLong(column);
        if ((column = cursor.getColumnIndex(ArticleDatabaseContract.CategoryEntry.COLUMN_DATE_UPDATED)) >= 0) category.dateUpdated = cursor.getLong(column);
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
