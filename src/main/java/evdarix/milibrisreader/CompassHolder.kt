package evdarix.milibrisreader

import com.galrerel.compass.tracker.CompassTracking

/** The audience tracker, made once at start-up and told of every page and screen. */
object CompassHolder {
    @JvmField
    var tracker: CompassTracking? = null

    /** The same tracker, under the name page tracking uses. */
    @JvmStatic
    var compass: CompassTracking?
        get() = tracker
        set(value) {
            tracker = value
        }
}
