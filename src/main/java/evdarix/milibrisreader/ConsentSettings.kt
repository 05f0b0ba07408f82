package evdarix.milibrisreader

import android.content.SharedPreferences

/**
 * Consent settings the injector hands out: read from the given preferences, or, when built
 * without them, held for the current run only.
 */
class ConsentSettings(val preferences: SharedPreferences?) {
    constructor() : this(null)
}
