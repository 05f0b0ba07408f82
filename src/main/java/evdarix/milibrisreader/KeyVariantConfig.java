/*
 * Named configuration values, each pairing a label with a prefix kind. Of the seven shared
 * constants, ENABLED, DISABLED and DESTROYED use kind 0 and the rest use kind 1. toString returns
 * the plain label for both of those kinds.
 */
package evdarix.milibrisreader;

public final class KeyVariantConfig {
    public static final KeyVariantConfig ENABLED;
    public static final KeyVariantConfig DISABLED;
    public static final KeyVariantConfig DESTROYED;
    public static final KeyVariantConfig TINK;
    public static final KeyVariantConfig CRUNCHY;
    public static final KeyVariantConfig LEGACY;
    public static final KeyVariantConfig NO_PREFIX;
    public final int prefixKind;
    public final String label;

    public KeyVariantConfig(String str, int prefixKind) {
        this.prefixKind = prefixKind;
        this.label = str;
    }

    static {
        ENABLED = new KeyVariantConfig("ENABLED", 0);
        DISABLED = new KeyVariantConfig("DISABLED", 0);
        DESTROYED = new KeyVariantConfig("DESTROYED", 0);
        TINK = new KeyVariantConfig("TINK", 1);
        CRUNCHY = new KeyVariantConfig("CRUNCHY", 1);
        LEGACY = new KeyVariantConfig("LEGACY", 1);
        NO_PREFIX = new KeyVariantConfig("NO_PREFIX", 1);
    }

    @Override
    public String toString() {
        int prefixKind = this.prefixKind;
        String label = this.label;
        switch(prefixKind) {
            case 0:
                return label;
            case 1:
                return label;
            // Any other kind, reachable only through the public constructor, yields "Config error:
            // " followed by the label, with a null label read as empty. For example, kind 2 with
            // label "X" gives "Config error: X".
            default:
                StringBuilder sb = new StringBuilder("Config error: ");
                if (label == null) {
                    label = "";
                }
                sb.append(label);
                return sb.toString();
        }
    }
}
