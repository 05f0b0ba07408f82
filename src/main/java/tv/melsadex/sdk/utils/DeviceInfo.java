package tv.melsadex.sdk.utils;

import java.util.Objects;

import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.MiscUtils;

/**
 * Immutable value of thirteen final strings. equals, hashCode and toString each list every field,
 * so a field added here must be added to all three.
 */
public final class DeviceInfo {
    public final String userAgent;

    public final String appId;

    public final String appName;

    public final String appVersion;

    public final String appBuild;

    public final String locale;

    public final String device;

    public final String deviceFamily;

    public final String platformVersion;

    public final String country;

    public final String carrier;

    public final String networkType;

    public final String uniqueVendorIdentifier;

    public DeviceInfo(
            String userAgent,
            String appId,
            String appName,
            String appVersion,
            String appBuild,
            String locale,
            String device,
            String deviceFamily,
            String platformVersion,
            String country,
            String carrier,
            String networkType,
            String uniqueVendorIdentifier) {
        // The three fields passed here are the same three that equals compares through
        // Equality.areEqual rather than a direct equals call.
        Objects.requireNonNull(appName);
        Objects.requireNonNull(appBuild);
        Objects.requireNonNull(platformVersion);
        this.userAgent = userAgent;
        this.appId = appId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appBuild = appBuild;
        this.locale = locale;
        this.device = device;
        this.deviceFamily = deviceFamily;
        this.platformVersion = platformVersion;
        this.country = country;
        this.carrier = carrier;
        this.networkType = networkType;
        this.uniqueVendorIdentifier = uniqueVendorIdentifier;
    }

    /**
     * Two instances are equal only when all thirteen fields match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfo)) return false;
        DeviceInfo deviceInfo = (DeviceInfo) o;
        // The other ten fields are dereferenced on this instance, so a null in any of them makes
        // equals throw NullPointerException.
        return userAgent.equals(deviceInfo.userAgent) &&
                appId.equals(deviceInfo.appId) &&
                Equality.areEqual(appName, deviceInfo.appName) &&
                appVersion.equals(deviceInfo.appVersion) &&
                Equality.areEqual(appBuild, deviceInfo.appBuild) &&
                locale.equals(deviceInfo.locale) &&
                device.equals(deviceInfo.device) &&
                deviceFamily.equals(deviceInfo.deviceFamily) &&
                Equality.areEqual(platformVersion, deviceInfo.platformVersion) &&
                country.equals(deviceInfo.country) &&
                carrier.equals(deviceInfo.carrier) &&
                networkType.equals(deviceInfo.networkType) &&
                uniqueVendorIdentifier.equals(deviceInfo.uniqueVendorIdentifier);
    }

    /**
     * Must hash the same fields that equals compares, or equal objects could land in different
     * hash buckets.
     */
    @Override
    public final int hashCode() {
        // Hashes the fields in declaration order, seeding with userAgent's hash times 31.
        // uniqueVendorIdentifier's hash is added last without the multiplier.
        return MiscUtils.combineStringHash(MiscUtils.combineStringHash(MiscUtils.combineStringHash
                (MiscUtils.combineStringHash(MiscUtils.combineStringHash(MiscUtils.combineStringHash
                        (MiscUtils.combineStringHash(MiscUtils.combineStringHash(MiscUtils.combineStringHash
                                (MiscUtils.combineStringHash(MiscUtils.combineStringHash
                                        (userAgent.hashCode() * 31, 31, appId), 31, appName), 31, appVersion), 31, appBuild), 31, locale), 31, device), 31,
                        deviceFamily), 31, platformVersion), 31, country), 31, carrier), 31, networkType) + uniqueVendorIdentifier.hashCode();
    }

    @Override
    public final String toString() {
        return MiscUtils.appendWithChar(new StringBuilder("DeviceInfo(userAgent=").append(userAgent).append(", appId=").append(appId).append
                (", appName=").append(appName).append(", appVersion=").append(appVersion).append(", appBuild=").append(appBuild).append(", locale=").append
                (locale).append(", device=").append(device).append(", deviceFamily=").append(deviceFamily).append(", platformVersion=").append
                (platformVersion).append(", country=").append(country).append(", carrier=").append(carrier).append(", networkType=").append
                (networkType).append(", uniqueVendorIdentifier="), uniqueVendorIdentifier, ')');
    }
}
