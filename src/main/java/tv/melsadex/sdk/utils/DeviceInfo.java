/*
 * Holds one immutable set of thirteen app and device strings as a value object. The constructor
 * rejects a null appName, appBuild or platformVersion and stores every field as given. equals and
 * hashCode compare the same thirteen fields, and toString prints them in declaration order in the
 * form DeviceInfo(name=value, ...). The object keeps no other state, and its methods can be called
 * in any order after construction.
 */
package tv.melsadex.sdk.utils;

import java.util.Objects;

import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.MiscUtils;

/**
 * The class is final and every field is public and final, so an instance cannot change after
 * construction and needs no setters or copies.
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
        // Only these three fields must be non-null; the other ten may be null, and equals and
        // hashCode allow for that.
        Objects.requireNonNull(appName);
        // Each check throws a NullPointerException before any field is assigned, so a failed call
        // leaves no partly built instance.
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

    @Override
    public final boolean equals(Object o) {
        // The identity check returns early and skips all thirteen field comparisons when an object
        // is compared with itself.
        if (this == o) return true;
        // A null argument also fails the instanceof test and returns false. Because the class is
        // final, only exact DeviceInfo instances get past this line, so equals stays symmetric
        // without a getClass check.
        if (!(o instanceof DeviceInfo)) return false;
        DeviceInfo deviceInfo = (DeviceInfo) o;
        // The other ten fields are compared with Objects.equals, so a null in any of them is
        // compared like any other value.
        return Objects.equals(userAgent, deviceInfo.userAgent) &&
                Objects.equals(appId, deviceInfo.appId) &&
                Equality.areEqual(appName, deviceInfo.appName) &&
                Objects.equals(appVersion, deviceInfo.appVersion) &&
                Equality.areEqual(appBuild, deviceInfo.appBuild) &&
                Objects.equals(locale, deviceInfo.locale) &&
                Objects.equals(device, deviceInfo.device) &&
                Objects.equals(deviceFamily, deviceInfo.deviceFamily) &&
                Equality.areEqual(platformVersion, deviceInfo.platformVersion) &&
                Objects.equals(country, deviceInfo.country) &&
                Objects.equals(carrier, deviceInfo.carrier) &&
                Objects.equals(networkType, deviceInfo.networkType) &&
                Objects.equals(uniqueVendorIdentifier, deviceInfo.uniqueVendorIdentifier);
    }

    /**
     * Any field added to or removed from equals must be matched here, so that two equal instances
     * keep equal hash codes.
     */
    @Override
    public final int hashCode() {
        // Hashes the fields in declaration order, a null one as 0, seeding with userAgent's hash
        // times 31. uniqueVendorIdentifier's hash is added last without the multiplier.
        return MiscUtils.hashWithString(MiscUtils.hashWithString(MiscUtils.hashWithString
                (MiscUtils.hashWithString(MiscUtils.hashWithString(MiscUtils.hashWithString
                        (MiscUtils.hashWithString(MiscUtils.hashWithString(MiscUtils.hashWithString
                                (MiscUtils.hashWithString(MiscUtils.hashWithString
                                        (Objects.hashCode(userAgent) * 31, 31, appId), 31, appName), 31, appVersion), 31, appBuild), 31, locale), 31, device), 31,
                        deviceFamily), 31, platformVersion), 31, country), 31, carrier), 31, networkType) + Objects.hashCode(uniqueVendorIdentifier);
    }

    @Override
    public final String toString() {
        // The fields appended directly here appear in declaration order, and a null one prints as
        // the text null, since StringBuilder.append writes that for a null String. For example,
        // appName Reader and appBuild 42 produce "appName=Reader" and "appBuild=42" in the output.
        return MiscUtils.appendWithChar(new StringBuilder("DeviceInfo(userAgent=").append(userAgent).append(", appId=").append(appId).append
                (", appName=").append(appName).append(", appVersion=").append(appVersion).append(", appBuild=").append(appBuild).append(", locale=").append
                (locale).append(", device=").append(device).append(", deviceFamily=").append(deviceFamily).append(", platformVersion=").append
                (platformVersion).append(", country=").append(country).append(", carrier=").append(carrier).append(", networkType=").append
                (networkType).append(", uniqueVendorIdentifier="), uniqueVendorIdentifier, ')');
    }
}
