package evdarix.milibrisreader;

import java.security.Provider;
import java.security.Security;

/** Finds the Conscrypt security provider: an installed one first, else a new one by reflection. */
public final class ConscryptLoader {
    private ConscryptLoader() {
    }

    /** The provider, or null when Conscrypt is not available. */
    public static Provider getProvider() {
        for (String name : new String[] {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"}) {
            Provider provider = Security.getProvider(name);
            if (provider != null) {
                return provider;
            }
        }
        try {
            return (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }
}
