package evdarix.milibrisreader;

/** Owner of an {@link AudioTrackCallbackHolder} whose callbacks run on a handler of the current thread. */
public final class DefaultHandlerOwner {
}
