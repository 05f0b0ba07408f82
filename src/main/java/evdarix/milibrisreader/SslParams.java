package evdarix.milibrisreader;

/** The TLS settings (versions, cipher suites) a connection's engine is configured with. */
public final class SslParams {
}
