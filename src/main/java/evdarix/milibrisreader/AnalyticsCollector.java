package evdarix.milibrisreader;

/**
 * Collects a player's analytics: it reads the clock from its source and the bandwidth and load
 * state from the player's meter and load control.
 */
public final class AnalyticsCollector {
    public final ValueSource clockSource;
    public final ValueSmoother bandwidthMeter;
    public final LoadController loadControl;

    public AnalyticsCollector(ValueSource clockSource, ValueSmoother bandwidthMeter, LoadController loadControl) {
        this.clockSource = clockSource;
        this.bandwidthMeter = bandwidthMeter;
        this.loadControl = loadControl;
    }
}
