package evdarix.milibrisreader;

/** Identifies which part of the media a finished load was for, as reported to load listeners. */
public interface LoadResult {
}
