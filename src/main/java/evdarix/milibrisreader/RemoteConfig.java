package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings of the targeting SDK, read from its server or its defaults. Any field may be null when
 * neither gave it. {@link #FLAGS} lists the feature flags registered by the SDK's components.
 */
public class RemoteConfig {
    public static final List<Object> FLAGS = new ArrayList<>();
    /** Whether the app receiver schedules trigger work; no file gives its name or value. */
    public static final FlagValue TRIGGERS_FLAG = new FlagValue(null, Boolean.FALSE);
    /** HTTP codes of a failed sGTM upload that lead to a backoff. */
    public static final FlagValue backoffStatusCodes = new FlagValue("measurement.sgtm.upload.backoff_http_codes", "404,429,503,504");

    public final String primaryValue;
    public final Map entries;
    public final String secondaryValue;
    public final TcfConfig tcfConfig;
    public final Boolean primaryFlag;
    public final String tertiaryValue;
    public final Boolean secondaryFlag;

    public RemoteConfig(String primaryValue, Map entries, String secondaryValue, TcfConfig tcfConfig, Boolean primaryFlag,
            String tertiaryValue, Boolean secondaryFlag) {
        this.primaryValue = primaryValue;
        this.entries = entries;
        this.secondaryValue = secondaryValue;
        this.tcfConfig = tcfConfig;
        this.primaryFlag = primaryFlag;
        this.tertiaryValue = tertiaryValue;
        this.secondaryFlag = secondaryFlag;
    }
}
