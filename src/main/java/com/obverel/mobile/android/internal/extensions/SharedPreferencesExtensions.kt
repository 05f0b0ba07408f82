package com.obverel.mobile.android.internal.extensions

import android.content.SharedPreferences
import androidx.core.content.edit

/** Stores the value under [key]; a null value removes the key. */
internal fun SharedPreferences.saveString(key: String, value: String?) {
    edit { if (value == null) remove(key) else putString(key, value) }
}

internal fun SharedPreferences.saveBoolean(key: String, value: Boolean) {
    edit { putBoolean(key, value) }
}

internal fun SharedPreferences.saveInt(key: String, value: Int) {
    edit { putInt(key, value) }
}
