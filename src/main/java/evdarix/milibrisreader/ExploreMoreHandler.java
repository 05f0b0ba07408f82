package evdarix.milibrisreader;

/** What shows the Explore More view over an activity; no file gives its members. */
public interface ExploreMoreHandler {
}
