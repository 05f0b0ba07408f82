package evdarix.milibrisreader;

import java.util.ArrayList;

/** The A/B test events waiting to be sent to the page; callers lock the queue around each use. */
public final class AbEventQueue {
    public final ArrayList<AbEvent> events = new ArrayList<>();
}
