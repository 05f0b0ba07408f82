package evdarix.milibrisreader;

import java.util.ArrayList;

/** The media periods queued in the player, from the playing one to the loading one. */
public final class PeriodList extends ArrayList<MediaPeriodKey> {
}
