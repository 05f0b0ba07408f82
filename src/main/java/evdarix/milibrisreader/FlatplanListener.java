package evdarix.milibrisreader;

/** The screen an issue's flat plan (the grid of page thumbnails) reports to. */
public interface FlatplanListener {
}
