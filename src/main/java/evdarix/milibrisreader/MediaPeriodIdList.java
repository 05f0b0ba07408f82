package evdarix.milibrisreader;

import java.util.ArrayList;

/** The ids of the media periods the player has queued, the playing one first. */
public final class MediaPeriodIdList extends ArrayList<PeriodId> {
}
