/*
 * Models one kiosk issue and maps it to and from a database row. contentValues writes the fields
 * under fixed column names, and newInstance rebuilds an Issue from a Cursor through
 * AppHelper.cursorToMap, parsing each value from a string. The summary rubric list is stored as
 * JSON in the description column. The date getters format the issue date with KioskDownloadCache
 * formats and treat a null date as epoch zero.
 */
package fr.fentefen.lefigarov3.data.model.kiosk

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import evdarix.milibrisreader.AppHelper
import evdarix.milibrisreader.ConfigHolder
import evdarix.milibrisreader.KioskDownloadCache
import evdarix.milibrisreader.StringHelper
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

class Issue(val id: String, val date: Long?, val title: String?, val parentId: String, val productId: String?, var summary: List<Rubric>?, val price: String?, var status: Int?, var updateTimestamp: Long? = 0L, var updateSummaryTimestamp: Long? = 0L, var downloadPdfTimestamp: Long? = 0L, var issueDateString: String? = null, var issueDateDownloadString: String? = null) {

    /**
     * Pairs the issue id and formattedDate with the caller-supplied location string.
     */
    fun getStatMap(str: String): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        hashMap["edition_id"] = this.id
        hashMap["publication_date"] = formattedDate
        hashMap["location"] = str
        return hashMap
    }

    val contentValues: ContentValues
        get() {
            val contentValues = ContentValues()
            contentValues.put("_id", this.id)
            contentValues.put("date", date)
            contentValues.put("title", this.title)
            contentValues.put("parentId", this.parentId)
            contentValues.put("productId", this.productId)
            // With a null summary the description column is left out, and newInstance turns a
            // missing or empty description into an empty list, not null.
            if (this.summary != null) {
                contentValues.put("description", ConfigHolder.DEFAULT_CONFIG.toJson(this.summary))
            }
            contentValues.put("price", this.price)
            contentValues.put("status", this.status)
            contentValues.put("update_timestamp", this.updateTimestamp)
            contentValues.put("update_summary_timestamp", this.updateSummaryTimestamp)
            contentValues.put("download_pdf_timestamp", this.downloadPdfTimestamp)
            contentValues.put("issue_date_string", this.issueDateString)
            contentValues.put("issue_date_download_string", this.issueDateDownloadString)
            return contentValues
        }

    /**
     * The URL is built from the id alone; mainImage differs only in the file name.
     */
    val thumbnail: String
        get() = "http://static.evdarix.com/thumbnail/issue/" + id + "/front/catalog-cover.jpeg"

    val mainImage: String
        get() = "http://static.evdarix.com/thumbnail/issue/" + id + "/front/catalog-cover-large.jpeg"

    val serverDate: String
        get() = KioskDownloadCache.SERVER_DATE_FORMAT.format(Date(if (date != null) date else 0))

    val formattedDate: String
        get() = KioskDownloadCache.FORMATTED_DATE_FORMAT.format(Date(if (date != null) date else 0))

    val galaHPDate: String
        get() {
            val format = KioskDownloadCache.GALA_HP_DATE_FORMAT.format(Date(if (date != null) date else 0))
            // This guard is needed because format[0] would throw on an empty string.
            if (format.isEmpty()) {
                return format
            }
            val sb = StringBuilder()
            // Only the first character is changed, titlecased under the French locale, so "mardi
            // 3" becomes "Mardi 3"; hPDate does the same with HP_DATE_FORMAT.
            val c = format[0]
            sb.append(if (Character.isLowerCase(c)) c.titlecase(Locale.FRANCE) else c.toString())
            sb.append(format.substring(1))
            return sb.toString()
        }

    val hPDate: String
        get() {
            val format = KioskDownloadCache.HP_DATE_FORMAT.format(Date(if (date != null) date else 0))
            if (format.isEmpty()) {
                return format
            }
            val sb = StringBuilder()
            val c = format[0]
            sb.append(if (Character.isLowerCase(c)) c.titlecase(Locale.FRANCE) else c.toString())
            sb.append(format.substring(1))
            return sb.toString()
        }

    /**
     * Both timestamps go through addDaysAtMidnight with zero days, and the issue is new only when
     * its result is strictly greater than the one for the current time.
     */
    val isNew: Boolean
        get() = AppHelper.addDaysAtMidnight(0, if (date != null) date else 0) > AppHelper.addDaysAtMidnight(0, System.currentTimeMillis())

    fun canBeUpdated(): Boolean {
        // True only for status 3 when both date strings are non-empty and StringHelper.isSameDate
        // says they are not the same date.
        return status != null && status == 3 && !TextUtils.isEmpty(issueDateString) && !TextUtils.isEmpty(issueDateDownloadString) && !StringHelper.isSameDate(issueDateString, issueDateDownloadString, false)
    }

    companion object {

        fun newInstance(cursor: Cursor): Issue {
            val map = AppHelper.cursorToMap(cursor)
            val arrayList = ArrayList<Rubric>()
            val str = map["description"] as String?
            if (!TextUtils.isEmpty(str)) {
                // The anonymous TypeToken subclass keeps the List<Rubric> element type at runtime,
                // so fromJson can build Rubric objects.
                val type = object : TypeToken<List<Rubric>>() {}.getType()
                arrayList.addAll(ConfigHolder.DEFAULT_CONFIG.fromJson<List<Rubric>>(str, type))
            }
            // Each column is read as String?; a missing _id or parentId makes the !! in the
            // constructor call throw.
            val str2 = map["_id"] as String?
            val str3 = map["date"] as String?
            var parseMillis: Long? = if (str3 != null) StringHelper.parseMillis(str3) else null
            // A missing status becomes 0 rather than null, and non-numeric text makes
            // Integer.parseInt throw.
            val str4 = map["title"] as String?
            val str5 = map["parentId"] as String?
            val str6 = map["productId"] as String?
            val str7 = map["price"] as String?
            val str8 = map["status"] as String?
            val parseInt = if (str8 != null) Integer.parseInt(str8) else 0
            // A missing timestamp becomes null here instead of the constructor's 0L default, and
            // non-numeric text makes toLong throw.
            val str9 = map["update_timestamp"] as String?
            var valueOf: Long? = if (str9 != null) java.lang.Long.valueOf(str9.toLong()) else null
            val str10 = map["update_summary_timestamp"] as String?
            var valueOf2: Long? = if (str10 != null) java.lang.Long.valueOf(str10.toLong()) else null
            val str11 = map["download_pdf_timestamp"] as String?
            var valueOf3: Long? = if (str11 != null) java.lang.Long.valueOf(str11.toLong()) else null
            val str12 = map["issue_date_string"] as String?
            val str13 = map["issue_date_download_string"] as String?
            return Issue(str2!!, parseMillis, str4, str5!!, str6, arrayList, str7, parseInt, valueOf, valueOf2, valueOf3, str12, str13)
        }
    }
}
