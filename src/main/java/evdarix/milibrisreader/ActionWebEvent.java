package evdarix.milibrisreader;

/**
 * Event of the consent SDK: the consent page's web view reported a user action.
 */
public final class ActionWebEvent extends ReceiverHolder {
}
