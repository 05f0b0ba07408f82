package evdarix.milibrisreader;

/** Stand-in for the display ad partner's bid request: its ad server can't be reached, so no bid comes back. */
public class DtbAdRequest {
    public void fetchAd() {
        DtbLog.debug("No DTB bid: the ad server is not reachable");
    }
}
