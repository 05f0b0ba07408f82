/*
 * Reads issue rows through the content resolver at IssueEntry.CONTENT_URI and turns each query
 * into a plain value: a list of ids, one column, a count, a flag or an Issue. Every method follows
 * the same pattern. A null context skips the query, the cursor is walked from its first row, any
 * exception is swallowed, and the cursor is closed in finally. Callers therefore get an empty
 * list, null, 0, 2 or false instead of an error. The methods share no state and can be called in
 * any order.
 */
package fr.fentefen.lefigarov3.data.database

import android.content.Context
import android.database.Cursor

import fr.fentefen.lefigarov3.data.database.KioskDatabaseContract.IssueEntry
import fr.fentefen.lefigarov3.data.model.kiosk.Issue

object KioskDatabaseDirect {

    /**
     * Returns the _id of each row whose status equals the given value; the int is bound as its
     * decimal string, so status 3 is matched with "3".
     */
    fun getAllIssuesIds(context: Context?, status: Int): List<String> {
        val ret = ArrayList<String>()
        if (context != null) {
            var cur: Cursor? = null
            try {
                cur = context.contentResolver.query(IssueEntry.CONTENT_URI, arrayOf("_id"), "status = ?", arrayOf(status.toString()), null)
                // moveToFirst is false for an empty result, which leaves the list empty; the
                // isClosed check keeps reads off a cursor that is already closed.
                if (cur != null && !cur.isClosed && cur.moveToFirst()) {
                    while (!cur.isAfterLast) {
                        ret.add(cur.getString(0))
                        cur.moveToNext()
                    }
                }
            } catch (e: Exception) {
            } finally {
                cur?.close()
            }
        }
        return ret
    }

    fun getAllProductIds(context: Context?): List<String> {
        val ret = ArrayList<String>()
        if (context != null) {
            var cur: Cursor? = null
            try {
                // Distinct in the projection text returns a productId shared by several issues
                // only once, as long as the provider writes the projection into its SELECT list.
                cur = context.contentResolver.query(IssueEntry.CONTENT_URI, arrayOf("Distinct productId"), null, null, null)
                if (cur != null && !cur.isClosed && cur.moveToFirst()) {
                    while (!cur.isAfterLast) {
                        ret.add(cur.getString(0))
                        cur.moveToNext()
                    }
                }
            } catch (e: Exception) {
            } finally {
                cur?.close()
            }
        }
        return ret
    }

    /**
     * Returns issue_date_string of the row with this _id, or null when no row matches, the context
     * is null or the query fails.
     */
    fun getIssueDateStringOfIssue(context: Context?, issueId: String): String? {
        var ret: String? = null
        if (context != null) {
            var cur: Cursor? = null
            try {
                cur = context.contentResolver.query(IssueEntry.CONTENT_URI, arrayOf("issue_date_string"), "_id = ?", arrayOf(issueId), null)
                if (cur != null && !cur.isClosed && cur.moveToFirst()) {
                    ret = cur.getString(0)
                }
            } catch (e: Exception) {
            } finally {
                cur?.close()
            }
        }
        return ret
    }

    fun getLastIssue(context: Context?): Issue? {
        var ret: Issue? = null
        if (context != null) {
            var cur: Cursor? = null
            try {
                // A null projection asks for all columns so Issue.newInstance can read the full
                // row; the sort text orders by date, newest first, and adds LIMIT 1, so only the
                // latest row is fetched.
                cur = context.contentResolver.query(IssueEntry.CONTENT_URI, null, null, null, "date DESC LIMIT 1")
                if (cur != null && !cur.isClosed && cur.moveToFirst()) {
                    ret = Issue.newInstance(cur)
                }
            } catch (e: Exception) {
            } finally {
                cur?.close()
            }
        }
        return ret
    }

    fun getNumberOfDownloadedIssues(context: Context?): Int {
        var ret = 0
        if (context != null) {
            var cur: Cursor? = null
            try {
                // Rows are counted by stepping through the cursor one by one; with three rows at
                // status 3 the loop runs three times and returns 3.
                cur = context.contentResolver.query(IssueEntry.CONTENT_URI, null, "status = ?", arrayOf("3"), null)
                if (cur != null && !cur.isClosed && cur.moveToFirst()) {
                    while (!cur.isAfterLast) {
                        ret++
                        cur.moveToNext()
                    }
                }
            } catch (e: Exception) {
            } finally {
                cur?.close()
            }
        }
        return ret
    }

    /**
     * Lists the ids of issues under parentId with status 3 whose download_pdf_timestamp is above 0
     * and below timestamp. Both bounds are strict: with timestamp 1000, rows stamped 0 or 1000 are
     * left out and a row stamped 999 is included.
     */
    fun getOutdatedIssuesIds(context: Context?, parentId: String, timestamp: Long): List<String> {
        val ret = ArrayList<String>()
        if (context != null) {
            var cur: Cursor? = null
            try {
                cur = context.contentResolver.query(IssueEntry.CONTENT_URI, arrayOf("_id"),
                        "parentId = ? AND status = ? AND download_pdf_timestamp > ? AND download_pdf_timestamp < ?",
                        arrayOf(parentId, "3", "0", timestamp.toString()), null)
                if (cur != null && !cur.isClosed && cur.moveToFirst()) {
                    while (!cur.isAfterLast) {
                        ret.add(cur.getString(0))
                        cur.moveToNext()
                    }
                }
            } catch (e: Exception) {
            } finally {
                cur?.close()
            }
        }
        return ret
    }

    fun getStatusOfIssue(context: Context?, issueId: String): Int {
        // 2 is returned whenever the status cannot be read: a null context, no row with this _id,
        // or a failed query.
        var ret = 2
        if (context != null) {
            var cur: Cursor? = null
            try {
                cur = context.contentResolver.query(IssueEntry.CONTENT_URI, arrayOf("status"), "_id = ?", arrayOf(issueId), null)
                if (cur != null && !cur.isClosed && cur.moveToFirst()) {
                    ret = cur.getInt(0)
                }
            } catch (e: Exception) {
            } finally {
                cur?.close()
            }
        }
        return ret
    }

    fun isThereAnyDownloadedIssue(context: Context?): Boolean {
        var ret = false
        if (context != null) {
            var cur: Cursor? = null
            try {
                // Only the existence of a first row matters, so the result is capped at one row.
                cur = context.contentResolver.query(IssueEntry.CONTENT_URI, null, "status = ?", arrayOf("3"), "date DESC LIMIT 1")
                if (cur != null && !cur.isClosed && cur.moveToFirst()) {
                    ret = true
                }
            } catch (e: Exception) {
            } finally {
                cur?.close()
            }
        }
        return ret
    }
}
