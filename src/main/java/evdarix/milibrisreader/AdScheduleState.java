package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * The ad breaks of a period, in play order.
 */
public final class AdScheduleState {
    public static final AdScheduleState NONE = new AdScheduleState();

    public final AdGroupState[] adGroups;
    public final int adGroupCount;

    public AdScheduleState(AdGroupState... adGroups) {
        this.adGroups = adGroups;
        this.adGroupCount = adGroups.length;
    }

    public AdGroupState getAdGroup(int adGroupIndex) {
        return adGroups[adGroupIndex];
    }

    /**
     * The first group after the position that still has ads to play, or -1; a position at the end
     * of the source (Long.MIN_VALUE) or past a known duration has none.
     */
    public int adGroupIndexAfter(long positionUs, long periodDurationUs) {
        if (positionUs == Long.MIN_VALUE || (periodDurationUs != Long.MIN_VALUE + 1 && positionUs >= periodDurationUs)) {
            return -1;
        }
        for (int i = 0; i < adGroupCount; i++) {
            AdGroupState group = adGroups[i];
            boolean after = group.timeUs == Long.MIN_VALUE || group.timeUs > positionUs;
            if (after && (group.adCount == -1 || group.getNextAdIndexToPlay(-1) < group.adCount)) {
                return i;
            }
        }
        return -1;
    }

    /** Marks every ad of the group that has not been played as skipped. */
    public void markAdGroupConsumed(int adGroupIndex) {
        int[] states = adGroups[adGroupIndex].states;
        for (int i = 0; i < states.length; i++) {
            if (states[i] == AdGroupState.STATE_UNAVAILABLE || states[i] == AdGroupState.STATE_AVAILABLE) {
                states[i] = AdGroupState.STATE_SKIPPED;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof AdScheduleState && Arrays.equals(adGroups, ((AdScheduleState) o).adGroups));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(adGroups);
    }
}
