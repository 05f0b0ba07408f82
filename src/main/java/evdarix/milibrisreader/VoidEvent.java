package evdarix.milibrisreader;

/**
 * Event of the consent SDK that carries nothing: its subscribers are only told it happened.
 */
public final class VoidEvent extends ReceiverHolder {
}
