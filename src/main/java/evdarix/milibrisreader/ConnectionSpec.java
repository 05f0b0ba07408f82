/*
 * Describes which TLS versions and cipher suites a socket connection may use, with a prebuilt
 * modern TLS spec and a cleartext spec. The names are kept as string arrays, and null in either
 * array means no restriction: cipherSuites and tlsVersions report it as null, isCompatible treats
 * it as a pass, and toString prints it as [all enabled]. isCompatible checks a socket's enabled
 * protocols and suites against these arrays. When tls is false, equals and hashCode ignore every
 * other field, so all such specs are equal.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpec
{
    public static final ConnectionSpec MODERN_TLS;
    /**
     * Plain-text spec: tls is false and both arrays are null, so isCompatible returns false for it
     * on any socket.
     */
    public static final ConnectionSpec CLEARTEXT = new ConnectionSpec(false, false, null, null);
    public final boolean tls;
    public final boolean supportsTlsExtensions;
    public final String[] cipherSuiteNames;
    public final String[] tlsVersionNames;

    // Three specs are built here; only the second one is kept.
    static {
        CipherSuite[] restrictedSuites = {CipherSuite.r, CipherSuite.s, CipherSuite.t, CipherSuite.l, CipherSuite.n, CipherSuite.m, CipherSuite.o, CipherSuite.q, CipherSuite.p};
        CipherSuite[] modernSuites = {CipherSuite.r, CipherSuite.s, CipherSuite.t, CipherSuite.l, CipherSuite.n, CipherSuite.m, CipherSuite.o, CipherSuite.q, CipherSuite.p, CipherSuite.j, CipherSuite.k, CipherSuite.h, CipherSuite.i, CipherSuite.f, CipherSuite.g, CipherSuite.e};
        ConnectionSpecBuilder builder = new ConnectionSpecBuilder();
        // The length 9 equals the array length, so every restricted suite is copied.
        CipherSuite[] restrictedCopy = Arrays.copyOf(restrictedSuites, 9);
        builder.cipherSuites(Arrays.copyOf(restrictedCopy, restrictedCopy.length));
        final TlsVersion tls13 = TlsVersion.TLS_1_3;
        final TlsVersion tls12 = TlsVersion.TLS_1_2;
        // The same TLS 1.3 and 1.2 array is handed to the first two builders.
        final TlsVersion[] modernVersions = {tls13, tls12};
        builder.tlsVersions(modernVersions);
        builder.supportsTlsExtensions = true;
        builder.build();
        ConnectionSpecBuilder modernBuilder = new ConnectionSpecBuilder();
        CipherSuite[] modernCopy = Arrays.copyOf(modernSuites, 16);
        modernBuilder.cipherSuites(java.util.Arrays.copyOf(modernCopy, modernCopy.length));
        modernBuilder.tlsVersions(modernVersions);
        modernBuilder.supportsTlsExtensions = true;
        MODERN_TLS = modernBuilder.build();
        ConnectionSpecBuilder compatibleBuilder = new ConnectionSpecBuilder();
        CipherSuite[] compatibleCopy = Arrays.copyOf(modernSuites, 16);
        compatibleBuilder.cipherSuites(Arrays.copyOf(compatibleCopy, compatibleCopy.length));
        // This third set also allows TLS 1.1 and 1.0, listed after 1.3 and 1.2.
        compatibleBuilder.tlsVersions(new TlsVersion[]{tls13, tls12, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0});
        compatibleBuilder.supportsTlsExtensions = true;
        compatibleBuilder.build();
    }

    /**
     * Arrays are stored as passed, with no copy and no null check.
     */
    public ConnectionSpec(boolean tls, boolean supportsTlsExtensions, String[] cipherSuiteNames, String[] tlsVersionNames) {
        this.tls = tls;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuiteNames = cipherSuiteNames;
        this.tlsVersionNames = tlsVersionNames;
    }

    public final List cipherSuites()
    {
        String[] names = this.cipherSuiteNames;
        if (names != null) {
            ArrayList list = new ArrayList(names.length);
            for (String name : names) {
                list.add(CipherSuite.b.d(name));
            }
            return CollectionUtils.toList(list);
        }
        return null;
    }

    public final boolean isCompatible(SSLSocket socket)
    {
        if (!this.tls) {
            return false;
        }
        String[] versionNames = this.tlsVersionNames;
        // A socket passes this step if at least one of its enabled protocols is in the list; a
        // null list skips the check.
        if (versionNames != null && !okhttp3.internal.Util.hasIntersection(versionNames, socket.getEnabledProtocols(), java.util.Comparator.naturalOrder())) {
            return false;
        }
        String[] suiteNames = this.cipherSuiteNames;

        // Same rule for cipher suites: null accepts any suite, otherwise one shared suite is
        // enough.
        return suiteNames == null || okhttp3.internal.Util.hasIntersection(suiteNames, socket.getEnabledCipherSuites(), CipherSuite.c);
    }

    public final List tlsVersions()
    {
        String[] names = this.tlsVersionNames;
        if (names != null) {
            ArrayList list = new ArrayList(names.length);
            for (String name : names) {
                list.add(TlsVersion.forJavaName(name));
            }
            return CollectionUtils.toList(list);
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // The type test comes first, so null returns false here.
        if (!(obj instanceof ConnectionSpec)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        ConnectionSpec connectionSpec = (ConnectionSpec) obj;
        boolean tls = this.tls;
        if (tls != connectionSpec.tls) {
            return false;
        }
        // For TLS specs, the arrays are compared by content and the extensions flag must match as
        // well.
        return !tls || (Arrays.equals(this.cipherSuiteNames, connectionSpec.cipherSuiteNames) && Arrays.equals(this.tlsVersionNames, connectionSpec.tlsVersionNames) && this.supportsTlsExtensions == connectionSpec.supportsTlsExtensions);
    }

    @Override
    public final int hashCode()
    {
        boolean tls = this.tls;
        int i = 17;
        if (tls) {
            String[] suiteNames = this.cipherSuiteNames;
            int hashCode = (suiteNames != null ? Arrays.hashCode(suiteNames) : 0) + 527;
            String[] versionNames = this.tlsVersionNames;
            // Starts from 17*31 = 527. Example: both arrays null and extensions supported gives
            // (527*31 + 0)*31 + 0 = 506447; with extensions unsupported the last term, 1 ^ 0, adds
            // 1 for 506448.
            i = (((hashCode * 31) + (versionNames != null ? Arrays.hashCode(versionNames) : 0)) * 31) + (1 ^ (this.supportsTlsExtensions ? 1 : 0));
        }
        return i;
    }

    @Override
    public final String toString()
    {
        if (!this.tls) {
            return "ConnectionSpec()";
        }
        StringBuilder builder = new StringBuilder("ConnectionSpec(cipherSuites=");
        builder.append(Objects.toString(cipherSuites(), "[all enabled]"));
        builder.append(", tlsVersions=");
        builder.append(Objects.toString(tlsVersions(), "[all enabled]"));
        builder.append(", supportsTlsExtensions=");
        return BooleanToStringHelper.appendAndClose(builder, this.supportsTlsExtensions, ')');
    }
}
