package tv.melsadex.sdk.internal

/**
 * The clock the widget urls are stamped with.
 */
class TimeProvider
