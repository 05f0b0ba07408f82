package evdarix.milibrisreader;

/** Where a reported ad event happened: the ad slot and the publisher's domain. */
public final class EventContext {
    public Object adSlot;
    public String domain;
}
