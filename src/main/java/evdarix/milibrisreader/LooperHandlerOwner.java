package evdarix.milibrisreader;

/** Owner of an {@link AudioTrackCallbackHolder} whose callbacks run on the current looper. */
public final class LooperHandlerOwner {
}
