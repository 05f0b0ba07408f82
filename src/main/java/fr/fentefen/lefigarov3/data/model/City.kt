/*
 * Builds a city with its INSEE code, postal code, name and URL suffix from a row of the cities
 * table.
 */
package fr.fentefen.lefigarov3.data.model

import android.database.Cursor
import evdarix.milibrisreader.CursorUtil

class City(val inseeCode: String, val postalCode: String, val name: String, val urlEnd: String) {

    companion object {

        const val TABLE_NAME = "cities"

        const val COLUMN_INSEE_CODE = "insee"
        const val COLUMN_POSTAL_CODE = "postal"
        const val COLUMN_NAME = "name"
        private const val COLUMN_URL_END = "url_end"



        /**
         * Reads the cursor's current row into a map through CursorUtil; a null insee or name value
         * makes the cast to non-null String throw, while a missing postal or url_end value becomes
         * an empty string.
         */
        fun newInstance(cursor: Cursor): City {
            val map = CursorUtil.toHashtable(cursor)

            return City(
                inseeCode = map[COLUMN_INSEE_CODE] as String,
                postalCode = map[COLUMN_POSTAL_CODE] as String? ?: "",
                name = map[COLUMN_NAME] as String,
                urlEnd = map[COLUMN_URL_END] as String? ?: "")
        }
    }
}
