package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * The app's name as shared links' campaign parameters give it, by application package name.
 */
public final class PackageDisplayNames {
    public static final HashMap displayNameByPackage = new HashMap();

    static {
        displayNameByPackage.put("fr.fentefen.lefigarov3", AppConstants.analyticsAppName);
    }

    private PackageDisplayNames() {
    }
}
