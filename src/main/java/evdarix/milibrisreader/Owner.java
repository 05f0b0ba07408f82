package evdarix.milibrisreader;

/** The side of a channel that hands work to the channel's queue; no file creates one, so no file gives its channel. */
public final class Owner {
    public ManagedChannel scheduler;
}
