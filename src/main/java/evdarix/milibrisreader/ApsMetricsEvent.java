/*
 * Wraps one MetricsEvent as a value object whose equals, hashCode and toString all delegate to
 * that event.
 */
package evdarix.milibrisreader;

public final class ApsMetricsEvent {
    public final MetricsEvent metricsEvent;

    public ApsMetricsEvent(MetricsEvent metricsEvent) {
        this.metricsEvent = metricsEvent;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality needs the same class and an equal wrapped event; a null wrapped event makes
        // equals and hashCode throw, so the constructor needs a non-null argument.
        if (!(obj instanceof ApsMetricsEvent) || !this.metricsEvent.equals(((ApsMetricsEvent) obj).metricsEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.metricsEvent.hashCode();
    }

    @Override
    public String toString() {
        return "ApsMetricsEvent(metricsEvent=" + this.metricsEvent + ')';
    }
}
