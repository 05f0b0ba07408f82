/*
 * Enumerates two app variants, each binding an Android package name to a deep link URL that stays
 * fixed for that constant.
 */
package evdarix.milibrisreader;

public enum AppVariant {
    KIOSK("com.evdarix.standalone.app.lefigaro", "figarokiosk://login"),
    NEMO("fr.fentefen.lefigarov3", "lefigarofr://login_premium");

    public final String packageName;
    public final String deepLinkUrl;

    AppVariant(String packageName, String deepLinkUrl) {
        this.packageName = packageName;
        this.deepLinkUrl = deepLinkUrl;
    }
}
