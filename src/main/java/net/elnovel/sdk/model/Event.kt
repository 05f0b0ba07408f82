/*
 * Holds the fields of one tracking event: account, cookie and page counters. timeStamp is the only
 * field that can be changed after construction.
 */
package net.elnovel.sdk.model

import cookie.Cookie
import androidx.annotation.Keep
import evdarix.milibrisreader.NumberRounding

@Keep
class Event(
    // Global
    val account: String,
    val widthSize: Int,
    val cookie: Cookie,

    // évenement
    val page: String,
    val frame: String,
    val counterSpecial: String,
    val counterExtranet: String,
    val roi: String,
    val profil: String,
    val paraCompte: String,
    val time: String,
    val dejaId: Int,
    val diffView: Int,
    val subAccounts: String? = null,
    var timeStamp: Long? = null
) {
    /**
     * This is null while timeStamp is null. Otherwise timeStamp is divided by 1000.0 and passed to
     * NumberRounding.round, so 1500 becomes round(1.5).
     */
    val timeStampFormat get() = timeStamp?.let { number -> NumberRounding.round(number / 1000.0).toString() }
}
