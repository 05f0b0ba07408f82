package evdarix.milibrisreader;

/**
 * Builds a TLS {@link ConnectionSpec} from the cipher suites and TLS versions it allows.
 */
public final class ConnectionSpecBuilder {
    public boolean supportsTlsExtensions;
    private String[] cipherSuiteNames;
    private String[] tlsVersionNames;

    public ConnectionSpecBuilder cipherSuites(CipherSuite... cipherSuites) {
        if (cipherSuites.length == 0) {
            throw new IllegalArgumentException("At least one cipher suite is required");
        }
        String[] names = new String[cipherSuites.length];
        for (int i = 0; i < cipherSuites.length; i++) {
            names[i] = cipherSuites[i].javaName;
        }
        this.cipherSuiteNames = names;
        return this;
    }

    public ConnectionSpecBuilder tlsVersions(TlsVersion... tlsVersions) {
        if (tlsVersions.length == 0) {
            throw new IllegalArgumentException("At least one TLS version is required");
        }
        String[] names = new String[tlsVersions.length];
        for (int i = 0; i < tlsVersions.length; i++) {
            names[i] = tlsVersions[i].javaName;
        }
        this.tlsVersionNames = names;
        return this;
    }

    public ConnectionSpec build() {
        return new ConnectionSpec(true, supportsTlsExtensions, cipherSuiteNames, tlsVersionNames);
    }
}
