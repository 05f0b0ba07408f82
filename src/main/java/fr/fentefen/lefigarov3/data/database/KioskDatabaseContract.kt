/*
 * Declares the content URIs, MIME types, table name and column names for a kiosk issue table.
 * CREATE_UPDATE_TABLE pairs each non-id column with its SQL type and default, for code that
 * creates or extends the table. The URI builders and the get…FromUri parsers must agree on the
 * position of each path segment.
 */
package fr.fentefen.lefigarov3.data.database

import android.net.Uri
import android.provider.BaseColumns

object KioskDatabaseContract {
    val CONTENT_AUTHORITY = "fr.fentefen.lefigarov3.kiosk"
    val BASE_CONTENT_URI = Uri.parse("content://$CONTENT_AUTHORITY")
    val PATH_ISSUE = "issue"

    object IssueEntry : BaseColumns {
        val CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath(PATH_ISSUE)
                .build()
        /**
         * Directory type for cursors over many issues. CONTENT_ITEM_TYPE below is the single-row
         * counterpart.
         */
        val CONTENT_TYPE =
                "vnd.android.cursor.dir/$CONTENT_AUTHORITY/$PATH_ISSUE"
        val CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/$CONTENT_AUTHORITY/$PATH_ISSUE"

        const val TABLE_NAME = "issue"

        const val COLUMN_ID = BaseColumns._ID
        const val COLUMN_DATE = "date"
        const val COLUMN_TITLE = "title"
        // STRING
        const val COLUMN_PARENT_ID = "parentId"
        const val COLUMN_PRODUCT_ID = "productId"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_PRICE = "price"
        const val COLUMN_ISSUE_DATE_STRING = "issue_date_string"
        const val COLUMN_ISSUE_DATE_DOWNLOAD_STRING = "issue_date_download_string"
        // INTEGER
        const val COLUMN_STATUS = "status"
        const val COLUMN_UPDATE_SUMMARY_TIMESTAMP = "update_summary_timestamp"
        const val COLUMN_DOWNLOAD_PDF_TIMESTAMP = "download_pdf_timestamp"
        const val COLUMN_UPDATE_TIMESTAMP = "update_timestamp"

        // Pair (col name, type)
        val CREATE_UPDATE_TABLE = arrayOf(
                arrayOf(COLUMN_DATE, "INTEGER DEFAULT 0"),
                arrayOf(COLUMN_TITLE, "TEXT DEFAULT ''"),
                arrayOf(COLUMN_PARENT_ID, "TEXT DEFAULT ''"),
                arrayOf(COLUMN_PRODUCT_ID, "TEXT DEFAULT ''"),
                arrayOf(COLUMN_DESCRIPTION, "TEXT DEFAULT ''"),
                arrayOf(COLUMN_PRICE, "TEXT DEFAULT ''"),
                arrayOf(COLUMN_ISSUE_DATE_STRING, "TEXT DEFAULT ''"),
                arrayOf(COLUMN_ISSUE_DATE_DOWNLOAD_STRING, "TEXT DEFAULT ''"),
                arrayOf(COLUMN_STATUS, "INTEGER DEFAULT 0"),
                arrayOf(COLUMN_UPDATE_SUMMARY_TIMESTAMP, "INTEGER DEFAULT 0"),
                arrayOf(COLUMN_DOWNLOAD_PDF_TIMESTAMP, "INTEGER DEFAULT 0"),
                arrayOf(COLUMN_UPDATE_TIMESTAMP, "INTEGER DEFAULT 0")
        )

        fun buildIssueUri(issueId: String?): Uri {
            return CONTENT_URI
                    .buildUpon()
                    .appendPath(issueId)
                    .build()
        }

        /**
         * The path segment "issue" is appended twice, giving segments [issue, issue, magazineId].
         * That is why getMagazineIdFromUri reads index 2.
         */
        fun buildMagazineIssuesUri(magazineId: String?): Uri {
            return CONTENT_URI
                    .buildUpon()
                    .appendPath(PATH_ISSUE)
                    .appendPath(magazineId)
                    .build()
        }

        /**
         * Throws IndexOutOfBoundsException when the URI has fewer segments than the index read.
         */
        fun getIdFromUri(uri: Uri): String = uri.pathSegments[1]
        fun getMagazineIdFromUri(uri: Uri): String = uri.pathSegments[2]
    }
}
