package evdarix.milibrisreader;

/** Details of a media source event, handed with it to every event handler. */
public interface EventArgument {
}
