package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * One ad break: when it plays, how many ads it has, their states and durations.
 */
public final class AdGroupState {
    public static final int STATE_UNAVAILABLE = 0;
    public static final int STATE_AVAILABLE = 1;
    public static final int STATE_SKIPPED = 2;

    public final long timeUs;
    public final int adCount;
    public final int[] states;
    public final long[] durationsUs;

    public AdGroupState(long timeUs, int adCount, long[] durationsUs) {
        this.timeUs = timeUs;
        this.adCount = adCount;
        this.states = new int[Math.max(adCount, 0)];
        this.durationsUs = durationsUs;
    }

    /** Index of the first ad after lastPlayedAdIndex still to be played, or adCount if none. */
    public int getNextAdIndexToPlay(int lastPlayedAdIndex) {
        int next = lastPlayedAdIndex + 1;
        while (next < states.length && states[next] != STATE_UNAVAILABLE && states[next] != STATE_AVAILABLE) {
            next++;
        }
        return next;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdGroupState)) {
            return false;
        }
        AdGroupState other = (AdGroupState) o;
        return timeUs == other.timeUs && adCount == other.adCount && Arrays.equals(states, other.states)
                && Arrays.equals(durationsUs, other.durationsUs);
    }

    @Override
    public int hashCode() {
        int result = adCount * 31 + (int) (timeUs ^ (timeUs >>> 32));
        return (result * 31 + Arrays.hashCode(states)) * 31 + Arrays.hashCode(durationsUs);
    }
}
