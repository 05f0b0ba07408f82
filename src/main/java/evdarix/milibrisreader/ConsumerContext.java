package evdarix.milibrisreader;

/** The context a set-up step runs in. */
public interface ConsumerContext {
}
