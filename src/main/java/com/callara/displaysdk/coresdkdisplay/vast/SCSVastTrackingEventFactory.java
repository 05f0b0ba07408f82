/*
 * Turns parsed VAST tracking events into the list handed to the tracking event manager, giving
 * each event a time offset measured against the creative duration. The constructor does all the
 * work once, and getTrackingEvents then returns that same list. The offsets are written into the
 * input event objects themselves, which changes them for any other holder.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

import androidx.annotation.NonNull;

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEvent;
import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEventFactory;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.coresdkdisplay.util.SCSTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SCSVastTrackingEventFactory implements SCSTrackingEventFactory
{

    /**
     * Holds the very event objects passed to the constructor, not copies.
     */
    @NonNull
    private ArrayList<SCSTrackingEvent> events;

    @Override
    @NonNull
    public ArrayList<SCSTrackingEvent> getTrackingEvents()
    {
        return events;
    }

    public SCSVastTrackingEventFactory(@NonNull List<SCSVastTrackingEvent> trackingEvents, long creativeDuration)
    {
        events = trackingEventsFromVastEvents(trackingEvents, creativeDuration);
    }

    @NonNull
    private ArrayList<SCSTrackingEvent> trackingEventsFromVastEvents(List<SCSVastTrackingEvent> trackingEvents, long creativeDuration)
    {
        ArrayList<SCSTrackingEvent> eventArray = new ArrayList<>();
        for (SCSVastTrackingEvent event : trackingEvents)
        {
            // Reset first, so an event with neither a progress-event name nor an explicit offset
            // ends with -1, and no offset from an earlier pass survives.
            event.setEventOffset(-1);
            SCSConstants.VideoEvent vastEvent = SCSConstants.VideoEvent.enumValueFromEventName(event.getEventName());
            // The lookup can give null, for example for smart metric names, which then skip the
            // switch.
            if (vastEvent != null)
            {
                // Only these five progress events get a default offset, expressed as a percentage
                // string of the creative duration; any other enum value keeps -1.
                switch (vastEvent)
                {
                    case START:
                        event.setEventOffset(SCSTimeUtil.parsePercentageTimeOffset("0%", creativeDuration));
                        break;
                    case FIRST_QUARTILE:
                        event.setEventOffset(SCSTimeUtil.parsePercentageTimeOffset("25%", creativeDuration));
                        break;
                    case MIDPOINT:
                        event.setEventOffset(SCSTimeUtil.parsePercentageTimeOffset("50%", creativeDuration));
                        break;
                    case THIRD_QUARTILE:
                        event.setEventOffset(SCSTimeUtil.parsePercentageTimeOffset("75%", creativeDuration));
                        break;
                    case COMPLETE:
                        event.setEventOffset(SCSTimeUtil.parsePercentageTimeOffset("100%", creativeDuration));
                        break;
                }

            }
            // An explicit offset attribute overrides the default quartile offset
            if (event.getOffset() != null)
            {
                // The raw offset string is parsed together with the creative duration by
                // SCSTimeUtil.
                event.setEventOffset(SCSTimeUtil.parseTimeOffset(event.getOffset(), creativeDuration));
            }
            eventArray.add(event);
        }
        return eventArray;
    }
}
