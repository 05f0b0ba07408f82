package com.callara.displaysdk.coresdkdisplay.components.trackingeventmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.util.SCSUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * This class holds a list of SCSTrackingEvent objects and allows to fire these events.
 * If the procedure is successful, a tracking request will be sent for the event.
 */
public class SCSTrackingEventManager {

    @NonNull
    private ArrayList<SCSTrackingEvent> events;
    @NonNull
    private Map<String, String> macros;
    @NonNull
    private SCSPixelManagerInterface pixelManager;

    /**
     * Creates an instance of {@link SCSTrackingEventManager} and instantiates the events.
     *
     * @param trackingEventFactory factory used to provide a non-null list of tracking events.
     * @param macros               a non null dictionary of macros to insert into event URLs when assembling the final event request
     */
    public SCSTrackingEventManager(@NonNull SCSTrackingEventFactory trackingEventFactory, @NonNull Map<String, String> macros) {
        // Uses the shared pixel manager. The package-private constructor lets another sender be
        // passed in.
        this(trackingEventFactory, macros, SCSPixelManager.getSharedInstance(null));
    }

    /**
     * Sends a request to fire the event.
     * The URL will be modified by replacing the specified variables found.
     * If successful, the request will be sent and the method will return true.
     *
     * @param eventName name of the event to fire.
     * @param variables a dictionary of variables to be replaced with values in the source.
     * @return Returns true if an event was fired, false if it was not.
     */
    public synchronized boolean trackEvent(@NonNull String eventName, @NonNull Map<String, String> variables) {
        return trackEvent(eventName, variables, new HashMap<String, String>());
    }

    SCSTrackingEventManager(@NonNull SCSTrackingEventFactory trackingEventFactory, @NonNull Map<String, String> macros, @NonNull SCSPixelManagerInterface pixelManager) {
        // Copied so that removing consumed events never alters the factory's list.
        this.events = new ArrayList<SCSTrackingEvent>(trackingEventFactory.getTrackingEvents());
        this.macros = macros;
        this.pixelManager = pixelManager;
    }

    /**
     * Sends a request to fire the event.
     * The URL will be modified by replacing the variables and passed macros specified.
     * If successful, the request will be sent and the method will return true.
     *
     * @param eventName        name of the event to fire.
     * @param variables        a dictionary of variables to be replaced with values in the source.
     * @param extraMacros      additional macros to replace values only for this event request.
     * @return Returns true if the event was fired, false if it was not.
     */
    public synchronized boolean trackEvent(@NonNull String eventName, @NonNull Map<String, String> variables, @NonNull Map<String, String> extraMacros) {
        // Matches are collected first and fired afterwards. Firing a consumable event removes it
        // from events, which would break a loop running over events directly.
        ArrayList<SCSTrackingEvent> trackingEvents = new ArrayList<>();
        for (SCSTrackingEvent event : events) {
            if (event.getEventName().equals(eventName)) {
                trackingEvents.add(event);
            }
        }

        // Returns false only when no event has this name. Otherwise every matching event is passed
        // on for firing.
        if (trackingEvents.size() == 0) {
            return false;
        }

        for (SCSTrackingEvent trackingEvent : trackingEvents) {
            trackEvent(trackingEvent, variables, extraMacros);
        }
        return true;
    }

    /**
     * Sends a request to fire the event.
     * The URL will be modified by replacing the variables specified.
     *
     * @param event     the event to fire
     * @param variables a dictionary of variables to be replaced with values in the source
     */
    protected void trackEvent(@NonNull SCSTrackingEvent event, @NonNull Map<String, String> variables) {
        trackEvent(event, variables, new HashMap<String, String>());
    }

    /**
     * Sends a request to fire the event if it is still known by this manager.
     * The URL will be modified by replacing the variables specified.
     * Consumable events are removed once fired.
     *
     * @param event     the event to fire, must not be null
     * @param variables a dictionary of variables to be replaced with values in the source, must not be null
     * @param extraMacros unordered dictionary for macros specific to this event.
     */
    protected synchronized void trackEvent(@NonNull SCSTrackingEvent event, @NonNull Map<String, String> variables, @NonNull Map<String, String> extraMacros) {
        // Events already consumed, or never held by this manager, are ignored. The check uses the
        // event's equals.
        if (!events.contains(event)) {
            return;
        }

        String eventUrl = finalEventUrl(event.getEventUrl(), variables, extraMacros);

        pixelManager.callPixel(eventUrl, true);

        // The event is removed only after the pixel call, so a consumable event fires at most once
        // per manager.
        if (event.isEventConsumable()) {
            events.remove(event);
        }
    }

    /**
     * Get the final tracking URL by replacing macros, then variables.
     *
     * @param originEventUrl the format URL with variables set.
     * @param variables      a dictionary of the extra variables to replace their values.
     * @param extraMacros    dictionary of extra macros to replace values.
     * @return the final URL.
     */
    @NonNull
    private String finalEventUrl(@NonNull String originEventUrl, @NonNull Map<String, String> variables, @NonNull Map<String, String> extraMacros) {
        // Macros are substituted before variables. A macro value can therefore produce text that a
        // variable then matches.
        String eventUrl = eventUrlWithMacrosReplaced(originEventUrl, extraMacros);
        eventUrl = eventUrlWithSmartVariablesReplaced(eventUrl, variables);

        return eventUrl;
    }

