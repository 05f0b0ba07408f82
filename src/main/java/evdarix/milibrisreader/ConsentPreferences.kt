package evdarix.milibrisreader

import android.content.SharedPreferences

/** The preferences the consent SDK keeps its state in (consent status, ids, cached notices). */
class ConsentPreferences(val preferences: SharedPreferences)
