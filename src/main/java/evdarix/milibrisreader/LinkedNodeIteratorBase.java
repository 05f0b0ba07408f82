/*
 * Subclasses decide what handle does with each given LinkedNode.
 */
package evdarix.milibrisreader;

public abstract class LinkedNodeIteratorBase {
  public abstract void handle(LinkedNode node);
}
