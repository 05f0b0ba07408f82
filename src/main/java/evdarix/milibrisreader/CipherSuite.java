package evdarix.milibrisreader;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A TLS cipher suite, known by its Java name. The constants are the suites the connection specs
 * list; {@link #b} looks a suite up by name and {@link #c} orders suite names.
 */
public final class CipherSuite {
    /**
     * Orders cipher suite names ignoring their "TLS_" or "SSL_" prefix, so that both spellings of
     * one suite compare equal.
     */
    public static final Comparator<String> c = (left, right) -> {
        int limit = Math.min(left.length(), right.length());
        for (int i = 4; i < limit; i++) {
            char charLeft = left.charAt(i);
            char charRight = right.charAt(i);
            if (charLeft != charRight) {
                return charLeft < charRight ? -1 : 1;
            }
        }
        return Integer.compare(left.length(), right.length());
    };

    private static final Map<String, CipherSuite> INSTANCES = new LinkedHashMap<>();

    /** Looks suites up by name. */
    public static final Names b = new Names();

    public static final CipherSuite e = b.d("SSL_RSA_WITH_3DES_EDE_CBC_SHA");
    public static final CipherSuite f = b.d("TLS_RSA_WITH_AES_128_CBC_SHA");
    public static final CipherSuite g = b.d("TLS_RSA_WITH_AES_256_CBC_SHA");
    public static final CipherSuite h = b.d("TLS_RSA_WITH_AES_128_GCM_SHA256");
    public static final CipherSuite i = b.d("TLS_RSA_WITH_AES_256_GCM_SHA384");
    public static final CipherSuite j = b.d("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");
    public static final CipherSuite k = b.d("TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA");
    public static final CipherSuite l = b.d("TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256");
    public static final CipherSuite m = b.d("TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384");
    public static final CipherSuite n = b.d("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
    public static final CipherSuite o = b.d("TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
    public static final CipherSuite p = b.d("TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256");
    public static final CipherSuite q = b.d("TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256");
    public static final CipherSuite r = b.d("TLS_AES_128_GCM_SHA256");
    public static final CipherSuite s = b.d("TLS_AES_256_GCM_SHA384");
    public static final CipherSuite t = b.d("TLS_CHACHA20_POLY1305_SHA256");

    public final String javaName;

    private CipherSuite(String javaName) {
        this.javaName = javaName;
    }

    @Override
    public String toString() {
        return javaName;
    }

    /** Finds or makes the suite of a name. */
    public static final class Names {
        /**
         * The suite named {@code javaName}. A name known under the other prefix ("TLS_" for
         * "SSL_" and back) gives the known suite.
         */
        public synchronized CipherSuite d(String javaName) {
            CipherSuite suite = INSTANCES.get(javaName);
            if (suite == null) {
                suite = INSTANCES.get(otherPrefix(javaName));
                if (suite == null) {
                    suite = new CipherSuite(javaName);
                }
                INSTANCES.put(javaName, suite);
            }
            return suite;
        }

        private static String otherPrefix(String javaName) {
            if (javaName.startsWith("TLS_")) {
                return "SSL_" + javaName.substring(4);
            }
            if (javaName.startsWith("SSL_")) {
                return "TLS_" + javaName.substring(4);
            }
            return javaName;
        }
    }
}
