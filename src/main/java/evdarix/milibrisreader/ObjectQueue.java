package evdarix.milibrisreader;

/**
 * A queue of objects.
 */
public interface ObjectQueue {
  /**
   * Removes all of the items stored in the queue.
   */
  void clear();

  /**
   * True when no item is stored, as after clear().
   */
  boolean isEmpty();

  /**
   * @see java.util.Queue#offer(Object)
   */
  boolean offer(Object item);

  /**
   * @see java.util.Queue#poll()
   */
  Object poll();
}
