/*
 * Holds one tracking URL tied to a named video event, built either from a VAST Tracking XML node
 * or, through parseExtensionMetric, from a smart metric extension node. Each constructor decides
 * once whether the event is consumable by checking its name against both the video-event and the
 * smart-metric sets. Neither constructor sets the time offset; it stays 0 until setEventOffset is
 * called, which SCSVastTrackingEventFactory does for every event it receives.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSVideoTrackingEvent;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import org.w3c.dom.Node;

public class SCSVastTrackingEvent implements SCSVastConstants, SCSVideoTrackingEvent
{

    @NonNull
    private String name;
    @Nullable
    private String offset;
    @NonNull
    private String url;
    /**
     * Stays 0 after construction; the factory overwrites it with -1, a quartile offset or a parsed
     * explicit offset.
     */
    private long eventOffset;
    private boolean isConsumable;
    private final static String TAG = "SCSVastTrackingEvent";

    public SCSVastTrackingEvent(@NonNull final Node trackingNode)
    {
        // Requires an event attribute: getNamedItem returns null when it is absent, so this line
        // would throw a NullPointerException.
        this.name = trackingNode.getAttributes().getNamedItem("event").getNodeValue();
        // Offset stays null when the attribute is absent, which lets the factory keep the default
        // quartile offset.
        if (trackingNode.getAttributes().getNamedItem("offset") != null)
        {
            this.offset = trackingNode.getAttributes().getNamedItem("offset").getNodeValue();
        }
        // Trimming drops the surrounding whitespace and line breaks that usually wrap a URL inside
        // the element.
        this.url = trackingNode.getTextContent().trim();
        this.isConsumable = consumableStatusFromName(name);
    }

    public SCSVastTrackingEvent(@NonNull String name, @Nullable String offset, @NonNull String url)
    {
        this.name = name;
        this.offset = offset;
        this.url = url;
        this.isConsumable = consumableStatusFromName(name);
    }

    /**
     * The same name is looked up as a VideoEvent and as a SmartMetric, and membership in either
     * consumable set is enough. A name that is in neither the consumable nor the non-consumable
     * sets is logged and treated as non-consumable.
     */
    private boolean consumableStatusFromName(String eventName)
    {
        SCSConstants.VideoEvent event = SCSConstants.VideoEvent.enumValueFromEventName(eventName);
        SCSConstants.SmartMetric metric = SCSConstants.SmartMetric.enumValueFromMetricName(eventName);
        if (SCSConstants.VideoEvent.CONSUMABLE_EVENTS.contains(event) || SCSConstants.SmartMetric.CONSUMABLE_EVENTS.contains(metric))
        {
            return true;
        }
        else if (!SCSConstants.VideoEvent.NON_CONSUMABLE_EVENTS.contains(event) && !SCSConstants.SmartMetric.NON_CONSUMABLE_EVENTS.contains(metric))
        {
            SCSLog.getSharedInstance().logDebug(TAG, "Event " + eventName + " is neither consumable nor nonconsumable! It has been assumed as non consumable.");
        }
        return false;
    }

    /**
     * Test a Smart impression, click or video event name against supported smart events.
     *
     * @param metricName is the name to be tested.
     * @return true if name is supported. otherwise false.
     */
    private static boolean isValidSmartMetric(@NonNull String metricName)
    {
        final SCSConstants.SmartMetric metric = SCSConstants.SmartMetric.enumValueFromMetricName(metricName);
        return SCSConstants.SmartMetric.SUPPORTED_EVENTS.contains(metric);
    }

    /**
     * Method to parse a smart tracking event xml node into a SCSVastTrackingEvent.
     *
     * @param metricNode - the xml node to parse
     * @return the parsed event if its metric is supported, otherwise null.
     */
    @Nullable
    static SCSVastTrackingEvent parseExtensionMetric(@NonNull final Node metricNode)
    {
        // Stays null when the node has no name attribute or the metric is not supported, so
        // callers must check for null.
        SCSVastTrackingEvent retEvent = null;
        final Node nameTag = metricNode.getAttributes().getNamedItem("name");
        if (nameTag != null)
        {
            String name = nameTag.getNodeValue();
            String url = metricNode.getTextContent().trim();
            if (isValidSmartMetric(name))
            {
                // Metric events never carry an explicit offset.
                retEvent = new SCSVastTrackingEvent(name, null, url);
            }
        }
        return retEvent;
    }

    @NonNull
    @Override
    public String getEventName()
    {
        return name;
    }

    @Override
    public long getEventOffset()
    {
        return eventOffset;
    }

    @NonNull
    @Override
    public String getEventUrl()
    {
        return url;
    }

    @Nullable
    public String getOffset()
    {
        return offset;
    }

    @Override
    public boolean isEventConsumable()
    {
        return isConsumable;
    }

    /**
     * Called by the factory after construction, so a value set here is overwritten if the event
     * goes through a factory again.
     */
    public void setEventOffset(long eventOffset)
    {
        this.eventOffset = eventOffset;
    }


}
