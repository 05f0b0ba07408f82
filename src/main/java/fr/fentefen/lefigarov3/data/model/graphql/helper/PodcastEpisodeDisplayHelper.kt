/*
 * Holds playback figures for one episode and turns them into a state code and display strings for
 * duration, remaining and elapsed time. All of these are read from the mutable duration and
 * position fields.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import evdarix.milibrisreader.format

class PodcastEpisodeDisplayHelper(val id: String,
                                  var duration: Int,
                                  var position: Int,
                                  var isPlaying: Boolean,
                                  var type: Int) {
    companion object {
        const val STATE_NOT_STARTED = 0
        const val STATE_PLAYING = 1
        const val STATE_PLAYED = 2
        const val STATE_FINISHED = 3

        const val TYPE_RADIO = 1
        const val TYPE_PODCAST = 3

        private fun formatTime(seconds: Int) =
                if (seconds < 60) {
                    "$seconds s"
                } else {
                    "${(seconds / 60.0).format()} min"
                }

        /**
         * For example, 125 gives "2:05".
         */
        private fun formatTimeMinutes(seconds: Int) =
                    "%d:%02d".format(seconds / 60, seconds % 60)
    }


    fun getTimeDisplay() = formatTime(duration)

    fun isReallyPlaying() = isPlaying && position < duration

    /**
     * Cases are checked in order. A duration of 0 or less means not started. Next comes playing.
     * At least 95 percent heard means finished; integer division floors, so 189 of 200 gives 94,
     * which is not finished. Last, a position of 20 or more means played.
     */
    fun getState(): Int =
            if (duration <= 0) {
                STATE_NOT_STARTED
            } else if (isReallyPlaying()) {
                STATE_PLAYING
            } else if ((position * 100 / duration) >= 95) {
                STATE_FINISHED
            } else if (position >= 20) {
                STATE_PLAYED
            } else {
                STATE_NOT_STARTED
            }

    fun getRemainingTimeDisplay() = formatTime(duration - position)

    fun getCurrentSimpleTime() = formatTimeMinutes(position)

    fun getTotalSimpleTime() = formatTimeMinutes(duration)
}
