/*
 * Builds viewability tracking events from two sources: an XML node whose element name is itself
 * the viewability event, or a VAST tracking event whose name is a smart viewability metric.
 * Because the constructor is private, the two static methods are the only way to create instances,
 * and each returns null for names outside its supported set. Whether an event is consumable is
 * decided once at construction from its name. Events built from tracking events are renamed to the
 * VIEWABLE event but keep their original URL.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager.SCSTrackingEvent;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import org.w3c.dom.Node;

/**
 * This files contains all the xml parsing capability to create an SCSVastViewabilityEvent.
 */
public class SCSVastViewabilityEvent implements SCSTrackingEvent
{

    /**
     * Either the XML element name or the string form of VIEWABLE.
     */
    private String name;
    private String url;

    private boolean isConsumable;
    private final static String TAG = "SCSVastViewabilityEvent";

    private SCSVastViewabilityEvent(String name, String url)
    {
        this.name = name;
        this.url = url;
        this.isConsumable = consumableStatusFromName(name);
    }

    /**
     * Names in the consumable set return true, and everything else returns false; names found in
     * neither set are also logged.
     */
    private boolean consumableStatusFromName(String eventName)
    {
        SCSConstants.ViewabilityEvent event = SCSConstants.ViewabilityEvent.enumValueFromEventName(eventName);

        if (SCSConstants.ViewabilityEvent.CONSUMABLE_EVENTS.contains(event))
        {
            return true;
        }
        else if (!SCSConstants.ViewabilityEvent.NON_CONSUMABLE_EVENTS.contains(event))
        {
            SCSLog.getSharedInstance().logDebug(TAG, "Event " + eventName + " is neither consumable nor nonconsumable! It has been assumed as non consumable.");
        }

        return false;
    }

    /**
     * Validates event components and returns an SCSVastViewabilityEvent.
     *
     * @param impressionEventNode the XML node to parse
     * @return SCSVastViewabilityEvent object if data is valid, otherwise null.
     */
    @Nullable
    static SCSVastViewabilityEvent parseViewabilityEventFromNode(Node impressionEventNode)
    {
        SCSVastViewabilityEvent retEvent = null;
        // The event name comes from the element name itself, not from an attribute.
        String name = impressionEventNode.getNodeName();
        String url = impressionEventNode.getTextContent().trim();

        SCSConstants.ViewabilityEvent viewabilityEvent = SCSConstants.ViewabilityEvent.enumValueFromEventName(name);

        // Unsupported or unrecognised element names leave the result null.
        if (SCSConstants.ViewabilityEvent.SUPPORTED_EVENTS.contains(viewabilityEvent))
        {
            retEvent = new SCSVastViewabilityEvent(name, url);
        }
        return retEvent;
    }

    @Nullable
    static SCSVastViewabilityEvent parseViewabilityEventFromVastTrackingEvent(SCSVastTrackingEvent trackingEvent) {
        SCSVastViewabilityEvent retEvent = null;
        // Every accepted tracking event maps to this same name, whichever viewability metric it
        // carried.
        String name = SCSConstants.ViewabilityEvent.VIEWABLE.toString();
        String url = trackingEvent.getEventUrl();

        SCSConstants.SmartMetric smartMetric = SCSConstants.SmartMetric.enumValueFromMetricName(trackingEvent.getEventName());

        // Only metrics in VIEWABILITY_METRICS are converted; the method returns null for all other
        // tracking events.
        if (SCSConstants.SmartMetric.VIEWABILITY_METRICS.contains(smartMetric))
        {
            retEvent = new SCSVastViewabilityEvent(name, url);
        }
        return retEvent;
    }

    @NonNull
    @Override
    public String getEventName()
    {
        return name;
    }

    @NonNull
    @Override
    public String getEventUrl()
    {
        return url;
    }

    @Override
    public boolean isEventConsumable()
    {
        return isConsumable;
    }
}
