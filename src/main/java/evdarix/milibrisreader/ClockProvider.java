package evdarix.milibrisreader;

/** Hands out the clock an ad SDK component stamps its events with. */
public interface ClockProvider {
    EventClock getClock();
}
