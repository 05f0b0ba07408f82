package fr.fentefen.lefigarov3.data.model.graphql

import android.content.ContentValues
import android.database.Cursor
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract

/**
 * A folder of saved articles (such as the recipes of one kind), stored in the saved category
 * table with the image shown for it; articles holds the ids of its articles once read.
 */
class SavedCategory(val id: String, val type: String, var image: String?) {

    var articles: List<String>? = null

    fun getContentValues(): ContentValues {
        val values = ContentValues()
        values.put(ArticleDatabaseContract.SavedCategoryEntry._ID, id)
        values.put(ArticleDatabaseContract.SavedCategoryEntry.COLUMN_TYPE, type)
        values.put(ArticleDatabaseContract.SavedCategoryEntry.COLUMN_IMAGE, image ?: "")
        return values
    }

    companion object {
        /** Reads the current row of a saved category cursor. */
        fun newInstance(cursor: Cursor): SavedCategory = SavedCategory(
            cursor.getString(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.SavedCategoryEntry._ID)),
            cursor.getString(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.SavedCategoryEntry.COLUMN_TYPE)),
            cursor.getString(cursor.getColumnIndexOrThrow(ArticleDatabaseContract.SavedCategoryEntry.COLUMN_IMAGE))
        )
    }
}
