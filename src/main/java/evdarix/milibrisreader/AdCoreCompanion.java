package evdarix.milibrisreader;

/**
 * Companion object of the in-read ad core ({@code AdCore.p}): the shared, stateless part of the
 * core that callers reach before any ad exists.
 */
public final class AdCoreCompanion {
}
