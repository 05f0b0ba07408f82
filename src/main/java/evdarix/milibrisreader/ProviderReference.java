package evdarix.milibrisreader;

/** Reference to the provider of a page holder's renderer, handed to the holder when it is made. */
public interface ProviderReference extends RendererReference {
}
