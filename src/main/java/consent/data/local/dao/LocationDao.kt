package consent.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.valnozo.appconsentlibrary.model.Location

/**
 * Locations collected by the geolocation worker, kept until they are sent to the collector.
 */
@Dao
interface LocationDao {
    @Insert
    fun insert(location: Location): Long

    @Query("SELECT * FROM Location ORDER BY timestamp")
    fun getAll(): List<Location>

    @Query("DELETE FROM Location")
    fun deleteAll()
}
