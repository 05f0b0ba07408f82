package evdarix.milibrisreader;

/** The real-time bidding adapter a mediation callback is created for. */
public interface RtbAdapterBridge {
}
