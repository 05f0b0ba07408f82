package evdarix.milibrisreader

import android.content.SharedPreferences
import com.google.gson.Gson
import cookie.Cookie

/**
 * The tracker's stored state: its audience cookie and the events still to send, in its
 * preferences file.
 */
class ElnovelPreferences {
    lateinit var sharedPreferences: SharedPreferences

    fun saveCookie(cookie: Cookie) {
        sharedPreferences.edit()
            .putString("COOKIE_ID", cookie.id)
            .putInt("COOKIE_COUNTER_DAY", cookie.counterDay)
            .putInt("COOKIE_COUNTER_MONTH", cookie.counterMonth)
            .putString("COOKIE_LAST_UPDATE", cookie.lastUpdate)
            .putString("COOKIE_FIRST_UPDATE", cookie.firstUpdate)
            .putString("COOKIE_ID_INT_COOKIE", cookie.idIntCookie)
            .apply()
    }

    fun saveEvents(events: List<Any?>) {
        sharedPreferences.edit().putString("EVENTS", Gson().toJson(events)).apply()
    }
}
