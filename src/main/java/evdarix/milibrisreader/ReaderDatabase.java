/*
 * Opens the app's SQLite database, replacing it with a copy bundled in assets on first use, and
 * creates or migrates its tables. getInstance builds one shared helper and copies the asset unless
 * a stored marker already equals 8. After a successful copy it records the marker and broadcasts a
 * "database" intent. The version field picks a schema branch inside onCreate, onUpgrade and
 * onDowngrade. The static helpers are shared by those callbacks, and each create helper drops its
 * table before rebuilding it from a column list.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class ReaderDatabase extends SQLiteOpenHelper {
    public static ReaderDatabase backupInstance = null;
    public static ReaderDatabase cacheInstance = null;
    /**
     * Absolute path of the database file under the app data directory; it stays empty until the
     * first getInstance call sets it.
     */
    public static String databasePath = "";
    public static final Object syncLock = new Object();
    public static final PageLoader taskExecutor = new PageLoader(11);
    public static final HelperLock helperLock = new HelperLock();
    public static ReaderDatabase readerInstance = null;
    public static ReaderDatabase instance = null;
    public static String dbName = "";

    /**
     * databaseVersion goes to SQLiteOpenHelper and decides whether onCreate, onUpgrade or
     * onDowngrade runs. version is kept apart and only selects the branch those callbacks take;
     * getInstance, for example, passes 8 and 0.
     */
    public ReaderDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int databaseVersion, int version) {
        super(context, name, factory, databaseVersion);
        this.version = version;
    }

    /**
     * Synchronized so that concurrent first calls can't each build a helper and copy the asset.
     * Once instance is set, later calls return it without touching the file or the preferences.
     */
    public static synchronized ReaderDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ReaderDatabase(context, "fr_seven.db", null, 8, 0);
            databasePath = context.getApplicationInfo().dataDir + "/databases/" + "fr_seven.db";
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("database", Context.MODE_PRIVATE);
            // The marker equals 8 only after a completed copy (it is written below), so a match
            // means the file on disk already came from the asset and is kept.
            if (preferences.getInt("", 0) == 8) {
                return instance;
            }
            // An existing file is removed so that the copy starts from a fresh file rather than
            // from a database left by an earlier run.
            File databaseFile = new File(databasePath);
            if (databaseFile.exists()) {
                databaseFile.delete();
            }
            // Opening and closing through the helper creates the databases directory and a file at
            // databasePath, so FileOutputStream has a directory to write into; the asset bytes
            // then overwrite that file.
            instance.getReadableDatabase();
            instance.close();
            try (InputStream inputStream = context.getAssets().open("seven" + "/" + "fr_seven.db");
                 OutputStream outputStream = new FileOutputStream(databasePath)) {
                // The asset is copied in 1024-byte chunks. For example, a 2500-byte asset takes
                // reads of 1024, 1024 and 452 bytes, then read returns -1 and the loop ends.
                byte[] buffer = new byte[1024];
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // After a failed copy the marker isn't written, so the next process whose first
                // call gets here deletes the file and copies again. In this process instance is
                // already set, so no later call retries.
                return instance;
            }
            // commit writes synchronously, so the marker is stored before listeners receive the
            // broadcast below.
            preferences.edit().putInt("", 8).commit();
            // Listeners for the "database" action learn that a freshly copied file is in place;
            // this happens only after a successful copy.
            AppLocalBroadcastManager broadcaster = AppLocalBroadcastManager.getInstance(context);
            Intent intent = new Intent();
            intent.setAction("database");
            broadcaster.sendBroadcast(intent);
        }
        return instance;
    }

    private final void onCreateTables(SQLiteDatabase db) {
    }

    private final void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the CategoryDefaults row at index, using its id as both _id and position, inside its
     * own transaction. A failing insert, such as a duplicate _id or an index outside the arrays,
     * is logged, and the transaction ends unmarked, so it rolls back. A null db makes the call do
     * nothing.
     */
    public static void insertCategory(SQLiteDatabase db, int index) {
        if (db != null) {
            db.beginTransaction();
        }
        try {
            try {
                if (db != null) {
                    long id = CategoryDefaults.ids[index];
                    db.execSQL("INSERT INTO category (_id, position, name, ranking_type, server_id, url, domain, is_topic) values(" + id + ", " + id + ", '" + CategoryDefaults.names[index] + "', '" + CategoryDefaults.rankingTypes[index] + "', '" + CategoryDefaults.serverIds[index] + "', '" + CategoryDefaults.urls[index] + "', '" + CategoryDefaults.domains[index] + "', " + CategoryDefaults.topicFlags[index] + ");");
                }
                if (db != null) {
                    db.setTransactionSuccessful();
                }
            } catch (Exception e) {
                AppHelper.logError(e);
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Sets the name of the row with id CategoryDefaults.ids[5] to CategoryDefaults.names[5] in one
     * transaction, which is logged and rolled back if it fails. If no row has that id, nothing
     * changes and the transaction still commits.
     */
    public static void updateCategoryName(SQLiteDatabase db) {
        if (db != null) {
            db.beginTransaction();
        }
        try {
            try {
                if (db != null) {
                    db.execSQL("UPDATE category SET name =  '" + CategoryDefaults.names[5] + "' WHERE _id =  " + CategoryDefaults.ids[5] + ";");
                }
                if (db != null) {
                    db.setTransactionSuccessful();
                }
            } catch (Exception e) {
                AppHelper.logError(e);
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Drops and rebuilds section, so any rows it held are lost.
     */
    public static void createSectionTable(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.execSQL("DROP TABLE IF EXISTS section");
            }
            // Each two-element row of SectionColumns.columns adds ", <name> <type>" after the _id
            // key, and the statement closes with " );".
            StringBuilder sql = new StringBuilder("CREATE TABLE section (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 0; i < SectionColumns.columns.length; i++) {
                sql.append(", ");
                sql.append(SectionColumns.columns[i][0]);
                sql.append(" ");
                sql.append(SectionColumns.columns[i][1]);
            }
            sql.append(" );");
            if (db != null) {
                db.execSQL(sql.toString());
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so onCreate and onUpgrade go on to the next
            // table.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same drop-and-rebuild pattern as createSectionTable; this helper and the three
     * below differ only in table name, key type and column source.
     */
    public static void createSavedCategoryTable(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.execSQL("DROP TABLE IF EXISTS saved_category");
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE saved_category (_id TEXT PRIMARY KEY");
            for (int i = 0; i < SavedCategoryColumns.columns.length; i++) {
                sql.append(", ");
                sql.append(SavedCategoryColumns.columns[i][0]);
                sql.append(" ");
                sql.append(SavedCategoryColumns.columns[i][1]);
            }
            sql.append(" );");
            if (db != null) {
                db.execSQL(sql.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createSavedCategoryRelationTable(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.execSQL("DROP TABLE IF EXISTS saved_category_relation");
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE saved_category_relation (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 0; i < SavedCategoryRelationContract.columns.length; i++) {
                sql.append(", ");
                sql.append(SavedCategoryRelationContract.columns[i][0]);
                sql.append(" ");
                sql.append(SavedCategoryRelationContract.columns[i][1]);
            }
            sql.append(" );");
            if (db != null) {
                db.execSQL(sql.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createPodcastShowTable(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.execSQL("DROP TABLE IF EXISTS podcast_show");
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE podcast_show (_id TEXT PRIMARY KEY");
            for (int i = 0; i < PodcastShowColumns.columns.length; i++) {
                sql.append(", ");
                sql.append(PodcastShowColumns.columns[i][0]);
                sql.append(" ");
                sql.append(PodcastShowColumns.columns[i][1]);
            }
            sql.append(" );");
            if (db != null) {
                db.execSQL(sql.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createPodcastEpisodeTable(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.execSQL("DROP TABLE IF EXISTS podcast_episode");
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE podcast_episode (_id TEXT PRIMARY KEY");
            for (int i = 0; i < PodcastEpisodeContract.columns.length; i++) {
                sql.append(", ");
                sql.append(PodcastEpisodeContract.columns[i][0]);
                sql.append(" ");
                sql.append(PodcastEpisodeContract.columns[i][1]);
            }
            sql.append(" );");
            if (db != null) {
                db.execSQL(sql.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the file has no schema yet. The branch follows the version field, not the database
     * version: 0 and 1 go to onCreateTables, 2 builds the reader tables and seeds categories, and
     * any other value, such as 3, builds only the issue table.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        switch (this.version) {
            case 0:
            case 1:
                onCreateTables(db);
                return;
            case 2:
                try {
                    if (db != null) {
                        db.execSQL("DROP TABLE IF EXISTS category");
                    }
                    StringBuilder sql = new StringBuilder("CREATE TABLE category (_id INTEGER PRIMARY KEY");
                    for (int i = 0; i < CategoryContract.columns.length; i++) {
                        sql.append(", ");
                        sql.append(CategoryContract.columns[i][0]);
                        sql.append(" ");
                        sql.append(CategoryContract.columns[i][1]);
                    }
                    sql.append(" );");
                    if (db != null) {
                        db.execSQL(sql.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each table has its own try block, so a failed category build doesn't stop
                // article or the tables after it.
                try {
                    if (db != null) {
                        db.execSQL("DROP TABLE IF EXISTS article");
                    }
                    StringBuilder sql = new StringBuilder("CREATE TABLE article (_id TEXT PRIMARY KEY");
                    for (int i = 0; i < ArticleColumns.columns.length; i++) {
                        sql.append(", ");
                        sql.append(ArticleColumns.columns[i][0]);
                        sql.append(" ");
                        sql.append(ArticleColumns.columns[i][1]);
                    }
                    sql.append(" );");
                    if (db != null) {
                        db.execSQL(sql.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                createSectionTable(db);
                createSavedCategoryTable(db);
                createSavedCategoryRelationTable(db);
                createPodcastShowTable(db);
                createPodcastEpisodeTable(db);
                // All nine seed rows share one transaction. If any insert throws, the error is
                // logged, setTransactionSuccessful is skipped and endTransaction rolls back every
                // row inserted so far.
                db.beginTransaction();
                try {
                    String[] keys = CategoryDefaults.categoryKeys;
                    // Seed the nine default categories
                    for (int i = 0; i < 9; i++) {
                        long id = CategoryDefaults.ids[i];
                        db.execSQL("INSERT INTO category (_id, position, name, ranking_type, server_id, url, domain, is_topic) values(" + id + ", " + id + ", '" + CategoryDefaults.names[i] + "', '" + CategoryDefaults.rankingTypes[i] + "', '" + CategoryDefaults.serverIds[i] + "', '" + CategoryDefaults.urls[i] + "', '" + CategoryDefaults.domains[i] + "', " + CategoryDefaults.topicFlags[i] + ");");
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    AppHelper.logError(e);
                } finally {
                    db.endTransaction();
                }
                return;
            default:
                // Errors here are ignored, so a failed issue build still lets onCreate return
                // normally, leaving no issue table.
                try {
                    db.execSQL("DROP TABLE IF EXISTS issue");
                    StringBuilder sql = new StringBuilder("CREATE TABLE issue (_id TEXT PRIMARY KEY");
                    for (String[] column : KioskContract.COLUMN_DEFINITIONS) {
                        sql.append(", ");
                        sql.append(column[0]);
                        sql.append(" ");
                        sql.append(column[1]);
                    }
                    db.execSQL(sql.append(" );").toString());
                } catch (Exception ignored) {
                }
                return;
        }
    }

    /**
     * Runs when the file's version (oldVersion) is below the constructor's databaseVersion. Branch
     * 2 first adds every known column to each table, then replays the version-gated steps. A file
     * several versions behind therefore passes every step whose threshold it is below.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (this.version) {
            case 0:
            case 1:
                onUpgradeTables(db, oldVersion, newVersion);
                return;
            case 2:
                // Files older than version 9 get both saved-category tables rebuilt from scratch,
                // which discards their rows.
                if (oldVersion < 9) {
                    createSavedCategoryTable(db);
                    createSavedCategoryRelationTable(db);
                }
                for (int i = 0; i < ArticleColumns.columns.length; i++) {
                    if (db != null) {
                        // SQLite rejects ADD COLUMN for a column that already exists, and ALTER
                        // fails on a missing table. Both errors are swallowed, so these loops only
                        // add the columns a table lacks and are harmless when repeated.
                        try {
                            db.execSQL("ALTER TABLE article ADD COLUMN " + ArticleColumns.columns[i][0] + " " + ArticleColumns.columns[i][1] + ";");
                        } catch (Exception ignored) {
                        }
                    }
                }
                for (int i = 0; i < PodcastShowColumns.columns.length; i++) {
                    if (db != null) {
                        try {
                            db.execSQL("ALTER TABLE podcast_show ADD COLUMN " + PodcastShowColumns.columns[i][0] + " " + PodcastShowColumns.columns[i][1] + ";");
                        } catch (Exception ignored2) {
                        }
                    }
                }
                for (int i = 0; i < PodcastEpisodeContract.columns.length; i++) {
                    if (db != null) {
                        try {
                            db.execSQL("ALTER TABLE podcast_episode ADD COLUMN " + PodcastEpisodeContract.columns[i][0] + " " + PodcastEpisodeContract.columns[i][1] + ";");
                        } catch (Exception ignored3) {
                        }
                    }
                }
                for (int i = 0; i < CategoryContract.columns.length; i++) {
                    if (db != null) {
                        try {
                            db.execSQL("ALTER TABLE category ADD COLUMN " + CategoryContract.columns[i][0] + " " + CategoryContract.columns[i][1] + ";");
                        } catch (Exception ignored4) {
                        }
                    }
                }
                for (int i = 0; i < SectionColumns.columns.length; i++) {
                    if (db != null) {
                        try {
                            db.execSQL("ALTER TABLE section ADD COLUMN " + SectionColumns.columns[i][0] + " " + SectionColumns.columns[i][1] + ";");
                        } catch (Exception ignored5) {
                        }
                    }
                }
                for (int i = 0; i < SavedCategoryColumns.columns.length; i++) {
                    if (db != null) {
                        try {
                            db.execSQL("ALTER TABLE saved_category ADD COLUMN " + SavedCategoryColumns.columns[i][0] + " " + SavedCategoryColumns.columns[i][1] + ";");
                        } catch (Exception ignored6) {
                        }
                    }
                }
                for (int i = 0; i < SavedCategoryRelationContract.columns.length; i++) {
                    if (db != null) {
                        try {
                            db.execSQL("ALTER TABLE saved_category_relation ADD COLUMN " + SavedCategoryRelationContract.columns[i][0] + " " + SavedCategoryRelationContract.columns[i][1] + ";");
                        } catch (Exception ignored7) {
                        }
                    }
                }
                // Worked case: oldVersion 10 skips the <9 and <10 steps. It rebuilds section and
                // both podcast tables, inserts category 8, runs updateCategoryName under both the
                // <11 and <15 checks, and resets the ranking type.
                if (oldVersion < 11) {
                    createSectionTable(db);
                }
                if (oldVersion < 13) {
                    createPodcastShowTable(db);
                    createPodcastEpisodeTable(db);
                }
                // Category 7 is inserted only for files older than 10, and category 8 only for
                // files older than 11. If the id is already present, the insert fails and is
                // logged and rolled back.
                if (oldVersion < 10) {
                    insertCategory(db, 7);
                }
                if (oldVersion < 11) {
                    insertCategory(db, 8);
                    updateCategoryName(db);
                }
                if (oldVersion < 15) {
                    updateCategoryName(db);
                }
                // Files older than 16 get the ranking_type of the index-5 category reset from
                // CategoryDefaults, with the same log-and-roll-back handling as
                // updateCategoryName.
                if (oldVersion < 16) {
                    if (db != null) {
                        db.beginTransaction();
                    }
                    try {
                        try {
                            if (db != null) {
                                db.execSQL("UPDATE category SET ranking_type =  '" + CategoryDefaults.rankingTypes[5] + "' WHERE _id =  " + CategoryDefaults.ids[5] + ";");
                            }
                            if (db != null) {
                                db.setTransactionSuccessful();
                            }
                        } catch (Exception e) {
                            AppHelper.logError(e);
                        }
                    } finally {
                        if (db != null) {
                            db.endTransaction();
                        }
                    }
                }
                return;
            // Any other version value only tries to add each KioskContract column to issue,
            // ignoring the error for columns already present.
            default:
                for (String[] column : KioskContract.COLUMN_DEFINITIONS) {
                    try {
                        db.execSQL("ALTER TABLE issue ADD COLUMN " + column[0] + " " + column[1] + ";");
                    } catch (Exception ignored) {
                    }
                }
                return;
        }
    }

    // Selects which schema this helper instance manages
    public final int version;

    /**
     * Runs when the file's version is above the constructor's. Branches 2 and 3 call onCreate,
     * whose drop-and-rebuild recreates their tables (issue for 3, which onCreate sends to its
     * default branch) and discards their rows. Every other value falls to SQLiteOpenHelper's
     * default, which throws SQLiteException.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (this.version) {
            case 2:
                onCreate(db);
                return;
            case 3:
                onCreate(db);
                return;
            default:
                super.onDowngrade(db, oldVersion, newVersion);
                return;
        }
    }
}
