/*
 * Immutable description of one mediated ad: its adapter class name, SDK id, SDK name and
 * server-side parameter string. Equality, hashing and printing all work by value over these four
 * fields.
 */
package evdarix.milibrisreader;

public final class SASMediationAd {

    public final String mediationAdapterClassName;

    public final Integer sdkId;

    public final String sdkName;

    public final String serverSideParametersString;

    public SASMediationAd(String mediationAdapterClassName, Integer sdkId, String sdkName, String serverSideParametersString) {
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.sdkId = sdkId;
        this.sdkName = sdkName;
        this.serverSideParametersString = serverSideParametersString;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SASMediationAd)) {
            return false;
        }
        SASMediationAd other = (SASMediationAd) obj;
        // The ads are unequal if any of the four fields differs, each compared null-safely.
        if (!ObjectChecks.areEqual(this.mediationAdapterClassName, other.mediationAdapterClassName) || !ObjectChecks.areEqual(this.sdkId, other.sdkId) || !ObjectChecks.areEqual(this.sdkName, other.sdkName) || !ObjectChecks.areEqual(this.serverSideParametersString, other.serverSideParametersString)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The adapter class name is dereferenced directly, so hashCode needs it to be non-null.
        // sdkId and sdkName hash as 0 when null, and HashUtils.combine folds in the parameter
        // string.
        int iHashCode = this.mediationAdapterClassName.hashCode() * 31;
        Integer num = this.sdkId;
        int iHashCode2 = (iHashCode + (num == null ? 0 : num.hashCode())) * 31;
        String str = this.sdkName;
        return HashUtils.combine((iHashCode2 + (str != null ? str.hashCode() : 0)) * 31, 31, this.serverSideParametersString);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SASMediationAd(mediationAdapterClassName=");
        sb.append(this.mediationAdapterClassName);
        sb.append(", sdkId=");
        sb.append(this.sdkId);
        sb.append(", sdkName=");
        // The printed form always ends with the literal clientSideParameters=null, since the class
        // holds no such value.
        return StringBuilderUtils.appendTail(sb, this.sdkName, ", serverSideParametersString=", this.serverSideParametersString, ", clientSideParameters=null)");
    }
}
