package com.evdarix.onereader.data

/**
 * Keys of the reader's shared preferences: the file name and the flags stored in it.
 */
enum class SharedPrefKeys(val key: String) {
    SHARED_PREFERENCES_NAME("one_reader_preferences"),
    TUTORIAL_DISPLAYED("tutorial_displayed")
}
