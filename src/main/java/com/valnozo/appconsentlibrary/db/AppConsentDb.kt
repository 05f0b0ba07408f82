/*
 * Room database holding the Location table at schema version 2, exposing its data access object
 * through locationDao.
 */
package com.valnozo.appconsentlibrary.db

import consent.data.local.dao.LocationDao
import androidx.room.Database
import androidx.room.RoomDatabase
import com.valnozo.appconsentlibrary.model.Location

@Database(entities = [Location::class], version = 2)
abstract class AppConsentDb : RoomDatabase() {
    abstract val locationDao: LocationDao
}
