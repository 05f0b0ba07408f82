/*
 * Keeps app-wide kiosk settings: fixed ids, mutable web-service ids, shared date formatters and
 * redownload intervals. It also keeps last-update records and the rights states of an issue. Every
 * value declared var, and both maps, are process-wide state that any caller may change.
 */
package fr.fentefen.lefigarov3

import fr.fentefen.lefigarov3.utils.EncryptionUtils

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

object KioskCommons {

    const val GALA_CROISETTE_PARENT_ID = "180427b8-1cc4-4b38-8174-2118416b45f0"
    const val LE_FENBELIX_PARENT_ID = "7c8e3c7f-717a-4d38-87a3-d26fc8b2768e"
    const val WS_DATABASE = "YOUR_WS_DATABASE_ID"
    @JvmStatic
    var WS_BUSINESS = "YOUR_WS_BUSINESS_ID"
    @JvmStatic
    var WS_POS = "YOUR_WS_BUSINESS_ID"

    @JvmStatic
    var SOMETHING_IMPORTANT = EncryptionUtils.anotherImportantThing

    @JvmStatic
    val SERVER_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE)
    val STAT_DATE_FORMAT = SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE)
    val HP_DATE_FORMAT = SimpleDateFormat("EEEE dd MMMM", Locale.FRANCE)
    val HP_GALA_DATE_FORMAT = SimpleDateFormat("EEEE dd MMMM yyyy", Locale.FRANCE)
    val MENU_DATE_FORMAT = SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE)

    const val MINIMAL_TIME_REDOWNLOAD_HP = 5L
    const val MINIMAL_TIME_REDOWNLOAD_MAGAZINE_HP = 15L
    var lastHpUpdate: Long = 0

    /**
     * Each map holds one Long per string key, and both maps start empty.
     */
    val lastMagazineUpdate = HashMap<String, Long>()
    val lastMagazineDate = HashMap<String, Long>()

    const val MINIMAL_TIME_REDONLOAD_ISSUE: Long = 60


    const val PREFS_SAVE_KIOSK_AUTO_REMOVE: String = "fr.fentefen.lefigarov3.settings.kiosk_auto_remove"
    const val PREFS_SAVE_KIOSK_AUTO_REMOVE_WAS_SHOWN: String = "fr.fentefen.lefigarov3.settings.kiosk_auto_remove_was_shown"

    const val IAB_PROVIDER = "google-play"

    /**
     * Four distinct rights states for an issue, numbered 0 to 3 in this order: no rights, not
     * downloaded, downloading, downloaded.
     */
    const val ISSUE_NO_RIGHTS = 0
    const val ISSUE_RIGHTS_NOT_DOWNLOADED = 1
    const val ISSUE_RIGHTS_DOWNLOADING = 2
    const val ISSUE_RIGHTS_DOWNLOADED = 3
}
