package evdarix.milibrisreader;

/** A client's configuration, handed on as a whole; no file reads a member of it. */
public final class ClientConfig {
}
