package evdarix.milibrisreader;

/** Base of the players: what each gives about the media it plays. */
public abstract class PlayerBase {
    public final int kind;

    public PlayerBase() {
        this(0);
    }

    public PlayerBase(int kind) {
        this.kind = kind;
    }

    public abstract Timeline getCurrentTimeline();

    public abstract int getCurrentPeriodIndex();

    /** Playback position in the current item, in milliseconds. */
    public abstract long getCurrentPosition();

    /** Whether an ad is playing now. */
    public abstract boolean isPlayingAd();

    /** Index of the ad group of the playing ad, or -1 when no ad is playing. */
    public abstract int getAdGroupIndex();

    /** Index of the playing ad within its group, or -1 when no ad is playing. */
    public abstract int getAdIndexInAdGroup();
}
