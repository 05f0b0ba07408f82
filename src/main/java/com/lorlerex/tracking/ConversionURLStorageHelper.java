/*
 * Keeps a one-column SQLite table of tracking URLs that were already sent successfully, so
 * repeated conversions can be skipped. The plugin creates it with its context. When a request
 * succeeds, the background task calls addConversionUrl with the history-matching URL. Before
 * sending a non-unique ping, conversionPing checks doesConversionUrlExist. Both methods open the
 * database and close it before returning, so no connection is kept between calls.
 */
package com.lorlerex.tracking;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper class
 * Stores the conversion URLs that were already tracked successfully
 */
class ConversionURLStorageHelper extends SQLiteOpenHelper {
 
    // Database version & name
	private final static int DATABASE_VERSION = 1;
    private final static String DATABASE_NAME = "wcm_data";
 
    // Table name
    private final static String TABLE_TRACKED_CONVERSION_URLS = "tracked_conversion_urls";
 
    // Table columns names
    private final static String KEY_URLS = "conversion_urls";
 
    // Table create queries
    private final static String CREATE_TABLE_CONVERSION_URLS = "CREATE TABLE " + TABLE_TRACKED_CONVERSION_URLS + " (" + KEY_URLS + " TEXT);";

 
    ConversionURLStorageHelper(LorlerexTrackingPlugin plugin) {
    	super(plugin._context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so the same URL can be stored more than once.
        db.execSQL(CREATE_TABLE_CONVERSION_URLS);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACKED_CONVERSION_URLS);
 
        // Create tables again
        onCreate(db);
        
        db.close();
    }
    
    public int addConversionUrl(String conversionUrl) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        
        values.put(KEY_URLS, conversionUrl);
        
        // inserting Row
        int insertedId = (int) db.insert(TABLE_TRACKED_CONVERSION_URLS, null, values);
        db.close(); // Closing database connection
        
        // insert returns the new row id, or -1 if the row could not be written, and the cast to
        // int keeps -1.
        return insertedId;
    }
    
    public Boolean doesConversionUrlExist(String conversionUrl) {
        SQLiteDatabase db = this.getReadableDatabase();
        Boolean urlExists = false;
        
    	// The URL is bound as an argument, so quotes in it need no escaping. Matching is exact
    	// text equality, so a URL that differs in any character, such as a changed invoice id,
    	// counts as new.
    	Cursor cursor = db.query(TABLE_TRACKED_CONVERSION_URLS, new String[] { KEY_URLS }, KEY_URLS + "=?",
                new String[] { conversionUrl }, null, null, null, null);
    	
    	// Any number of matching rows, including duplicates, counts as already tracked.
    	if (cursor != null && cursor.getCount() > 0) {
    		urlExists = true;
    	}
    	
    	cursor.close();
        db.close();
        
    	return urlExists;
    }
}
