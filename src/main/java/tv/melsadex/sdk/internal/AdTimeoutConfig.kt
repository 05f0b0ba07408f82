package tv.melsadex.sdk.internal

/** Timing settings of an ad: [b] is the timeout in seconds; no file creates one. */
interface AdTimeoutConfig {
    val b: Int
}
