/*
 * Provides the Room database implementation behind AppConsentDb, which manages a single Location
 * table. It hands out one lazily created LocationDao shared by all callers. It builds the SQLite
 * open helper from Room's configuration and registers Location with the invalidation tracker. It
 * can also wipe that table.
 */
package com.valnozo.appconsentlibrary.db;

import consent.data.local.dao.LocationDao;
import consent.data.local.db.LocationDao_Impl;
import consent.data.local.db.OpenHelperDelegate;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class AppConsentDb_Impl extends AppConsentDb {

    public volatile LocationDao _locationDao;

    @Override
    public LocationDao getLocationDao() {
        // Double-checked locking: the volatile field lets the fast path skip the lock once the DAO
        // exists, and the second null check inside the lock stops two racing threads from each
        // creating a DAO.
        if (_locationDao != null) {
            return _locationDao;
        } else {
            synchronized (this) {
                if (_locationDao == null) {
                    _locationDao = new LocationDao_Impl(this);
                }
                return _locationDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Must be called off the main thread, as assertNotMainThread enforces.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Location`");
            super.setTransactionSuccessful();
        } finally {
            // After the delete is committed, a full WAL checkpoint and VACUUM reclaim file space;
            // VACUUM is skipped while an outer transaction is still open, because SQLite cannot
            // vacuum inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "Location");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new OpenHelperDelegate(this, 2), "a96156ca6972b8624edb5e97bc68fb21", "a092788bd414eccb405cd5cd905f8059");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The helper comes from whatever factory the configuration supplies, opened under the
        // configured database name with Room's callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
}
