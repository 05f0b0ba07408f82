package evdarix.milibrisreader;

/** Compares the items at two positions of an old and a new list. */
public interface DiffCallback {
    boolean areItemsTheSame(int oldPosition, int newPosition);

    boolean areContentsTheSame(int oldPosition, int newPosition);
}
