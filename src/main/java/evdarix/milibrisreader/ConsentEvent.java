package evdarix.milibrisreader;

/**
 * An event of the consent SDK handed to its subscribers, such as a JS error of the consent page.
 */
public abstract class ConsentEvent extends ReceiverHolder {
}
