package evdarix.milibrisreader;

/**
 * The device description the ad partner's metrics are tagged with.
 */
public final class ApsDeviceInfo {
    public final String framework;
    public final String orientation;
    public final String deviceType;
    public final String osVersion;
    public final String model;

    public ApsDeviceInfo(String framework, String orientation, String deviceType, String osVersion, String model) {
        this.framework = framework;
        this.orientation = orientation;
        this.deviceType = deviceType;
        this.osVersion = osVersion;
        this.model = model;
    }
}
