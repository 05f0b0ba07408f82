/*
 * Value object grouping a base string, a list of transformation strings, an optional size and a
 * string-to-string parameter map, and it can be passed through an Android Parcel. Equality and
 * hash cover all four fields. writeToParcel fixes the order of the written fields, and whatever
 * reads the Parcel back must follow that same order.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/** Complex(base, transformations, size, parameters), Parcelable. */
public final class ComplexTransform implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ComplexTransform> CREATOR = new IndexedCreator(25);

    public final String base;
    public final List transformations;
    public final Interceptors size;
    public final Map parameters;

    public ComplexTransform(String base, List transformations, Interceptors size, Map parameters) {
        // Calling getClass on a null reference throws NullPointerException, so base and
        // transformations must be non-null. size and parameters are not checked here.
        base.getClass();
        transformations.getClass();
        this.base = base;
        this.transformations = transformations;
        this.size = size;
        this.parameters = parameters;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComplexTransform)) {
            return false;
        }
        ComplexTransform other = (ComplexTransform) obj;
        return Equality.areEqual(this.base, other.base) && Equality.areEqual(this.transformations, other.transformations) && Equality.areEqual(this.size, other.size) && this.parameters.equals(other.parameters);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination. A null size contributes 0, matching equals, which
        // treats two null sizes as equal.
        int result = (this.base.hashCode() * 31) + this.transformations.hashCode();
        Interceptors size = this.size;
        return (((result * 31) + (size == null ? 0 : size.hashCode())) * 31) + this.parameters.hashCode();
    }

    @Override
    public final String toString() {
        return "Complex(base=" + this.base + ", transformations=" + this.transformations + ", size=" + this.size + ", parameters=" + this.parameters + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeString(this.base);
        // The order is base, the string list, size as a Parcelable (null allowed), then the map as
        // a count followed by alternating key and value strings; for example, {w=100} writes 1,
        // "w", "100". The raw list and map must therefore hold strings only.
        parcel.writeStringList(this.transformations);
        parcel.writeParcelable(this.size, i);
        Map<String, String> map = this.parameters;
        parcel.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }
}
