package tv.melsadex.sdk.internal

/** Shared state of the ad SDK's touch handling; no file gives what it holds. */
object u0 {
    @JvmField
    val u0_2: Any? = null
}
