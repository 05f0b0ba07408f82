package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.ConcurrentHashMap

/**
 * Callbacks are keyed first by event class, then by subscriber name.
 */
class AppconsentNotifier {
    @JvmField
    val subscribers = ConcurrentHashMap<Class<*>, ConcurrentHashMap<String, (Any) -> Unit>>()

    fun logSubscribers() {
        Tracer.v(LOG_TAG, "Subscriber still : ${subscribers.size}")
        // ConcurrentHashMap key iteration is weakly consistent, so concurrent changes never throw
        // here; a key removed meanwhile makes the inner lookup null, logged as 0.
        subscribers.keys.forEach {
            Tracer.v(LOG_TAG, "Still : ${it.name}")
            val innerMap = subscribers[it]
            Tracer.v(LOG_TAG, "Subscriber still to `${it.name}`: `${innerMap?.size ?: 0}`")
        }
    }

    /**
     * This method will notify all callback present into `subscribers` for a certain class.
     */
    public fun notifySubscribers(data: ReceiverHolder) {
        log(">> notify")
        // True both when the class has no map and when its map is empty.
        if (subscribers[data::class.java]?.isEmpty() !=
            false
        ) {
            log("## notify : No subscriber to => `$data`")
        } else {
            log("## notify : $data present, a notify will happened")
        }

        // Lookup uses the exact runtime class of the data, so callbacks registered under a
        // supertype are not reached.
        subscribers[data::class.java]?.values?.forEach { callback ->
            try {
                log("## notify : Go to notify $data")
                callback.invoke(data)
                log("## notify : Callback notified $data")
            } catch (e: Throwable) {
                Tracer.e(LOG_TAG, "Unable to notify event", e)
            }
        }
        log("<< notify")
    }

    /**
     * This `removeFirstViewModelCallback` method will remove view callback for `ActionEvent` event.
     * If the there is no more values registered against the `ActionEvent` class we also delete the
     * `ActionEvent` key.
     */
    fun removeFirstViewModelCallback() {
        log(">> remove")
        log("## remove : class = ${ActionEvent::class.java}")
        "AppconsentWebViewModel".also {
            RemoveKeyTrace.trace(it)
            subscribers[ActionEvent::class.java]?.remove(
                it,
            )
        }
        // A missing map counts as empty, so the class key is dropped once no callbacks remain.
        if (subscribers[ActionEvent::class.java]?.isEmpty() != false) {
            RemoveClassTrace.trace(ActionEvent::class.java, "` doesn't contains anymore callback")
            // remove returns null when the key is already gone, which takes the "can't be deleted"
            // branch.
            subscribers.remove(ActionEvent::class.java)?.let {
                RemoveClassTrace.trace(ActionEvent::class.java, "` has been removed !")
            } ?: RemoveClassTrace.trace(ActionEvent::class.java, "` can't be deleted !")
        }
        logSubscribers()
        log("<< remove")
    }

    /**
     * This `removeSecondViewModelCallback` method will remove view callback for `CloseEvent` event.
     * If the there is no more values registered against the `CloseEvent` class we also delete the
     * `CloseEvent` key.
     */
    fun removeSecondViewModelCallback() {
        log(">> remove")
        log("## remove : class = ${CloseEvent::class.java}")
        "AppconsentWebViewModel".also {
            RemoveKeyTrace.trace(it)
            subscribers[CloseEvent::class.java]?.remove(
                it,
            )
        }
        if (subscribers[CloseEvent::class.java]?.isEmpty() != false) {
            RemoveClassTrace.trace(CloseEvent::class.java, "` doesn't contains anymore callback")
            subscribers.remove(CloseEvent::class.java)?.let {
                RemoveClassTrace.trace(CloseEvent::class.java, "` has been removed !")
            } ?: RemoveClassTrace.trace(CloseEvent::class.java, "` can't be deleted !")
        }
        logSubscribers()
        log("<< remove")
    }

    /**
     * This `removeFoundationCallback` method will remove foundation callback for `CustomEvent` event.
     * If the there is no more values registered against the `CustomEvent` class we also delete the
     * `CustomEvent` key.
     */
    fun removeFoundationCallback() {
        log(">> remove")
        log("## remove : class = ${CustomEvent::class.java}")
        "FoundationAppconsentImpl".also {
            RemoveKeyTrace.trace(it)
            subscribers[CustomEvent::class.java]?.remove(
                it,
            )
        }
        if (subscribers[CustomEvent::class.java]?.isEmpty() != false) {
            RemoveClassTrace.trace(CustomEvent::class.java, "` doesn't contains anymore callback")
            subscribers.remove(CustomEvent::class.java)?.let {
                RemoveClassTrace.trace(CustomEvent::class.java, "` has been removed !")
            } ?: RemoveClassTrace.trace(CustomEvent::class.java, "` can't be deleted !")
        }
        logSubscribers()
        log("<< remove")
    }

    /**
     * This `removeThirdViewModelCallback` method will remove view callback for `SettingsEvent` event.
     * If the there is no more values registered against the `SettingsEvent` class we also delete the
     * `SettingsEvent` key.
     */
    fun removeThirdViewModelCallback() {
        log(">> remove")
        log("## remove : class = ${SettingsEvent::class.java}")
        "AppconsentWebViewModel".also {
            RemoveKeyTrace.trace(it)
            subscribers[SettingsEvent::class.java]?.remove(
                it,
            )
        }
        if (subscribers[SettingsEvent::class.java]?.isEmpty() != false) {
            RemoveClassTrace.trace(SettingsEvent::class.java, "` doesn't contains anymore callback")
            subscribers.remove(SettingsEvent::class.java)?.let {
                RemoveClassTrace.trace(SettingsEvent::class.java, "` has been removed !")
            } ?: RemoveClassTrace.trace(SettingsEvent::class.java, "` can't be deleted !")
        }
        logSubscribers()
        log("<< remove")
    }

    /**
     * This `removeFourthViewModelCallback` method will remove view callback for `ErrorEvent` event.
     * If the there is no more values registered against the `ErrorEvent` class we also delete the
     * `ErrorEvent` key.
     */
    fun removeFourthViewModelCallback() {
        log(">> remove")
        log("## remove : class = ${ErrorEvent::class.java}")
        "AppconsentWebViewModel".also {
            RemoveKeyTrace.trace(it)
            subscribers[ErrorEvent::class.java]?.remove(
                it,
            )
        }
        if (subscribers[ErrorEvent::class.java]?.isEmpty() != false) {
            RemoveClassTrace.trace(ErrorEvent::class.java, "` doesn't contains anymore callback")
            subscribers.remove(ErrorEvent::class.java)?.let {
                RemoveClassTrace.trace(ErrorEvent::class.java, "` has been removed !")
            } ?: RemoveClassTrace.trace(ErrorEvent::class.java, "` can't be deleted !")
        }
        logSubscribers()
        log("<< remove")
    }

    /** Drops every callback registered for the consent screen being displayed. */
    fun removeDisplayedCallbacks() {
        RemoveClassTrace.trace(DisplayedEvent::class.java, "` callbacks removed")
        subscribers.remove(DisplayedEvent::class.java)
        logSubscribers()
    }

    companion object {
        private const val LOG_TAG = "AppconsentNotifierImpl"

        @JvmStatic
        fun log(message: String) {
            Tracer.d(LOG_TAG, message)
        }
    }
}
