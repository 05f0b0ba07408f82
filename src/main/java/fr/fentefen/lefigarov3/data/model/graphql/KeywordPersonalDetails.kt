/*
 * Holds a person's details as nullable text and lists, and turns the filled-in ones into a map of
 * keys to display text. getData adds an entry only for each non-empty field. Birth and death dates
 * are parsed from year-month-day text and printed as day/month/year after a French prefix that
 * depends on gender. An age is added, counted up to today when there is no death date and up to
 * the death date otherwise. isNotEmpty checks the same fields getData reads, apart from gender, so
 * a false result means getData returns an empty map.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import evdarix.milibrisreader.DateFormatter
import java.util.Calendar

class KeywordPersonalDetails(
    val alias: String?,
    val name: String?,
    val firstname: String?,
    val gender: String?,
    val realFirstname: String?,
    val realName: String?,
    val birthDate: String?,
    val deathDate: String?,
    val nationalities: List<String>?,
    val jobs: List<String>?,
    val zodiacSign: String?
) {

    /**
     * Both flags are false for any gender other than the exact MALE or FEMALE text, including
     * null, which selects the neutral "Né(e)" and "Décédé(e)" forms.
     */
    private val isFemale: Boolean
        get() = FEMALE == gender

    private val isMale: Boolean
        get() = MALE == gender

    /**
     * True as soon as one field other than gender is non-empty; gender alone produces no entry in
     * getData.
     */
    val isNotEmpty: Boolean
        get() = (!alias.isNullOrEmpty()) ||
                (!name.isNullOrEmpty()) ||
                (!firstname.isNullOrEmpty()) ||
                (!realFirstname.isNullOrEmpty()) ||
                (!realName.isNullOrEmpty()) ||
                (!birthDate.isNullOrEmpty()) ||
                (!deathDate.isNullOrEmpty()) ||
                (!zodiacSign.isNullOrEmpty()) ||
                (!nationalities.isNullOrEmpty()) ||
                (!jobs.isNullOrEmpty())

    fun getData(): Map<String, String> {
        // A HashMap keeps no insertion order, so callers that show entries in a fixed order must
        // impose it themselves.
        val data: MutableMap<String, String> = HashMap()
        if (!alias.isNullOrEmpty()) {
            data["alias"] = alias
        }
        if (!name.isNullOrEmpty()) {
            data["name"] = name
        }
        if (!firstname.isNullOrEmpty()) {
            data["firstname"] = firstname
        }
        if (!realFirstname.isNullOrEmpty()) {
            data["realFirstname"] = realFirstname
        }
        if (!realName.isNullOrEmpty()) {
            data["realName"] = realName
        }
        if (!zodiacSign.isNullOrEmpty()) {
            data["zodiacSign"] = zodiacSign
        }
        // A one-element list goes under the singular key and a longer one under the plural key,
        // joined with ", ", so ["A", "B"] gives nationalities = "A, B".
        if (!nationalities.isNullOrEmpty()) {
            if (nationalities.size == 1) {
                data["nationality"] = nationalities.joinToString()
            } else {
                data["nationalities"] = nationalities.joinToString()
            }
        }
        if (!jobs.isNullOrEmpty()) {
            if (jobs.size == 1) {
                data["job"] = jobs.joinToString()
            } else {
                data["jobs"] = jobs.joinToString()
            }
        }
        if (!birthDate.isNullOrEmpty()) {
            val timestamp = getDateTimestamp(birthDate)
            var birthDateText =
                if (isMale) "Né le " else if (isFemale) "Née le " else "Né(e) le "
            // For birthDate "1970-01-05" and gender MALE this gives "Né le 05/01/1970".
            birthDateText += OUTPUT_DATE_FORMAT.printer.format(timestamp)
            if (deathDate.isNullOrEmpty()) {
                // Counts whole calendar years, so the age goes up on the birthday itself.
                val age = yearsBetween(timestamp, System.currentTimeMillis())
                birthDateText += " (âge : $age ans)"
            }
            data["birthDate"] = birthDateText
        }
        if (!deathDate.isNullOrEmpty()) {
            val timestamp = getDateTimestamp(deathDate)
            var deathDateText =
                if (isMale) "Décédé le " else if (isFemale) "Décédée le " else "Décédé(e) le "
            deathDateText += OUTPUT_DATE_FORMAT.printer.format(timestamp)
            if (!birthDate.isNullOrEmpty()) {
                // The birth date is parsed again here, so the age at death works even without the
                // birth branch; birth 1950-06-10 and death 2000-06-09 give 49.
                val age = yearsBetween(getDateTimestamp(birthDate), timestamp)
                deathDateText += " (âge : $age ans)"
            }
            data["deathDate"] = deathDateText
        }
        return data
    }

    companion object {
        private val INPUT_DATE_FORMAT = DateFormatter.of(
            "yyyy-MM-dd",
            null,
            null
        )
        private val OUTPUT_DATE_FORMAT = DateFormatter.of(
            "dd/MM/yyyy",
            null,
            null
        )
        /**
         * The match is exact and case-sensitive, so "male" counts as neither gender.
         */
        private const val MALE = "MALE"
        private const val FEMALE = "FEMALE"

        /**
         * Subtracts the calendar years, then removes one if the end's month and day come before
         * the start's; 2000-03-15 to 2024-03-14 gives 24 - 1 = 23. Both Calendars use the default
         * time zone.
         */
        private fun yearsBetween(from: Long, to: Long): Long {
            val start = Calendar.getInstance().apply { timeInMillis = from }
            val end = Calendar.getInstance().apply { timeInMillis = to }
            var years = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)).toLong()
            if (end.get(Calendar.MONTH) < start.get(Calendar.MONTH) ||
                (end.get(Calendar.MONTH) == start.get(Calendar.MONTH) &&
                        end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH))
            ) {
                years--
            }
            return years
        }

        private fun getDateTimestamp(parsedDate: String): Long {
            // 12 hours added so the timestamp points to noon of the parsed day
            return INPUT_DATE_FORMAT.parse(parsedDate).time + 43200000L
        }
    }
}
