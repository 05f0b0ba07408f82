package evdarix.milibrisreader;

/** What owns a numbered slot described by a {@link SlotInfo}. */
public interface SlotOwner {
}
