/*
 * Keeps a visitor cookie in encrypted shared preferences and turns calls into analytics events
 * that ElnovelEventSender sends on the IO dispatcher. Construction runs in declaration order. The
 * first init opens the encrypted preferences and the property initializers follow. The second init
 * then builds the HTTP client, creates api and moves any cookie from the legacy text file into the
 * preferences. sendEvent reads the stored cookie, renews its session id after 30 minutes without
 * an event, updates its day and month counters, saves it back and sends the event.
 * sendStoredEvents replays events kept as JSON under "EVENTS", one per call, after dropping those
 * older than a week.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.Normalizer
import java.util.Calendar
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.elnovel.sdk.model.Event
import cookie.Cookie

/**
 * siteId and screenWidth are copied into each Event that sendEvent builds; context stays available
 * for preference, package and file lookups.
 */
class ElnovelTracker(
    val context: Context,
    val siteId: String
) {


    val settings: CookieFileHelper
    val prefsHolder: ElnovelPreferences

    /**
     * Runs before api, retrofit, cookieTag and screenWidth are initialized, so it must not touch
     * them; every later read of prefsHolder.sharedPreferences depends on this call having
     * succeeded.
     */
    init {
        settings = CookieFileHelper(18)
        prefsHolder = ElnovelPreferences()

        initEncryptedSharedPreferences(context)
    }

    companion object {
        /**
         * Trims the queue and sends at most one event per call. Events older than a week, or with
         * no timestamp, are dropped, the first remaining entry is taken and the rest are written
         * back before the send starts. flushRequested tells the sender whether entries are still
         * waiting. Always returns Unit.
         */
        suspend fun sendStoredEvents(instance: ElnovelTracker): Any? {
            val now = System.currentTimeMillis()
            // 604,800,000 ms; the final 1000L makes the product a Long.
            val oneWeekInMillis = 7 * 24 * 60 * 60 * 1000L

            // Load the events and drop those older than 7 days
            val storedJson = instance.prefsHolder.sharedPreferences.getString("EVENTS", null)
            val storedEvents: List<Event> = if (storedJson != null) {
                Gson().fromJson(
                    storedJson,
                    TypeToken.getParameterized(List::class.java, Event::class.java).type
                ) as List<Event>
            } else {
                emptyList()
            }
            val validEvents = storedEvents.filter { event ->
                val timeStamp: Long = event.timeStamp ?: 0
                // A null timeStamp counts as 0, so delta is the whole current epoch time and the
                // event is dropped; an event stamped 8 days ago gives 691,200,000, which is not
                // below 604,800,000.
                val delta = now - timeStamp
                delta < oneWeekInMillis
            }.toMutableList()

            val storedEvent = validEvents.getOrNull(0)
            validEvents.removeFirstOrNull()
            // Written before the send, so storage no longer holds the event being sent; an empty
            // list is saved when nothing is left.
            instance.prefsHolder.saveEvents(validEvents)

            if (storedEvent !== null)
                withContext(Dispatchers.IO) {
                    ElnovelEventSender(
                        instance,
                        storedEvent,
                        flushRequested = validEvents.isNotEmpty()
                    )()
                }

            return Unit
        }

        /**
         * Fills action, label, forcedRealTime, actionType and accountId with "0", so callers only
         * choose category, attractivity and tags.
         */
        suspend fun sendEventWithDefaults(
            instance: ElnovelTracker,
            category: String,
            attractivity: String = "0",
            tags: List<String> = listOf()
        ): Any? {
            return instance.sendEvent(
                category = category,
                action = "0",
                label = "0",
                attractivity = attractivity,
                forcedRealTime = "0",
                actionType = "0",
                accountId = "0",
                tags = tags
            )
        }

        /**
         * NFD splits accented letters into a base letter plus combining marks. The pattern removes
         * those marks and the second pass drops any character still outside ASCII. "Café Noël"
         * becomes "Cafe Noel", while letters with no ASCII base disappear entirely.
         */
        fun stripAccents(s: String): String {
            val s = Normalizer.normalize(s, Normalizer.Form.NFD)
            val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            var result = pattern.matcher(s).replaceAll("")
            result = result.replace(Regex("[^\\p{ASCII}]"), "")
            return result
        }
    }

    var api: ElnovelApi? = null
    var retrofit: RestClient? = null


    /**
     * Joined in front of the per-event tags in sendEvent; left empty it adds nothing.
     */
    var cookieTag = ""

    /**
     * Read once at construction, in pixels; 0 if the lookup throws.
     */
    val screenWidth = getSystemScreenWidth()

    /**
     * Opens "wysitat_prefs" as EncryptedSharedPreferences under an AES256-GCM master key. If
     * creation throws, the existing XML file is cleared and deleted so the retry starts from an
     * empty store, losing the stored cookie and queued events. An exception from the retry is not
     * caught and escapes the constructor.
     */
    private fun initEncryptedSharedPreferences(context: Context) {
        try {
            val keyBuilder = MasterKey.Builder(context)
            context.applicationContext
            keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            prefsHolder.sharedPreferences = EncryptedSharedPreferences.create(
                context,
                "wysitat_prefs",
                keyBuilder.build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // Handle the case where decryption fails
            val prefsDir = File(context.filesDir.parent + "/shared_prefs/")
            // The path is the parent of filesDir plus shared_prefs; cleanup runs only when the
            // file is present there.
            if (prefsDir.exists() && prefsDir.list().orEmpty().contains("wysitat_prefs.xml")) {
                // Delete the corrupted file
                context.getSharedPreferences("wysitat_prefs", 0).edit().clear().commit()
                File(prefsDir, "wysitat_prefs.xml").delete()
            }

            val keyBuilder = MasterKey.Builder(context)
            context.applicationContext
            keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            prefsHolder.sharedPreferences = EncryptedSharedPreferences.create(
                context,
                "wysitat_prefs",
                keyBuilder.build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }

    init {
        // retrofit is set to null by its initializer just above, so this branch runs on every
        // construction and each tracker builds its own client and api.
        if (retrofit == null) {
            // Stays "N/A" when the package manager, package info or versionName is missing or the
            // lookup throws.
            var versionName = "N/A"
            try {
                val packageManager: PackageManager? = context.packageManager
                val packageInfo: PackageInfo? = if (packageManager != null) {
                    packageManager.getPackageInfo(context.packageName, 0)
                } else {
                    null
                }
                if (packageInfo != null) {
                    val name = packageInfo.versionName
                    if (name != null) {
                        versionName = name
                    }
                }
            } catch (e: Exception) {
            }
            // Accents are stripped so the user agent holds only ASCII. A null applicationInfo
            // yields the text "null"; "app" is used only when the lookup throws.
            val appName = try {
                val applicationInfo: PackageItemInfo? = context.applicationInfo
                stripAccents(applicationInfo?.loadLabel(context.packageManager).toString())
            } catch (e: Exception) {
                "app"
            }
            val httpAgent = System.getProperty("http.agent")
            // Mode 1 is split on smallestScreenWidthDp: 411 gives "mobile" and 600 or more gives
            // "tablet". Any value not listed falls to the last branch. modeType is called again
            // for each branch tested.
            val deviceType = when {
                UiModeHelper.modeType(context) == 4 -> "television"
                UiModeHelper.modeType(context) == 6 -> "watch"
                UiModeHelper.modeType(context) == 3 -> "car"
                UiModeHelper.modeType(context) == 2 -> "desk"
                UiModeHelper.modeType(context) == 5 -> "appliance"
                UiModeHelper.modeType(context) == 1 &&
                    context.resources.configuration.smallestScreenWidthDp < 600 -> "mobile"
                UiModeHelper.modeType(context) == 1 &&
                    context.resources.configuration.smallestScreenWidthDp >= 600 -> "tablet"
                else -> "unkonwn"
            }

            // Every request carries a user agent built from the app, its version and the device type
            val httpClientBuilder = HttpClientBuilder()
            // Yields "<app>/<version> <http.agent> Android/<deviceType>"; an unset http.agent
            // property shows as "null".
            val userAgentInterceptor = HeaderInterceptor("$appName/$versionName $httpAgent Android/$deviceType", 3)
            httpClientBuilder.interceptors.add(userAgentInterceptor)
            val httpClient = HttpClient(httpClientBuilder)
            val retrofitBuilder = RestClientBuilder()
            // The system property "elnovel.api.server" replaces the default base URL when set.
            retrofitBuilder.baseUrl(System.getProperty("elnovel.api.server", "https://www.elnovel.com/"))
            retrofitBuilder.client = httpClient
            retrofitBuilder.addConverterFactory(JsonConverterFactory.create())
            retrofit = retrofitBuilder.build()
            api = retrofit?.create(ElnovelApi::class.java)
        }

        // Move a cookie left in the legacy "cookie.txt" file into the preferences, then delete the file
        val lines = ArrayList<String>()
        val cookieFile = context.getFileStreamPath("cookie.txt")
        if (cookieFile.exists()) {
            try {
                val stream: FileInputStream = context.openFileInput("cookie.txt")
                val reader = BufferedReader(InputStreamReader(stream))
                try {
                    while (true) {
                        val line = reader.readLine() ?: break
                        lines.add(line)
                    }
                } finally {
                    reader.close()
                }
            } catch (e: Exception) {
            }
        }
        // Only the first line is parsed. With 5 fields the order is
        // idIntCookie;counterDay;counterMonth;lastUpdate;firstUpdate and id is left empty, so the
        // next sendEvent generates one. With 6 fields the first is the id and the last is
        // idIntCookie. Any other count is ignored.
        val firstLine = lines.firstOrNull()
        if (firstLine != null) {
            try {
                val parts = firstLine.split(";").toTypedArray()
                if (parts.size == 5) {
                    // A non-numeric counter throws NumberFormatException here; the line is then
                    // skipped and the legacy file is still deleted.
                    prefsHolder.saveCookie(
                        Cookie("", parts[3], parts[4], parts[1].toInt(), parts[2].toInt(), parts[0])
                    )
                } else if (parts.size == 6) {
                    prefsHolder.saveCookie(
                        Cookie(parts[0], parts[3], parts[4], parts[1].toInt(), parts[2].toInt(), parts[5])
                    )
                }
            } catch (e: NumberFormatException) {
            }
        }
        // Deleted whatever the parse outcome, so a legacy line is read at most once.
        val legacyFile = context.getFileStreamPath("cookie.txt")
        if (legacyFile.exists()) {
            legacyFile.delete()
        }
    }

    /**
     * Builds and sends one event from the stored cookie. Missing stored values default to "" or 0
     * and are filled from the current time; lastUpdate and firstUpdate must hold digit strings or
     * toLong throws. The updated cookie is saved before the send starts. Always returns Unit.
     */
    suspend fun sendEvent(
        category: String,
        action: String,
        label: String,
        attractivity: String,
        forcedRealTime: String,
        actionType: String,
        accountId: String,
        tags: List<String>
    ): Any? {
        val preferences = prefsHolder.sharedPreferences
        val cookieId: String = preferences.getString("COOKIE_ID", "") ?: ""
        val cookieCounterDay: Int = preferences.getInt("COOKIE_COUNTER_DAY", 0)
        val cookieCounterMonth: Int = preferences.getInt("COOKIE_COUNTER_MONTH", 0)
        val cookieLastUpdate: String = preferences.getString("COOKIE_LAST_UPDATE", "") ?: ""
        val cookieFirstUpdate: String = preferences.getString("COOKIE_FIRST_UPDATE", "") ?: ""
        val cookieIdIntCookie: String = preferences.getString("COOKIE_ID_INT_COOKIE", "") ?: ""
        // build the cookie from the stored values

        val elnovelCookie = Cookie(
            cookieId,
            cookieLastUpdate,
            cookieFirstUpdate,
            cookieCounterDay,
            cookieCounterMonth,
            cookieIdIntCookie
        )

        val currentDate = Calendar.getInstance().timeInMillis
        val currentDateStr = currentDate.toString()

        var cookieIsNew = false

        elnovelCookie.firstUpdate =
            if (elnovelCookie.firstUpdate.equals("", true)) currentDateStr else elnovelCookie.firstUpdate
        // An empty lastUpdate marks a first run. Setting it to now keeps the 30-minute test below
        // from renewing the id and keeps wysIsRt at 0.
        if (elnovelCookie.lastUpdate.equals("", true)) {
            elnovelCookie.lastUpdate = currentDateStr
            cookieIsNew = true
        }
        elnovelCookie.id = if (elnovelCookie.id.equals("", true)) {
            // New ids are a random double, an underscore and the current millis.
            Math.random().toString() + "_" + currentDateStr
        } else {
            elnovelCookie.id
        }
        // idIntCookie takes the first id and keeps it while id is renewed each session.
        elnovelCookie.idIntCookie =
            if (elnovelCookie.idIntCookie.equals("", true)) elnovelCookie.id else elnovelCookie.idIntCookie

        val elnovelCookieUpdateDate = Calendar.getInstance()
        elnovelCookieUpdateDate.timeInMillis = currentDate
        val wysMonth = elnovelCookieUpdateDate[Calendar.MONTH]
        val wysDay = elnovelCookieUpdateDate[Calendar.DAY_OF_MONTH]
        val wysYear = elnovelCookieUpdateDate[Calendar.YEAR]
        val wysSecond = elnovelCookieUpdateDate[Calendar.SECOND]
        val wysMinute = elnovelCookieUpdateDate[Calendar.MINUTE]
        var wysIsRt = 0
        // 1,800,000 ms is 30 minutes. With a last update at 10:00, an event at 10:31 renews the id
        // and one at 10:20 keeps it.
        val timestamp = elnovelCookie.lastUpdate.toLong() + 1800000

        elnovelCookie.id = if (currentDate > timestamp) {
            Math.random().toString() + "_" + currentDateStr
        } else {
            elnovelCookie.id
        }

        val lastUpdateDate = Calendar.getInstance()
        lastUpdateDate.timeInMillis = elnovelCookie.lastUpdate.toLong()
        val wysCookieMonth = lastUpdateDate[Calendar.MONTH]
        val wysCookieDay = lastUpdateDate[Calendar.DAY_OF_MONTH]

        // A year change restarts both counters and firstUpdate, as a new month does.
        val isSameYear = wysYear == lastUpdateDate[Calendar.YEAR]
        // Dates compare against the previous lastUpdate. In the same month, an event more than 30
        // minutes later raises counterMonth. counterDay rises on the same day or restarts at 1 on
        // a new one: day 3, month 12 at 09:00 then 14:00 gives 4 and 13, and the next day gives 1
        // and 13. Within 30 minutes of a known cookie nothing is counted and wysIsRt becomes 1.
        if (isSameYear) {
            val isSameMonth = wysMonth == wysCookieMonth
            if (isSameMonth) {
                if (currentDate > elnovelCookie.lastUpdate.toLong() + 1800000) {
                    elnovelCookie.counterMonth++
                    val isSameDay = wysDay == wysCookieDay
                    if (isSameDay) {
                        elnovelCookie.counterDay++
                    } else {
                        elnovelCookie.counterDay = 1
                    }
                } else if (!cookieIsNew) {
                    wysIsRt = 1
                }
            } else {
                elnovelCookie.counterMonth = 1
                elnovelCookie.counterDay = 1
                elnovelCookie.firstUpdate = currentDateStr
            }
        } else {
            elnovelCookie.counterMonth = 1
            elnovelCookie.counterDay = 1
            elnovelCookie.firstUpdate = currentDateStr
        }

        // A fresh cookie takes the within-30-minutes path with counters still 0, so these guards
        // make its first event count as day 1, month 1.
        if (elnovelCookie.counterDay == 0) {
            elnovelCookie.counterDay = 1
        }

        if (elnovelCookie.counterMonth == 0) {
            elnovelCookie.counterMonth = 1
        }

        // Set only after all comparisons, which must see the previous visit time.
        elnovelCookie.lastUpdate = currentDateStr

        val wysDate = elnovelCookie.firstUpdate.toLong()
        // Gives whole days since firstUpdate. Long division truncates before rounding, so 1.9 days
        // gives 1. A clock set back gives a negative value, clamped to 0.
        var wysAge = Math.round(((currentDateStr.toLong() - wysDate) / 86400000L).toDouble()).toInt()

        if (wysAge < 0) {
            wysAge = 0
        }

        this.prefsHolder.saveCookie(elnovelCookie)

        // Each tag gets a "0;" prefix, cookieTag comes first and empty parts are dropped. With
        // cookieTag "" and tags [a, b] the result is "0;a,0;b"; with no tags at all the event gets
        // null.
        val tag = tags.map { "0;$it" }.joinToString(",")
        val tags = mutableListOf(cookieTag, tag).filter { it.isNotEmpty() }
        val idTag = tags.joinToString(",")
        // Second and minute are concatenated unpadded, so 5 s past minute 7 gives "57".
        val wysTime = "$wysSecond$wysMinute"

        val event = Event(
            siteId,
            screenWidth,
            elnovelCookie,
            category,
            action,
            label,
            attractivity,
            forcedRealTime,
            actionType,
            accountId,
            wysTime,
            wysIsRt,
            wysAge,
            if (idTag.isEmpty()) null else idTag
        )

        // flushRequested is always true here, unlike the replay path, where it depends on queued
        // events.
        val sendingSender = ElnovelEventSender(this, event, true)
        withContext(Dispatchers.IO) { sendingSender() }

        return Unit
    }

    /**
     * Resources.getSystem() reports the whole display in its orientation at the time of the call,
     * independent of this context's configuration.
     */
    private fun getSystemScreenWidth(): Int {
        return try {
            val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
            displayMetrics.widthPixels
        } catch (e: Exception) {
            0
        }
    }
}
