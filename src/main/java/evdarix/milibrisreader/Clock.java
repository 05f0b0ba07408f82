package evdarix.milibrisreader;

/** The wall clock the SDK clients read their times from; tests may hand in another one. */
public class Clock {

    /** A reading of the clock, in milliseconds since the epoch. */
    public static final class Time {
        public final long value;

        public Time(long value) {
            this.value = value;
        }
    }

    public Time currentTime() {
        return new Time(System.currentTimeMillis());
    }
}
