/*
 * Single shared instance holding two raw lists, pendingEvents and processedEvents, open to direct
 * mutation.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;

public final class EventListsHolder {

    public static final EventListsHolder INSTANCE = new EventListsHolder();

    public final ArrayList pendingEvents = new ArrayList<>();
    public final ArrayList processedEvents = new ArrayList<>();
}
