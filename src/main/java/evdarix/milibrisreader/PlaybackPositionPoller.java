/*
 * Polls the player's position and reports a PlaybackError when playback stays at or past the end
 * of the same item. Each call either schedules message 3 for the expected end or starts and checks
 * a stall window of intervalType milliseconds. The pending flag and the remembered period uid, ad
 * group and ad index persist between calls, so a report needs two calls on the same item spaced at
 * least intervalType apart.
 */
package evdarix.milibrisreader;

import android.os.SystemClock;

import java.util.Objects;

public final class PlaybackPositionPoller {
    public boolean pending;
    public final NextArticleBinding playerHolder;
    /**
     * Used both as the delay before the next check and as the elapsed-milliseconds limit compared
     * against SystemClock.elapsedRealtime.
     */
    public final int intervalType;
    public Object lastItem;
    /**
     * Holds the ad index within its group, despite the name.
     */
    public int lastPeriodIndex;
    /**
     * Holds the ad group index, despite the name.
     */
    public int lastWindowIndex;
    public long lastUpdateMs;

    public PlaybackPositionPoller(NextArticleBinding nextArticleBinding, int i) {
        this.playerHolder = nextArticleBinding;
        this.intervalType = i;
    }

    public final void checkPlaybackPosition() {
        long duration;
        NextArticleBinding nextArticleBinding = this.playerHolder;
        TimelinePeriod timelinePeriod = (TimelinePeriod) nextArticleBinding.period;
        PollHandler pollHandler = (PollHandler) nextArticleBinding.handler;
        Player player = (Player) nextArticleBinding.player;
        Timeline timeline = player.getCurrentTimeline();
        Object uid = null;
        if (!timeline.isEmpty()) {
            uid = timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        }
        Object periodUid = uid;
        int adGroupIndex = player.getCurrentAdGroupIndex();
        int adIndex = player.getCurrentAdIndexInAdGroup();
        long currentPosition = player.getCurrentPosition();
        // Ad playback uses the player's duration. With no period and no ad, the duration stays the
        // media3 unset marker, so no end check happens.
        if (periodUid == null || adGroupIndex != -1) {
            if (adGroupIndex != -1) {
                duration = player.getDuration();
            } else {
                duration = -9223372036854775807L;
            }
        } else {
            timeline.getPeriodByUid(periodUid, timelinePeriod);
            // Subtracting the period's offset in the window turns the window position into a
            // period position before it is compared with the period's duration.
            currentPosition -= androidx.media3.common.util.Util.usToMs(timelinePeriod.positionInWindowUs);
            duration = androidx.media3.common.util.Util.usToMs(timelinePeriod.durationUs);
        }
        boolean playing = player.isPlaying();
        if (!playing || duration == -9223372036854775807L || currentPosition < duration) {
            pollHandler.removeMessages(3);
            if (playing && duration != -9223372036854775807L) {
                // The delay is the remaining time scaled by playback speed, rounded up. Example:
                // duration 10000 ms, position 7000 ms, speed 2.0 gives ceil(3000 / 2.0) = 1500 ms.
                pollHandler.handler.sendEmptyMessageDelayed(3, (int) Math.ceil((duration - currentPosition) / player.getPlaybackParameters().speed));
            }
            this.pending = false;
            return;
        }
        ((PlayerTracker) nextArticleBinding.clock).getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Being past the end on a new item, or for the first time, only starts the stall window;
        // the error can fire only on a later call for the same item.
        if (!this.pending || !Objects.equals(periodUid, this.lastItem) || adGroupIndex != this.lastWindowIndex || adIndex != this.lastPeriodIndex) {
            this.pending = true;
            this.lastUpdateMs = elapsedRealtime;
            this.lastItem = periodUid;
            this.lastWindowIndex = adGroupIndex;
            this.lastPeriodIndex = adIndex;
            pollHandler.removeMessages(3);
            pollHandler.handler.sendEmptyMessageDelayed(3, this.intervalType);
            return;
        }
        // The error fires only after intervalType milliseconds have passed with no change of item,
        // so a brief overshoot at the end is ignored.
        if (elapsedRealtime - this.lastUpdateMs >= this.intervalType) {
            Object host = nextArticleBinding.host;
            ScheduledCheck scheduledCheck = new ScheduledCheck(3, this.intervalType);
            ((ControllerHost) host).listener.onPlayerError(new PlaybackError("Unexpected runtime error", scheduledCheck, 1003));
        }
    }
}
