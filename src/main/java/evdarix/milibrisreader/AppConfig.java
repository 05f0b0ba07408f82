/*
 * Holds static lookup tables keyed by package name, plus getters that read them with one fixed
 * package-name key. The static initializer fills five maps once, and all five share the same seven
 * package keys: credential pairs, OAuth redirect schemes, plain URL schemes, app ids and display
 * names. Each getter looks up the fixed key and repeats the lookup with the same key if the first
 * one returns null. It then returns the entry, so each result depends only on what the map holds
 * at call time.
 */
package evdarix.milibrisreader;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class AppConfig {
    /** Debug switch: whether ads are shown. */
    public static boolean adsEnabled = true;
    /**
     * Each value holds two rows of client id and client secret; the getters read only row 0.
     */
    public static final HashMap<String, String[][]> credentialsByPackage;
    /**
     * Each value is the matching schemeByPackage value with oauth/ appended.
     */
    public static final HashMap<String, String> oauthSchemeByPackage;
    public static final HashMap<String, String> schemeByPackage;
    public static final HashMap<String, String> appIdByPackage;
    /**
     * final fixes only these map references, so entries put into or removed from the maps later
     * change what the getters return.
     */
    public static final HashMap<String, String> displayNameByPackage;

    static {
        // Each map is built from one key/value entry per package, all seven keys listed in the
        // same order in every map.
        credentialsByPackage = HeaderUtils.toMap(
                new PurchaseInfo("fr.fentefen.lefigarov3", new String[][]{{"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}, {"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}}),
                new PurchaseInfo("com.fenbelix.tvmag.fr", new String[][]{{"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}, {"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}}),
                new PurchaseInfo("com.lefigaro.madamefigaro", new String[][]{{"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}, {"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}}),
                new PurchaseInfo("com.sport24.android", new String[][]{{"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}, {"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}}),
                new PurchaseInfo("com.fenbelix.figarogolf", new String[][]{{"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}, {"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}}),
                new PurchaseInfo("com.lefigaro.recipe", new String[][]{{"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}, {"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}}),
                new PurchaseInfo("com.prismamedia.gala.fr", new String[][]{{"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}, {"CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"}})
        );

        oauthSchemeByPackage = HeaderUtils.toMap(
                new PurchaseInfo("fr.fentefen.lefigarov3", "heraldapp://oauth/"),
                new PurchaseInfo("com.fenbelix.tvmag.fr", "tvlistingsapp://oauth/"),
                new PurchaseInfo("com.lefigaro.madamefigaro", "ladiesherald://oauth/"),
                new PurchaseInfo("com.sport24.android", "sportsdaily://oauth/"),
                new PurchaseInfo("com.fenbelix.figarogolf", "heraldfairway://oauth/"),
                new PurchaseInfo("com.lefigaro.recipe", "heraldkitchen://oauth/"),
                new PurchaseInfo("com.prismamedia.gala.fr", "starsmag://oauth/")
        );

        schemeByPackage = HeaderUtils.toMap(
                new PurchaseInfo("fr.fentefen.lefigarov3", "heraldapp://"),
                new PurchaseInfo("com.fenbelix.tvmag.fr", "tvlistingsapp://"),
                new PurchaseInfo("com.lefigaro.madamefigaro", "ladiesherald://"),
                new PurchaseInfo("com.sport24.android", "sportsdaily://"),
                new PurchaseInfo("com.fenbelix.figarogolf", "heraldfairway://"),
                new PurchaseInfo("com.lefigaro.recipe", "heraldkitchen://"),
                new PurchaseInfo("com.prismamedia.gala.fr", "starsmag://")
        );

        appIdByPackage = HeaderUtils.toMap(
                new PurchaseInfo("fr.fentefen.lefigarov3", "nemo_android"),
                new PurchaseInfo("com.fenbelix.tvmag.fr", "tvlistings_android"),
                new PurchaseInfo("com.lefigaro.madamefigaro", "ladies_android"),
                new PurchaseInfo("com.sport24.android", "sportsdaily_android"),
                new PurchaseInfo("com.fenbelix.figarogolf", "fairway_android"),
                new PurchaseInfo("com.lefigaro.recipe", "herald_kitchen_android"),
                new PurchaseInfo("com.prismamedia.gala.fr", "starsmag_actu_android")
        );

        displayNameByPackage = HeaderUtils.toMap(
                new PurchaseInfo("fr.fentefen.lefigarov3", "Herald"),
                new PurchaseInfo("com.fenbelix.tvmag.fr", "TVListings"),
                new PurchaseInfo("com.lefigaro.madamefigaro", "Ladies"),
                new PurchaseInfo("com.sport24.android", "SportsDaily"),
                new PurchaseInfo("com.fenbelix.figarogolf", "Fairway"),
                new PurchaseInfo("com.lefigaro.recipe", "Kitchen"),
                new PurchaseInfo("com.prismamedia.gala.fr", "StarsMag")
        );
    }

    @NotNull
    public static String getClientId() {
        String packageName = "fr.fentefen.lefigarov3";
        String[][] credentials = credentialsByPackage.get(packageName);
        if (credentials == null) {
            credentials = credentialsByPackage.get("fr.fentefen.lefigarov3");
        }
        boolean adsEnabled = AppConstants.adsEnabled;
        return credentials[0][0];
    }


    @NotNull
    public static String getClientSecret() {
        String packageName = "fr.fentefen.lefigarov3";
        String[][] credentials = credentialsByPackage.get(packageName);
        if (credentials == null) {
            credentials = credentialsByPackage.get("fr.fentefen.lefigarov3");
        }
        boolean adsEnabled = AppConstants.adsEnabled;
        return credentials[0][1];
    }


    @NotNull
    public static String getOauthScheme() {
        String packageName = "fr.fentefen.lefigarov3";
        String scheme = oauthSchemeByPackage.get(packageName);
        if (scheme == null) {
            scheme = oauthSchemeByPackage.get("fr.fentefen.lefigarov3");
        }
        return scheme;
    }


    @NotNull
    public static String getAppId() {
        String packageName = "fr.fentefen.lefigarov3";
        String appId = appIdByPackage.get(packageName);
        if (appId == null) {
            appId = appIdByPackage.get("fr.fentefen.lefigarov3");
        }
        return appId;
    }
}
