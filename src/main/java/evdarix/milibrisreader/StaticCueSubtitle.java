/*
 * Cue timeline with one event at time zero. Before zero there are no cues; from zero on, the
 * stored list applies, which is either empty or one cue.
 */
package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

public final class StaticCueSubtitle implements CueTimeline {

    public static final StaticCueSubtitle EMPTY = new StaticCueSubtitle();
    public final List cues;

    public StaticCueSubtitle() {
        cues = Collections.EMPTY_LIST;
    }

    public StaticCueSubtitle(Cue cueLegacy) {
        cues = Collections.singletonList(cueLegacy);
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Index 0 is next only for negative times; from zero on, -1 means no later event. For
        // example, -5 gives 0 and 0 gives -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 is valid; any other index fails the check.
        ArgumentChecks.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public List getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.EMPTY_LIST;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
}
