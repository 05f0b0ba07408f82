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
