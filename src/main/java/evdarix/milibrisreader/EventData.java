package evdarix.milibrisreader;

/** Data of one event a media source listener is told about. */
public interface EventData {
}
