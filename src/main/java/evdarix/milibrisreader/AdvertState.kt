package evdarix.milibrisreader

import android.graphics.Bitmap

/** What the reader's full-screen advert shows: its image, the countdown, or that it has ended. */
sealed class AdvertState

/** The advert image to show. */
class AdvertStateImage(val bitmap: Bitmap) : AdvertState()

/** Countdown of the advert: the indicator's progress and the seconds left. */
class AdvertStateProgress(val progress: Int, val count: Int) : AdvertState()

/** The advert ran to its end. */
object AdvertStateFinished : AdvertState()

/** The advert was cancelled. */
object AdvertStateCancelled : AdvertState()
