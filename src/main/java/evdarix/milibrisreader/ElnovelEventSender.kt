/*
 * Sends one tracking event through the tracker's API. When delivery fails, the event is appended
 * to a JSON list kept in shared preferences under "EVENTS". A successful send with flushRequested
 * set calls ElnovelTracker.sendStoredEvents to drain that list. A failed or throwing send stores
 * the event instead, first stamping it with the current time if it has none.
 */
package evdarix.milibrisreader

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.elnovel.sdk.model.Event
import java.util.Calendar

class ElnovelEventSender(val tracker: ElnovelTracker, val event: Event, val flushRequested: Boolean) {
    suspend operator fun invoke(): Any {
        try {
            val result = tracker.api?.sendEvent(
                event.account, "http://www.mobile-elnovel.com",
                event.account, event.time, event.widthSize.toString(), "", "", event.frame,
                event.counterSpecial, event.counterExtranet, event.page, event.profil,
                event.paraCompte, event.roi, 2, 1, 1, 3, event.cookie.id, event.cookie.idIntCookie,
                event.cookie.firstUpdate, event.cookie.lastUpdate, event.dejaId, event.diffView, event.cookie.counterMonth,
                "http://www.mobile-elnovel.com", event.timeStampFormat, event.subAccounts
            )

            // A null api gives a null result, which is handled like an unsuccessful HTTP response,
            // so the event is queued.
            if (result != null && result.raw().isSuccessful) {
                if (!flushRequested) {
                    // This returns Log.d's int, which is why invoke is declared to return Any.
                    return Log.d("Elnovel", "Envoie donnée -> No pending events")
                }
                ElnovelTracker.sendStoredEvents(tracker)
                return Unit
            }
            event.timeStamp = event.timeStamp ?: Calendar.getInstance()
                .timeInMillis
            val json = tracker.prefsHolder.sharedPreferences.getString("EVENTS", null)
            val currentEvents: List<Event> = if (json != null) {
                Gson().fromJson(json, TypeToken.getParameterized(List::class.java, Event::class.java).type)
            } else {
                emptyList()
            }
            val events = ArrayList(currentEvents)
                events.add(event)
            // The list is capped. With 499 events stored, appending gives 500, so nothing is saved
            // and this event is dropped. The stored list is never trimmed here.
            if (events.size < 500) {
                tracker.prefsHolder.saveEvents(events)
            }
        } catch (e: Exception) {
            // This branch catches exceptions from the API call and also from the queueing in the
            // try block.
            Log.e("Elnovel", "Envoie donnée -> FAIL : " + Log.getStackTraceString(e))
            // On failure the event is added to the stored queue.
            event.timeStamp = event.timeStamp ?: Calendar.getInstance()
                .timeInMillis
            val json = tracker.prefsHolder.sharedPreferences.getString("EVENTS", null)
            val currentEvents: List<Event> = if (json != null) {
                Gson().fromJson(json, TypeToken.getParameterized(List::class.java, Event::class.java).type)
            } else {
                emptyList()
            }
            val events = ArrayList(currentEvents)
                events.add(event)
            if (events.size < 500) {
                tracker.prefsHolder.saveEvents(events)
            }
        }
        return Unit
    }
}
