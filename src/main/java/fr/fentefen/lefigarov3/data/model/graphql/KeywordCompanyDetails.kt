/*
 * Turns optional company facts for a keyword into a map of display strings keyed by field name.
 * The data getter skips each null or empty field, reformats the two date strings as dd/MM/yyyy,
 * joins lists into single strings, and takes events from eventString, which joins each event's own
 * formatted text. The inner classes hold the nested values. Two formatters in the companion object
 * parse event dates and print all dates. Nothing is cached, so each read of data or eventString
 * rebuilds its result.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import android.text.format.DateUtils
import evdarix.milibrisreader.AppHelper
import evdarix.milibrisreader.DateFormatter

class KeywordCompanyDetails(
    private val creationDate: String?,
    private val transferDate: String?,
    private val country: List<KeywordCompanyDetailsCountry>?,
    private val segments: List<String>?,
    private val headOfficeAddress: KeywordCompanyDetailsHeadOffice?,
    private val headOffice: KeywordCompanyDetailsOwner?,
    private val events: List<KeywordCompanyDetailsEvent>?,
    private val companiesOwned: List<KeywordCompanyDetailsCompanyOwned>?,
) {

    private val eventString: String
        get() {
            // Events whose text is empty are skipped, and the separator is added only between kept
            // items. Events "A", "" and "B" therefore give A, then a comma and a newline, then B.
            var result = ""
            if (null != events) {
                for (event in events) {
                    val eventStr = event?.toString()
                    if (!eventStr.isNullOrEmpty()) {
                        if (result.isNotEmpty()) result += ",\n"
                        result += eventStr
                    }
                }
            }
            return result
        }

    /**
     * Keys appear only for fields with content. An object holding only segments ["x", "y"] gives
     * one key, segments, with the value "x, y", using joinToString's default comma-and-space
     * separator.
     */
    val data: Map<String, String>
        get() {
            val result = HashMap<String, String>()
            if (null != creationDate && creationDate.isNotEmpty()) {
                // The string is first turned into epoch milliseconds by AppHelper.parseDateMillis,
                // then printed with the shared dd/MM/yyyy formatter.
                val creationDateTimestamp: Long = AppHelper.parseDateMillis(creationDate)
                result["creationDate"] = OUTPUT_DATE_FORMAT.printer.format(creationDateTimestamp)
            }
            if (null != transferDate && transferDate.isNotEmpty()) {
                val transferDateTimestamp: Long = AppHelper.parseDateMillis(transferDate)
                result["transferDate"] = OUTPUT_DATE_FORMAT.printer.format(transferDateTimestamp)
            }
            if (null != country && country.isNotEmpty()) result["country"] =
                country.joinToString()
            if (null != segments && segments.isNotEmpty()) result["segments"] =
                segments.joinToString()
            if (null != headOffice && null != headOffice.name && headOffice.name.isNotEmpty()) result["headOffice"] =
                headOffice.name
            if (null != companiesOwned && companiesOwned.isNotEmpty()) result["companiesOwned"] =
                companiesOwned.joinToString()
            if (null != headOfficeAddress && null != headOfficeAddress.fullText && headOfficeAddress.fullText.isNotEmpty()) result["headOfficeAddress"] =
                headOfficeAddress.fullText
            if (eventString.isNotEmpty()) result["events"] =
                eventString
            return result
        }

    /**
     * Checks only the raw fields, without parsing dates or building the map; headOfficeAddress is
     * not among the fields checked.
     */
    val isNotEmpty: Boolean
        get() = null != creationDate && creationDate.isNotEmpty()
                || null != transferDate && transferDate.isNotEmpty()
                || null != segments && segments.isNotEmpty()
                || null != headOffice && null != headOffice.name && headOffice.name.isNotEmpty()
                || null != companiesOwned && companiesOwned.isNotEmpty()
                || null != events && events.isNotEmpty()
                || null != country && country.isNotEmpty()

    /**
     * These are inner classes, so each instance holds a reference to its enclosing details object.
     * The toString overrides of the country and owned-company classes supply the names
     * joinToString uses, and a null name prints as empty.
     */
    inner class KeywordCompanyDetailsCountry(val name: String?) {
        override fun toString(): String {
            return name ?: ""
        }
    }

    inner class KeywordCompanyDetailsHeadOffice(val fullText: String?)
    inner class KeywordCompanyDetailsOwner(val name: String?)
    inner class KeywordCompanyDetailsCompanyOwned(val name: String?) {
        override fun toString(): String {
            return name ?: ""
        }
    }

    inner class KeywordCompanyDetailsEvent(val name: String?, val date: String?) {
        override fun toString(): String {
            if (null != name && name.isNotEmpty()) {
                if (null != date && date.isNotEmpty()) {
                    try {
                        // Parses the date with yyyy-MM-dd'T'HH:mm:ss. A non-positive result
                        // returns the bare name. Otherwise the time is moved forward 12 hours, and
                        // the day is printed in front as "dd/MM/yyyy : name".
                        val time: Long = COMPANY_EVENT_TIME_FORMAT.parse(date).time
                        return if (time > 0) OUTPUT_DATE_FORMAT.printer.format(time + DateUtils.HOUR_IN_MILLIS * 12) + " : " + name else name
                    } catch (e: Exception) {
                        // A parse failure is logged and control falls through to the final return,
                        // so the event yields an empty string and eventString drops it.
                        AppHelper.logError(e)
                    }
                } else {
                    return name
                }
            }

            // Also reached when the name is null or empty, even if a date is present.
            return ""
        }
    }

    companion object {
        /**
         * Shared by every instance; prints the dates for both the data map and the event text.
         */
        private val OUTPUT_DATE_FORMAT: DateFormatter =
            DateFormatter.of("dd/MM/yyyy", null, null) as DateFormatter
        private val COMPANY_EVENT_TIME_FORMAT: DateFormatter =
            DateFormatter.of("yyyy-MM-dd'T'HH:mm:ss", null, null) as DateFormatter
    }
}