    /**
     * Transform a variable to a plain one by removing brackets.
     *
     * @param variable the variable to transform.
     * @return the plain variable with brackets removed.
     */
    @NonNull
    private String plainVariableFromVariable(@NonNull String variable) {
        // Removes every brace, not just the outer pair: "a{b}c" becomes "abc".
        return variable.replace("{", "").replace("}", "");
    }

    /**
     * Replaces a variable by its corresponding value keeping all the characters except brackets and plain variable.
     * The method expects the variable string to contain a bracket, then a plain variable, then another bracket.
     * Any value outside the brackets will be kept intact.
     *
     * @param variable surrounded with brackets formatted variable
     * @param value the variable will be replaced by.
     * @return the replaced value for the variable or null if the variable is not valid.
     */
    @Nullable
    private String replacedVariableWithValue(@NonNull String variable, @NonNull String value) {
        // Limit -1 keeps trailing empty strings, so "x{" still splits into two parts. Exactly one
        // "{" is required.
        String[] firstSplitVariable = variable.split(Pattern.quote("{"),-1);
        if (firstSplitVariable.length != 2) {
            return null;
        }
        String firstPart = firstSplitVariable[0];

        String readyToSplitVariable = firstSplitVariable[firstSplitVariable.length - 1];
        // Exactly one "}" is required after the "{". The text between the braces is dropped in
        // favour of value: "pos={time}ms" with "1500" gives "pos=1500ms".
        String[] secondSplitVariable = readyToSplitVariable.split(Pattern.quote("}"), -1);
        if (secondSplitVariable.length != 2) {
            return null;
        }
        String secondPart = secondSplitVariable[secondSplitVariable.length - 1];

        return firstPart + value + secondPart;
    }

    /**
     * Returns a new string made by substituting in eventUrl the plain form of the specific variable
     * (brackets removed) by the variable with its bracketed part replaced by the value.
     *
     * @param eventUrl          the url for the event with the dynamic variables specific to the ad and the event.
     * @param specificVariable  the variable specific to the event being processed. It must contain a part surrounded by brackets.
     * @param replacementValue  the value to replace the specific variable in eventUrl.
     * @return new string with substitution, or eventUrl unchanged if the variable is invalid or absent
     */
    @NonNull
    private String stringByReplacingVariable(@NonNull String eventUrl, @NonNull String specificVariable, @NonNull String replacementValue) {

        String plainVariable = plainVariableFromVariable(specificVariable);
        String replacedVariable = replacedVariableWithValue(specificVariable, replacementValue);
        // A key without exactly one brace pair is skipped silently, and the URL is returned
        // unchanged.
        if (replacedVariable == null) {
            return eventUrl;
        }

        if (!eventUrl.contains(plainVariable)) {
            return eventUrl;
        }

        // The URL holds the plain form of the key. Every occurrence is rewritten: key "pos={time}"
        // with value "1500" turns "&pos=time" into "&pos=1500".
        return eventUrl.replace(plainVariable, replacedVariable);
    }

    /**
     * Assembles this event's complete URL from a string and the dictionaries of macros.
     * Global macros are replaced first, then extra macros.
     *
     * @param format a string representation of the event's URL.
     * @param extraMacros a dictionary of the replacements to do where keys are the substituted values and values replace the keys in format.
     * @return a fully formed URL to make the trackingEvent request
     */
    @NonNull
    String eventUrlWithMacrosReplaced(@NonNull String format, @NonNull Map<String, String> extraMacros) {
        // A per-call macro only sees the text left after the global macros have been applied.
        String urlWithMacrosReplaced = SCSUrlUtil.replaceMacroInUrl(format, macros);
        urlWithMacrosReplaced = SCSUrlUtil.replaceMacroInUrl(urlWithMacrosReplaced, extraMacros);
        return urlWithMacrosReplaced;
    }

    /**
     * Replaces the given variables in the event format string.
     * @param format event format string.
     * @param variables the variables optionally passed by the user to replace their values.
     * @return new string with variables replaced
     */
    @NonNull
    String eventUrlWithSmartVariablesReplaced(@NonNull String format, @NonNull Map<String, String> variables) {
        if (variables.size() == 0) {
            return format;
        }

        // Variables are applied in the map's iteration order. With a HashMap that order is
        // unspecified, so keys whose plain forms overlap may give different results.
        for (Map.Entry<String, String> variable : variables.entrySet()) {
            format = stringByReplacingVariable(format, variable.getKey(), variable.getValue());
        }
        return format;
    }

    @NonNull
    public List<SCSTrackingEvent> getEvents() {
        // Returns the live list, not a copy. Consumable events disappear from it once fired.
        return events;
    }

}
