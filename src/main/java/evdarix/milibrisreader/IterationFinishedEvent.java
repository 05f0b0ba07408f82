package evdarix.milibrisreader;

/** Told, once per listener, that a round of queued events has been delivered, with its flags. */
public interface IterationFinishedEvent {
    void invoke(Object listener, Object flags);
}
