package evdarix.milibrisreader;

/**
 * How much the ad partner SDK writes to the device log: everything, errors only, or nothing.
 */
public enum ApsLogLevel {
    All,
    Error,
    Off
}
