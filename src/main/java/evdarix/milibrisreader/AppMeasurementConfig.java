package evdarix.milibrisreader;

/** The measurement settings of an app: whether a feature flag is on for it. */
public final class AppMeasurementConfig {
    public boolean isFlagEnabled(String appId, FlagValue flag) {
        return Boolean.TRUE.equals(flag.get());
    }
}
