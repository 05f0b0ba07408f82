/*
 * Holds one immutable snapshot of app, system, device and storage values, many as boxed types that
 * may be null. copy builds a new snapshot from an existing one: some fields always come from the
 * source, and for the rest a bit mask picks the source value or the argument. equals compares
 * field by field, while hashCode and toString also read Build.BRAND and Build.MODEL at call time,
 * values that are not stored in the instance. equals dereferences locale, platform, the three
 * system fields, deviceCategory and sdkVersion of this instance, and hashCode dereferences
 * sdkVersion, so those must not be null for those calls.
 */
package evdarix.milibrisreader;

import android.os.Build;

public final class DeviceInfo2
{
    /**
     * Always copied unchanged by copy; hashed first, so it carries the highest power of 31.
     */
    public final String appPackageName;
    public final String kernel;
    public final String timeZone;
    public final String locale;
    public final String phoneCarriers;
    public final String platform;
    public final String systemVersion;
    public final String systemFullName;
    public final String systemFullVersion;
    public final String deviceCategory;
    /**
     * Boxed, so a missing reading can be null; hashCode counts a null as 0 for this and each other
     * nullable field.
     */
    public final Float batteryLevel;
    public final Integer screenWidthPx;
    public final Integer screenHeightPx;
    public final Float density;
    public final Integer cores;
    public final Long storageTotal;
    public final Long storageFree;
    /**
     * Primitive, so always set; hashCode counts it as 1 for true and 0 for false.
     */
    public final boolean isLimitAdTrackingEnabled;
    /**
     * Nullable; copy keeps the source's value when mask bit 0x800000 is set.
     */
    public final String aaid;
    public final String appShortVersion;
    public final Long appBuildVersion;
    public final String sdkVersion;

    /**
     * Stores each argument as given with no check, so a null reaches even the fields that equals
     * and hashCode dereference.
     */
    public DeviceInfo2(
            final String appPackageName,
            final String kernel,
            final String timeZone,
            final String locale,
            final String phoneCarriers,
            final String platform,
            final String systemVersion,
            final String systemFullName,
            final String systemFullVersion,
            final String deviceCategory,
            final Float batteryLevel,
            final Integer screenWidthPx,
            final Integer screenHeightPx,
            final Float density,
            final Integer cores,
            final Long storageTotal,
            final Long storageFree,
            final boolean isLimitAdTrackingEnabled,
            final String aaid,
            final String appShortVersion,
            final Long appBuildVersion,
            final String sdkVersion)
    {
        super();
        this.appPackageName = appPackageName;
        this.kernel = kernel;
        this.timeZone = timeZone;
        this.locale = locale;
        this.phoneCarriers = phoneCarriers;
        this.platform = platform;
        this.systemVersion = systemVersion;
        this.systemFullName = systemFullName;
        this.systemFullVersion = systemFullVersion;
        this.deviceCategory = deviceCategory;
        this.batteryLevel = batteryLevel;
        this.screenWidthPx = screenWidthPx;
        this.screenHeightPx = screenHeightPx;
        this.density = density;
        this.cores = cores;
        this.storageTotal = storageTotal;
        this.storageFree = storageFree;
        this.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;
        this.aaid = aaid;
        this.appShortVersion = appShortVersion;
        this.appBuildVersion = appBuildVersion;
        this.sdkVersion = sdkVersion;
    }

