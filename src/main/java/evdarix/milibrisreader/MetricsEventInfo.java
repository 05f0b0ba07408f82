/*
 * Value object for a metrics event with a name, an optional value and optional JSON attributes,
 * compared field by field.
 */
package evdarix.milibrisreader;

import org.json.JSONObject;

public final class MetricsEventInfo {
    public final String name;
    public final String value;
    public final JSONObject extraAttrs;

    public MetricsEventInfo(String name, String value, JSONObject extraAttrs) {
        this.name = name;
        this.value = value;
        this.extraAttrs = extraAttrs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MetricsEventInfo)) {
            return false;
        }
        MetricsEventInfo metricsEventInfo = (MetricsEventInfo) obj;
        // All three fields take part, each compared through Equality.areEqual.
        return Equality.areEqual(this.name, metricsEventInfo.name)
                && Equality.areEqual(this.value, metricsEventInfo.value)
                && Equality.areEqual(this.extraAttrs, metricsEventInfo.extraAttrs);
    }

    @Override
    public final int hashCode() {
        // Assumes name is non-null; value and extraAttrs add 0 when null, combined as (name*31 +
        // value)*31 + extras.
        int nameHash = this.name.hashCode() * 31;
        String str = this.value;
        int iHashCode = (nameHash + (str == null ? 0 : str.hashCode())) * 31;
        JSONObject jSONObject = this.extraAttrs;
        return iHashCode + (jSONObject != null ? jSONObject.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Renders all three fields under a fixed label.
        return TextBuilder.start("ApsMetricsCustomEventInfo(name=", this.name, ", value=", this.value, ", extraAttrs=")
                .append(this.extraAttrs).append(")").toString();
    }
}
