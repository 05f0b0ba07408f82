/*
 * Value object for default image request settings, fixed in the constructor and exposed through
 * final fields, with equals, hashCode and toString all built from the same seven fields.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;

public final class RequestOptions {

    /**
     * Since the only constructor takes no arguments and sets fixed values, every instance equals
     * DEFAULT and shares its hash.
     */
    public static final RequestOptions DEFAULT = new RequestOptions();
    public final DispatcherHolder dispatcher;
    public final TransitionFactory transition;
    public final int precision;
    public final Bitmap.Config bitmapConfig;
    public final int memoryCachePolicy;
    public final int diskCachePolicy;
    public final int networkCachePolicy;

    public RequestOptions() {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
        this.dispatcher = DispatcherHolder.MAIN;
        this.transition = TransitionFactory.NONE;
        this.precision = 3;
        this.bitmapConfig = Bitmap.Config.HARDWARE;
        this.memoryCachePolicy = 1;
        this.diskCachePolicy = 1;
        this.networkCachePolicy = 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestOptions)) {
            return false;
        }
        RequestOptions c = (RequestOptions) other;
        // bitmapConfig is an enum and is compared by reference; precision and the three policies
        // are plain ints.
        return this.dispatcher.equals(c.dispatcher) && this.transition.equals(c.transition) && this.precision == c.precision && this.bitmapConfig == c.bitmapConfig && this.memoryCachePolicy == c.memoryCachePolicy && this.diskCachePolicy == c.diskCachePolicy && this.networkCachePolicy == c.networkCachePolicy;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain: each field is added to the running total, which is then
        // multiplied by 31.
        int iDispatcher = this.dispatcher.hashCode() * 31;
        int iTransition = (this.transition.hashCode() + iDispatcher) * 31;
        int iPrecision = (this.precision + iTransition) * 31;
        // Between bitmapConfig and memoryCachePolicy the total passes through HashCombiner.combine
        // twice, first with 31 and true, then with 923521, which is 31 to the fourth power, and
        // false.
        int iCombine = HashCombiner.combine(HashCombiner.combine((this.bitmapConfig.hashCode() + iPrecision) * 31, 31, true), 923521, false);
        int iMemory = (this.memoryCachePolicy + iCombine) * 31;
        int iDisk = (this.diskCachePolicy + iMemory) * 31;
        return this.networkCachePolicy + iDisk;
    }

    @Override
    public final String toString() {
        // Precision and the policies are printed as names from HashCombiner and ViewUtils2, not as
        // raw numbers.
        String strPrecisionName = HashCombiner.precisionName(this.precision);
        String strPolicyName = ViewUtils2.policyName(this.memoryCachePolicy);
        String strPolicyName2 = ViewUtils2.policyName(this.diskCachePolicy);
        String strPolicyName3 = ViewUtils2.policyName(this.networkCachePolicy);
        StringBuilder sb = new StringBuilder();
        sb.append("DefaultRequestOptions(dispatcher=");
        sb.append(this.dispatcher);
        sb.append(", transition=");
        sb.append(this.transition);
        sb.append(", precision=");
        sb.append(strPrecisionName);
        sb.append(", bitmapConfig=");
        sb.append(this.bitmapConfig);
        // allowHardware, allowRgb565, placeholder, error and fallback are not fields and always
        // print as fixed true, false and null.
        sb.append(", allowHardware=");
        sb.append(true);
        sb.append(", allowRgb565=");
        sb.append(false);
        sb.append(", placeholder=");
        sb.append((Object) null);
        sb.append(", error=");
        sb.append((Object) null);
        sb.append(", fallback=");
        sb.append((Object) null);
        sb.append(", memoryCachePolicy=");
        sb.append(strPolicyName);
        sb.append(", diskCachePolicy=");
        sb.append(strPolicyName2);
        sb.append(", networkCachePolicy=");
        sb.append(strPolicyName3);
        sb.append(")");
        return sb.toString();
    }
}
