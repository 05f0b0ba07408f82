package evdarix.milibrisreader;

/** An event about a media period. */
public interface PeriodEvent {
}
