package evdarix.milibrisreader;

/** The handler class named when the SDK is set to use its default class: it does nothing. */
public final class NoopHandler {
}
