package com.callara.displaysdk.coresdkdisplay.util;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names of the tracking events of the display SDK, as they appear in VAST and in the ad server's
 * responses, with the events that may fire only once (consumable) and those that may fire again.
 */
public final class SCSConstants {

    private SCSConstants() {
    }

    /**
     * VAST video tracking events.
     */
    public enum VideoEvent {
        LOADED("loaded"),
        START("start"),
        FIRST_QUARTILE("firstQuartile"),
        MIDPOINT("midpoint"),
        THIRD_QUARTILE("thirdQuartile"),
        COMPLETE("complete"),
        MUTE("mute"),
        UNMUTE("unmute"),
        PAUSE("pause"),
        RESUME("resume"),
        REWIND("rewind"),
        SKIP("skip"),
        PLAYER_EXPAND("playerExpand"),
        PLAYER_COLLAPSE("playerCollapse"),
        FULLSCREEN("fullscreen"),
        EXIT_FULLSCREEN("exitFullscreen"),
        CLICK("click"),
        TIME_TO_CLICK("timeToClick");

        /** Events reported once per ad. */
        public static final EnumSet<VideoEvent> CONSUMABLE_EVENTS = EnumSet.of(LOADED, START, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE, SKIP, TIME_TO_CLICK);
        /** Events reported every time they happen. */
        public static final EnumSet<VideoEvent> NON_CONSUMABLE_EVENTS = EnumSet.complementOf(CONSUMABLE_EVENTS);

        private final String eventName;

        VideoEvent(String eventName) {
            this.eventName = eventName;
        }

        /**
         * The event with this name, null for an unknown one.
         */
        public static VideoEvent enumValueFromEventName(String eventName) {
            for (VideoEvent event : values()) {
                if (event.eventName.equals(eventName)) {
                    return event;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return eventName;
        }
    }

    /**
     * Metrics measured by the ad server itself.
     */
    public enum SmartMetric {
        VIEWCOUNT("viewcount"),
        MRC_VIEWABILITY("mrcViewability"),
        FULL_VIEWABILITY("fullViewability");

        public static final EnumSet<SmartMetric> VIEWABILITY_METRICS = EnumSet.of(VIEWCOUNT, MRC_VIEWABILITY, FULL_VIEWABILITY);
        public static final EnumSet<SmartMetric> SUPPORTED_EVENTS = EnumSet.allOf(SmartMetric.class);
        public static final EnumSet<SmartMetric> CONSUMABLE_EVENTS = EnumSet.allOf(SmartMetric.class);
        public static final EnumSet<SmartMetric> NON_CONSUMABLE_EVENTS = EnumSet.noneOf(SmartMetric.class);

        private final String metricName;

        SmartMetric(String metricName) {
            this.metricName = metricName;
        }

        public static SmartMetric enumValueFromMetricName(String metricName) {
            for (SmartMetric metric : values()) {
                if (metric.metricName.equals(metricName)) {
                    return metric;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return metricName;
        }
    }

    /**
     * VAST viewability events.
     */
    public enum ViewabilityEvent {
        VIEWABLE("viewable"),
        NOT_VIEWABLE("notViewable"),
        VIEW_UNDETERMINED("viewUndetermined");

        public static final EnumSet<ViewabilityEvent> SUPPORTED_EVENTS = EnumSet.allOf(ViewabilityEvent.class);
        public static final EnumSet<ViewabilityEvent> CONSUMABLE_EVENTS = EnumSet.allOf(ViewabilityEvent.class);
        public static final EnumSet<ViewabilityEvent> NON_CONSUMABLE_EVENTS = EnumSet.noneOf(ViewabilityEvent.class);

        private final String eventName;

        ViewabilityEvent(String eventName) {
            this.eventName = eventName;
        }

        public static ViewabilityEvent enumValueFromEventName(String eventName) {
            for (ViewabilityEvent event : values()) {
                if (event.eventName.equals(eventName)) {
                    return event;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return eventName;
        }
    }

    /**
     * Events of an ad verification script.
     */
    public enum AdVerificationEvent {
        VERIFICATION_NOT_EXECUTED("verificationNotExecuted");

        private final String eventName;

        AdVerificationEvent(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public String toString() {
            return eventName;
        }
    }

    /**
     * Defaults of the remote logger until its configuration is received.
     */
    public static final class RemoteLogging {

        public static final List<Map<String, String>> CONFIG_DEFAULT_CUSTOM_HEADER = Collections.emptyList();
        public static final SCSRemoteLog.LogLevel CONFIG_DEFAULT_MINIMUM_LOG_LEVEL = SCSRemoteLog.LogLevel.NONE;

        private RemoteLogging() {
        }
    }

    /**
     * Reasons offered when the user reports an ad, until the configuration gives others.
     */
    public static final class CustomerFeedback {

        /** Reason texts by reason id. */
        public static final Map<Integer, String> DEFAULT_REASONS = new HashMap<>();

        static {
            DEFAULT_REASONS.put(1, "Inappropriate content");
            DEFAULT_REASONS.put(2, "Repetitive ad");
            DEFAULT_REASONS.put(3, "Too intrusive");
            DEFAULT_REASONS.put(4, "Not interested");
        }

        private CustomerFeedback() {
        }
    }
}
