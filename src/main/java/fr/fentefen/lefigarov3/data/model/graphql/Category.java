package fr.fentefen.lefigarov3.data.model.graphql;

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
        return category;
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
