package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * The site names the audience measurement reports, by application package; the same table as
 * {@link AnalyticsHelper#SITE_NAMES}.
 */
public final class SiteConfig {
    public static final HashMap namesByPackage = AnalyticsHelper.SITE_NAMES;

    private SiteConfig() {
    }
}
