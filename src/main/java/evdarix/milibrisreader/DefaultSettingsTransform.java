package evdarix.milibrisreader;

import org.json.JSONObject;

/**
 * The crash-reporting settings used when the fetched ones have an unknown version: the defaults,
 * valid for an hour, whatever the JSON says.
 */
public final class DefaultSettingsTransform implements SettingsTransform {
    public final int kind;

    public DefaultSettingsTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public SettingsData parseSettings(TimeProvider timeProvider, JSONObject json) {
        long expiresAtMillis = timeProvider.getCurrentTimeMillis() + 3600 * 1000L;
        return new SettingsData(expiresAtMillis, new CrashSessionSettings(8, 9, false), new OffloadAttributes(true, false, false),
                10.0d, 1.2d, 60);
    }
}
