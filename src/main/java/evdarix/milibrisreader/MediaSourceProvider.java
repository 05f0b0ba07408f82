package evdarix.milibrisreader;

/** Makes the media sources a player plays. */
public interface MediaSourceProvider {
}
