package evdarix.milibrisreader;

/**
 * Message-info providers consulted in order until one knows the message class.
 */
public final class ProviderSet {
    public ClassProvider[] providers;
}
