package evdarix.milibrisreader;

/** The clock an ad SDK component stamps its events with. */
public interface EventClock {
    long currentTimeMillis();
}
