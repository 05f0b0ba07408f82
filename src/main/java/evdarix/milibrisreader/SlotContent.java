package evdarix.milibrisreader;

/** What a numbered slot described by a {@link SlotInfo} holds. */
public interface SlotContent {
}
