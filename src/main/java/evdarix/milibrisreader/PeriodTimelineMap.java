package evdarix.milibrisreader;

import java.util.HashMap;

/** The timeline each queued media period was last seen in. */
public final class PeriodTimelineMap extends HashMap<PeriodId, Extras> {
}
