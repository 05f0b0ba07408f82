package evdarix.milibrisreader;

/**
 * A node of a doubly linked list, walked from the list head through next and back through previous.
 */
public class LinkedNode {
    public LinkedNode next;
    public LinkedNode previous;
}