    // Each set bit of the mask keeps the source's value instead of the given one.
    public static DeviceInfo2 copy(
            final DeviceInfo2 source,
            final String kernel,
            final String timeZone,
            final String phoneCarriers,
            final Float batteryLevel,
            final Integer screenWidthPx,
            final Integer screenHeightPx,
            final Float density,
            final Integer cores,
            final Long storageTotal,
            final Long storageFree,
            final boolean isLimitAdTrackingEnabled,
            final String aaid,
            final String appShortVersion,
            final Long appBuildVersion,
            final int mask)
    {
        // Mask 0x6 sets bits 0x2 and 0x4, so the result keeps source.kernel and source.timeZone
        // and takes phoneCarriers, batteryLevel and every other maskable value from the arguments;
        // mask 0 takes all of them from the arguments. appPackageName, locale, platform, the three
        // system fields, deviceCategory and sdkVersion come from source whatever the mask. Bits
        // 0x1, 0x8, 0x20 through 0x800, 0x80000 through 0x200000 and any above 0x2000000 select
        // nothing.
        return new DeviceInfo2(
                source.appPackageName,
                (mask & 0x2) != 0 ? source.kernel : kernel,
                (mask & 0x4) != 0 ? source.timeZone : timeZone,
                source.locale,
                (mask & 0x10) != 0 ? source.phoneCarriers : phoneCarriers,
                source.platform,
                source.systemVersion,
                source.systemFullName,
                source.systemFullVersion,
                source.deviceCategory,
                (mask & 0x1000) != 0 ? source.batteryLevel : batteryLevel,
                (mask & 0x2000) != 0 ? source.screenWidthPx : screenWidthPx,
                (mask & 0x4000) != 0 ? source.screenHeightPx : screenHeightPx,
                (mask & 0x8000) != 0 ? source.density : density,
                (mask & 0x10000) != 0 ? source.cores : cores,
                (mask & 0x20000) != 0 ? source.storageTotal : storageTotal,
                (mask & 0x40000) != 0 ? source.storageFree : storageFree,
                (mask & 0x400000) != 0 ? source.isLimitAdTrackingEnabled : isLimitAdTrackingEnabled,
                (mask & 0x800000) != 0 ? source.aaid : aaid,
                (mask & 0x1000000) != 0 ? source.appShortVersion : appShortVersion,
                (mask & 0x2000000) != 0 ? source.appBuildVersion : appBuildVersion,
                source.sdkVersion);
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference is equal at once, without reading any field.
        if (this == o) {
            return true;
        }
        // Null or any other type fails this test, so equals returns false for them.
        if (o instanceof DeviceInfo2) {
            final DeviceInfo2 deviceInfoModel = (DeviceInfo2)o;
            // Terms are checked left to right and stop at the first mismatch; locale, platform,
            // systemVersion, systemFullName, systemFullVersion, deviceCategory and sdkVersion use
            // this instance's own equals, so a null in one of them here throws
            // NullPointerException unless an earlier term has already failed.
            return Equality.areEqual(this.appPackageName, deviceInfoModel.appPackageName) && Equality.areEqual(this.kernel, deviceInfoModel.kernel) && Equality.areEqual(this.timeZone, deviceInfoModel.timeZone) && this.locale.equals(deviceInfoModel.locale) && Equality.areEqual(this.phoneCarriers, deviceInfoModel.phoneCarriers) && this.platform.equals(deviceInfoModel.platform) && Equality.areEqual(Build.BRAND, Build.BRAND) && Equality.areEqual(Build.MODEL, Build.MODEL) && this.systemVersion.equals(deviceInfoModel.systemVersion) && this.systemFullName.equals(deviceInfoModel.systemFullName) && this.systemFullVersion.equals(deviceInfoModel.systemFullVersion) && this.deviceCategory.equals(deviceInfoModel.deviceCategory) && Equality.areEqual(this.batteryLevel, deviceInfoModel.batteryLevel) && Equality.areEqual(this.screenWidthPx, deviceInfoModel.screenWidthPx) && Equality.areEqual(this.screenHeightPx, deviceInfoModel.screenHeightPx) && Equality.areEqual(this.density, deviceInfoModel.density) && Equality.areEqual(this.cores, deviceInfoModel.cores) && Equality.areEqual(this.storageTotal, deviceInfoModel.storageTotal) && Equality.areEqual(this.storageFree, deviceInfoModel.storageFree) && this.isLimitAdTrackingEnabled == deviceInfoModel.isLimitAdTrackingEnabled && Equality.areEqual(this.aaid, deviceInfoModel.aaid) && Equality.areEqual(this.appShortVersion, deviceInfoModel.appShortVersion) && Equality.areEqual(this.appBuildVersion, deviceInfoModel.appBuildVersion) && this.sdkVersion.equals(deviceInfoModel.sdkVersion);
        }
        return false;
    }

