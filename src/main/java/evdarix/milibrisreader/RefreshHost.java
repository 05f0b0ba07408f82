package evdarix.milibrisreader;

/** Screen part holding the view that reloads its content on request, if it has one. */
public class RefreshHost {
    public Refresher refreshable;
}
