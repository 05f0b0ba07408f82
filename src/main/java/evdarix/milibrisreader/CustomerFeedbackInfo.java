/*
 * Immutable record of one ad request's context: site, page, format, targeting, network, insertion,
 * extra parameters, primary-SDK flag, identity, and SDK and adapter versions. The constructor
 * stores each argument as given with no checks. equals, hashCode and toString walk the fields in
 * the same order. hashCode folds each field into a running total using 31 as the multiplier and
 * also mixes in fixed constants. equals compares identity by reference and hashCode uses
 * identity.hashCode(), so equal instances share one identity object and get the same identity
 * contribution to the hash.
 */
package evdarix.milibrisreader;

import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerFeedbackInfo {
    public final int siteId;
    public final String pageIdOrName;
    public final int formatId;
    public final String keywordTargeting;
    public final int formatType;
    public final int networkId;
    public final String insertionId;
    public final Map extraParameters;
    public final boolean isPrimarySdk;
    public final SCSIdentity identity;
    public final String primarySdkName;
    public final String primarySdkVersion;
    public final String mediationAdapterVersion;

    /**
     * No argument is validated. Nullable fields are handled later by null-safe comparisons in
     * equals and null checks in hashCode, except identity, which hashCode dereferences.
     */
    public CustomerFeedbackInfo(int siteId, String pageIdOrName, int formatId, String keywordTargeting, int formatType, int networkId, String insertionId, Map extraParameters, boolean isPrimarySdk, SCSIdentity identity, String primarySdkName, String primarySdkVersion, String mediationAdapterVersion) {
        this.siteId = siteId;
        this.pageIdOrName = pageIdOrName;
        this.formatId = formatId;
        this.keywordTargeting = keywordTargeting;
        this.formatType = formatType;
        this.networkId = networkId;
        this.insertionId = insertionId;
        this.extraParameters = extraParameters;
        this.isPrimarySdk = isPrimarySdk;
        this.identity = identity;
        this.primarySdkName = primarySdkName;
        this.primarySdkVersion = primarySdkVersion;
        this.mediationAdapterVersion = mediationAdapterVersion;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; null and any other type fall through to false
        // because instanceof rejects them.
        if (this != other) {
            if (other instanceof CustomerFeedbackInfo) {
                CustomerFeedbackInfo info = (CustomerFeedbackInfo) other;
                // identity is compared by reference, not equals. insertionId is compared
                // null-safely, like the other nullable fields.
                return this.siteId == info.siteId && Intrinsics.areEqual(this.pageIdOrName, info.pageIdOrName) && this.formatId == info.formatId && Intrinsics.areEqual(this.keywordTargeting, info.keywordTargeting) && this.formatType == info.formatType && this.networkId == info.networkId && Intrinsics.areEqual(this.insertionId, info.insertionId) && Intrinsics.areEqual(this.extraParameters, info.extraParameters) && this.isPrimarySdk == info.isPrimarySdk && this.identity == info.identity && Intrinsics.areEqual(this.primarySdkName, info.primarySdkName) && Intrinsics.areEqual(this.primarySdkVersion, info.primarySdkVersion) && Intrinsics.areEqual(this.mediationAdapterVersion, info.mediationAdapterVersion);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The chain starts from siteId's hash times 31 and passes the running total, with 31 as
        // the multiplier, through each later step, so reordering these steps changes every
        // resulting hash.
        int hash = MiscUtils.hashWithString(Integer.hashCode(this.siteId) * 31, 31, this.pageIdOrName);
        hash = MiscUtils.hashWithInt(this.formatId, hash, 31);
        String keywordTargeting = this.keywordTargeting;
        // A null keywordTargeting contributes 0; for example, a running total of 10 becomes (10 +
        // 0) * 31 = 310.
        hash = (hash + (keywordTargeting == null ? 0 : keywordTargeting.hashCode())) * 31;
        hash = MiscUtils.hashWithInt(this.formatType, hash, 31);
        hash = MiscUtils.hashWithString(MiscUtils.hashWithInt(this.networkId, hash, 31), 31, this.insertionId);
        Map extraParameters = this.extraParameters;
        // the constant terms stand for the fixed SDK name, version and version id
        hash = HashCombiner.combine(
                MiscUtils.hashWithInt(3124, (((hash + (extraParameters == null ? 0 : extraParameters.hashCode())) * 31 - 914500552) * 31 + 53139973) * 31, 31),
                31, this.isPrimarySdk);
        // identity is dereferenced without a null check, so hashCode needs a non-null identity
        // even though equals accepts a null one.
        hash = (this.identity.hashCode() + hash) * 31;
        String primarySdkName = this.primarySdkName;
        hash = (hash + (primarySdkName == null ? 0 : primarySdkName.hashCode())) * 31;
        String primarySdkVersion = this.primarySdkVersion;
        hash = (hash + (primarySdkVersion == null ? 0 : primarySdkVersion.hashCode())) * 31;
        String mediationAdapterVersion = this.mediationAdapterVersion;
        // The last field is added without a trailing multiply, which ends the chain.
        return hash + (mediationAdapterVersion != null ? mediationAdapterVersion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The output starts with a fixed label that is not taken from the class name, so renaming
        // the class leaves this text unchanged.
        StringBuilder builder = new StringBuilder("SCSCustomerFeedbackInfo(siteId=");
        builder.append(this.siteId);
        builder.append(", pageIdOrName=");
        builder.append(this.pageIdOrName);
        builder.append(", formatId=");
        builder.append(this.formatId);
        builder.append(", keywordTargeting=");
        builder.append(this.keywordTargeting);
        builder.append(", formatType=");
        ViewFinder.append(builder, this.formatType, ", networkId=", this.networkId, ", insertionId=");
        builder.append(this.insertionId);
        builder.append(", extraParameters=");
        builder.append(this.extraParameters);
        // The SDK name, version and version id are literal text here, not fields, so they print
        // the same for every instance.
        builder.append(", sdkName=displaysdk, sdkVersion=8.5.4, sdkVersionId=3124, isPrimarySdk=");
        builder.append(this.isPrimarySdk);
        builder.append(", identity=");
        builder.append(this.identity);
        builder.append(", primarySdkName=");
        ViewFinder.append(builder, this.primarySdkName, ", primarySdkVersion=", this.primarySdkVersion, ", mediationAdapterVersion=");
        return StringBuilderText.appendAndBuild(builder, this.mediationAdapterVersion, ")");
    }
}