    @Override
    public int hashCode() {
        final String appPackageName = this.appPackageName;
        // Holds appBuildVersion's hash, set only near the end when that value is not null, so it
        // stays 0 for null.
        int hashCode = 0;
        int hashCode2;
        if (appPackageName == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = appPackageName.hashCode();
        }
        final String kernel = this.kernel;
        int hashCode3;
        if (kernel == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = kernel.hashCode();
        }
        final String timeZone = this.timeZone;
        int hashCode4;
        if (timeZone == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = timeZone.hashCode();
        }
        final String phoneCarriers = this.phoneCarriers;
        int hashCode5;
        if (phoneCarriers == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = phoneCarriers.hashCode();
        }
        // Brand and model are read from Build, not from this instance, so they add the same terms
        // to every snapshot in one process.
        final String brand = Build.BRAND;
        int hashCode6;
        if (brand == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = brand.hashCode();
        }
        final String model = Build.MODEL;
        int hashCode7;
        if (model == null) {
            hashCode7 = 0;
        }
        else {
            hashCode7 = model.hashCode();
        }
        final Float batteryLevel = this.batteryLevel;
        int hashCode8;
        if (batteryLevel == null) {
            hashCode8 = 0;
        }
        else {
            hashCode8 = batteryLevel.hashCode();
        }
        final Integer screenWidthPx = this.screenWidthPx;
        int hashCode9;
        if (screenWidthPx == null) {
            hashCode9 = 0;
        }
        else {
            hashCode9 = screenWidthPx.hashCode();
        }
        final Integer screenHeightPx = this.screenHeightPx;
        int hashCode10;
        if (screenHeightPx == null) {
            hashCode10 = 0;
        }
        else {
            hashCode10 = screenHeightPx.hashCode();
        }
        final Float density = this.density;
        int hashCode11;
        if (density == null) {
            hashCode11 = 0;
        }
        else {
            hashCode11 = density.hashCode();
        }
        final Integer cores = this.cores;
        int hashCode12;
        if (cores == null) {
            hashCode12 = 0;
        }
        else {
            hashCode12 = cores.hashCode();
        }
        final Long storageTotal = this.storageTotal;
        int hashCode13;
        if (storageTotal == null) {
            hashCode13 = 0;
        }
        else {
            hashCode13 = storageTotal.hashCode();
        }
        final Long storageFree = this.storageFree;
        int hashCode14;
        if (storageFree == null) {
            hashCode14 = 0;
        }
        else {
            hashCode14 = storageFree.hashCode();
        }
        int n;
        if (this.isLimitAdTrackingEnabled) {
            n = 1;
        }
        else {
            n = 0;
        }
        final String aaid = this.aaid;
        int hashCode15;
        if (aaid == null) {
            hashCode15 = 0;
        }
        else {
            hashCode15 = aaid.hashCode();
        }
        final String appShortVersion = this.appShortVersion;
        int hashCode16;
        if (appShortVersion == null) {
            hashCode16 = 0;
        }
        else {
            hashCode16 = appShortVersion.hashCode();
        }
        final Long appBuildVersion = this.appBuildVersion;
        if (appBuildVersion != null) {
            hashCode = appBuildVersion.hashCode();
        }
        // Terms fold as a base-31 polynomial in field order: with hashes a, k and t for
        // appPackageName, kernel and timeZone, this line gives ((a * 31 + k) * 31 + t) * 31. Each
        // later step adds the next term and multiplies by 31 again, and int overflow wraps as Java
        // arithmetic does.
        int result = ((hashCode2 * 31 + hashCode3) * 31 + hashCode4) * 31;
        // The string fields that are not null-checked above are folded in through
        // MiscUtils.combineStringHash with the running result and the factor 31.
        result = MiscUtils.combineStringHash(result, 31, this.locale);
        result = MiscUtils.combineStringHash((result + hashCode5) * 31, 31, this.platform);
        result = (result + hashCode6) * 31;
        result = MiscUtils.combineStringHash((result + hashCode7) * 31, 31, this.systemVersion);
        result = MiscUtils.combineStringHash(result, 31, this.systemFullName);
        result = MiscUtils.combineStringHash(result, 31, this.systemFullVersion);
        result = MiscUtils.combineStringHash(result, 31, this.deviceCategory);
        result = (result + hashCode8) * 31;
        result = (result + hashCode9) * 31;
        result = (result + hashCode10) * 31;
        result = (result + hashCode11) * 31;
        result = (result + hashCode12) * 31;
        result = (result + hashCode13) * 31;
        // The constant fields between storageFree and the flag add no hash of their own.
        result = (result + hashCode14) * 923521;
        result = (result + n) * 31;
        result = (result + hashCode15) * 31;
        result = (result + hashCode16) * 31;
        result = (result + hashCode) * 31;
        // sdkVersion is added last with no factor after it, and a null sdkVersion throws
        // NullPointerException here.
        return this.sdkVersion.hashCode() + result;
    }

    @Override
    public String toString() {
        // Build.BRAND is printed under the label model and Build.MODEL under hardwareModel, the
        // name shown is DeviceInfoModel, and ringtones, defaultRingtone and rooted appear as fixed
        // text although the class stores none of them; MiscUtils.appendWithChar receives the built
        // text, sdkVersion and the closing parenthesis.
        return MiscUtils.appendWithChar((new StringBuilder()).append("DeviceInfoModel(appPackageName=").append(this.appPackageName).append(", kernel=").append(this.kernel).append(", timeZone=").append(this.timeZone).append(", locale=").append(this.locale).append(", phoneCarriers=").append(this.phoneCarriers).append(", platform=").append(this.platform).append(", model=").append(Build.BRAND).append(", hardwareModel=").append(Build.MODEL).append(", systemVersion=").append(this.systemVersion).append(", systemFullName=").append(this.systemFullName).append(", systemFullVersion=").append(this.systemFullVersion).append(", deviceCategory=").append(this.deviceCategory).append(", batteryLevel=").append(this.batteryLevel).append(", screenWidthPx=").append(this.screenWidthPx).append(", screenHeightPx=").append(this.screenHeightPx).append(", density=").append(this.density).append(", cores=").append(this.cores).append(", storageTotal=").append(this.storageTotal).append(", storageFree=").append(this.storageFree).append(", ringtones=null, defaultRingtone=null, rooted=false, isLimitAdTrackingEnabled=").append(this.isLimitAdTrackingEnabled).append(", aaid=").append(this.aaid).append(", appShortVersion=").append(this.appShortVersion).append(", appBuildVersion=").append(this.appBuildVersion).append(", sdkVersion="), this.sdkVersion, ')');
    }
}
