/*
 * Cue provider with a single event at time 0: the cues are returned for any time from 0 on and an
 * empty list before it.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A component that uses a static list. */
public final class StaticListProvider implements CueProvider {

  public final List cues;

  public StaticListProvider(int i, ArrayList arrayList) {
    // unmodifiableList wraps rather than copies, so later changes to arrayList show through; i is
    // not used.
    this.cues = Collections.unmodifiableList(arrayList);
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // Index 0 is the next event only for negative times; from 0 on there is none.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int i) {
    InsetsControllerStrategy.checkArgument(i == 0);
    return 0L;
  }

  @Override
  public List getCues(long j) {
    return j >= 0 ? this.cues : Collections.emptyList();
  }
}
