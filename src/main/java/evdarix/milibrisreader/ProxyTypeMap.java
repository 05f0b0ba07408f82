/*
 * Lookup table from Proxy.Type ordinal to enum-switch case number: DIRECT gives 1, HTTP gives 2,
 * and SOCKS stays 0.
 */
package evdarix.milibrisreader;

import java.net.Proxy;

public abstract class ProxyTypeMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] ordinals = new int[Proxy.Type.values().length];
        // Each constant is wrapped separately, so a missing enum field does not stop the rest of
        // the table from being built.
        try {
            ordinals[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$java$net$Proxy$Type = ordinals;
    }
}
