package evdarix.milibrisreader;

/** A list of linked nodes, walked from its head. */
public class NodeList {
    public LinkedNode head;
}
