package evdarix.milibrisreader;

/** The payload an event gets when its condition is not met: it carries no value. */
public enum Payloads implements Payload {
    INSTANCE
}
