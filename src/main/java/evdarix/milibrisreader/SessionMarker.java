package evdarix.milibrisreader;

/** A marked point of a playback session, which becomes one of its entries. */
public class SessionMarker implements SessionItem {
}
