package evdarix.milibrisreader;

/** An event that makes the consent SDK's coordinator run its pending work. */
public interface TriggerEvent {
}
